/*
 * Turns each section payload into one sample on a single track, stamped with the timestamp
 * adjuster's last adjusted time. init must run before consume: it stores the adjuster, creates the
 * track of type 5 and sends the initial format.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class TimestampAdjustedSampleWriter implements SectionPayloadReader {
   private TimestampAdjuster timestampAdjuster;
   private TrackOutput output;
   private Format format;

   public TimestampAdjustedSampleWriter(String mimeType) {
      this.format = (new Format.Builder()).e0(mimeType).E();
   }

   @EnsuresNonNull({"timestampAdjuster", "output"})
   private void checkOutputsReady() {
      Preconditions.checkStateNotNull(this.timestampAdjuster);
      MediaUtil.castNonNull(this.output);
   }

   @Override
   public void consume(DataReader sampleData) {
      this.checkOutputsReady();
      long pts = this.timestampAdjuster.getLastAdjustedTimestampUs();
      long timeUs = this.timestampAdjuster.getTimestampOffsetUs();
      // If either timestamp equals -9223372036854775807, the payload is dropped without output.
      if (pts != -9223372036854775807L && timeUs != -9223372036854775807L) {
         // Re-emit the format whenever the timestamp offset changes.
         if (timeUs != this.format.p) {
            this.format = this.format.b().i0(timeUs).E();
            this.output.format(this.format);
         }

         int sampleSize = sampleData.bytesLeft();
         this.output.sampleData(sampleData, sampleSize);
         // All remaining bytes form one sample, written with flag 1 at the adjusted time and no
         // offset.
         this.output.sampleMetadata(pts, 1, sampleSize, 0, null);
      }

   }

   @Override
   public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
      this.timestampAdjuster = timestampAdjuster;
      // A new id is generated before getTrackId, so the track is created under that id.
      idGenerator.generateNewId();
      this.output = extractorOutput.track(idGenerator.getTrackId(), 5);
      this.output.format(this.format);
   }
}
