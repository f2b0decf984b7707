/*
 * Wraps one Extractor for HLS chunk reading, exposes it for tests, and can build a fresh extractor
 * of the same kind for a later chunk. The format and timestamp adjuster are kept only to pass into
 * a recreated extractor.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public final class RecreatableExtractor implements HlsChunkExtractor {
   /**
    * Static, so one PositionHolder is shared by every instance; read passes it in, but nothing
    * here reads it back.
    */
   private static final PositionHolder SNIFF_BUFFER = new PositionHolder();
   @VisibleForTesting
   final Extractor extractor;
   private final Format format;
   private final TimestampAdjuster output;

   public RecreatableExtractor(Extractor extractor, Format format, TimestampAdjuster output) {
      this.extractor = extractor;
      this.format = format;
      this.output = output;
   }

   @Override
   public boolean read(ExtractorInput input) throws IOException {
      // True only when the extractor's read result is 0; any other result gives false.
      return this.extractor.read(input, SNIFF_BUFFER) == 0;
   }

   @Override
   public void init(ExtractorOutput extractorOutput) {
      this.extractor.init(extractorOutput);
   }

   @Override
   public void resetPosition() {
      this.extractor.seek(0L, 0L);
   }

   @Override
   public boolean isReusable() {
      return this.extractor instanceof TsExtractor || this.extractor instanceof FragmentedMp4Extractor;
   }

   @Override
   public boolean isPackedAudioExtractor() {
      return this.extractor instanceof AacExtractor || this.extractor instanceof Ac3Extractor || this.extractor instanceof Ac4Extractor || this.extractor instanceof Mp3Extractor;
   }

   // Creates a fresh extractor of the same type; reusable extractors must not be recreated.
   @Override
   public HlsChunkExtractor recreate() {
      // TS and fragmented MP4 extractors fail this check, so only the types listed below reach
      // construction.
      Preconditions.checkState(!this.isReusable());
      Extractor recreatedExtractor;
      if (this.extractor instanceof WebvttExtractor) {
         // Only the WebVTT extractor takes arguments, the format's c field and the timestamp
         // adjuster; the others are built empty.
         recreatedExtractor = new WebvttExtractor(this.format.c, this.output);
      } else if (this.extractor instanceof AacExtractor) {
         recreatedExtractor = new AacExtractor();
      } else if (this.extractor instanceof Ac3Extractor) {
         recreatedExtractor = new Ac3Extractor();
      } else if (this.extractor instanceof Ac4Extractor) {
         recreatedExtractor = new Ac4Extractor();
      } else {
         if (!(this.extractor instanceof Mp3Extractor)) {
            String simpleName = this.extractor.getClass().getSimpleName();
            // An anonymous extractor class has an empty simple name, so the message is then the
            // prefix alone.
            throw new IllegalStateException(simpleName.length() != 0 ? "Unexpected extractor type for recreation: ".concat(simpleName) : new String("Unexpected extractor type for recreation: "));
         }

         recreatedExtractor = new Mp3Extractor();
      }

      return new RecreatableExtractor(recreatedExtractor, this.format, this.output);
   }
}
