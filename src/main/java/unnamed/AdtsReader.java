/*
 * Splits a byte stream into frames with a three-state loop: scan byte by byte for a sync word,
 * collect a fixed 18-byte header, then pass the rest of the frame straight to the output. The
 * first header sets the track format, and each header gives that frame's size and duration.
 * createTracks must run before consume, which checks for an output. packetStarted supplies
 * timestamps, and seek goes back to the sync search with no timestamp.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous audio byte stream and extracts individual frames.
 */
public final class AdtsReader implements StreamReader {

  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_FRAME = 2;

  private static final int HEADER_SIZE = 18;

  // Input.
  private final DataReader headerBuffer;
  @Nullable private final String language;

  private String formatId;

  // Output TrackOutput.
  private TrackOutput output;

  // Reader state.
  private int state;
  private int syncBits;
  /**
   * Kept between consume calls, so a header or frame split across inputs resumes where it stopped.
   */
  private int bytesInBuffer;
  private int frameSize;
  private long timeUs;

  // Track output format state.
  private long sampleDurationUs;
  private Format format;

  /**
   * @param language Track language.
   */
  public AdtsReader(@Nullable String language) {
    headerBuffer = new DataReader(new byte[HEADER_SIZE]);
    state = STATE_FINDING_SYNC;
    // No timestamp known: frames are written without sample metadata until packetStarted gives a
    // real time.
    timeUs = -9223372036854775807L;
    this.language = language;
  }

  private boolean readToBuffer(DataReader source, byte[] buffer, int targetLength) {
    // Never reads past the target, so bytes after the header stay in source for the frame state.
    int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesInBuffer);
    source.readBytes(buffer, bytesInBuffer, bytesToRead);
    bytesInBuffer += bytesToRead;
    return bytesInBuffer == targetLength;
  }

  @RequiresNonNull("output")
  private void parseHeader() {
    byte[] frame = headerBuffer.getData();
    // Only the first header sets the format; later headers change only frame size and duration.
    if (format == null) {
      Format format =
          AudioHeaderUtil.parseFormat(frame, formatId, language, null);
      this.format = format;
      output.format(format);
    }
    // The duration below uses integer division: 1024 samples at 48000 Hz give 1024000000 / 48000 =
    // 21333 microseconds.
    frameSize = AudioHeaderUtil.getFrameSize(frame);
    // In this class a sample is an access unit, but the format's sample rate specifies the
    // number of PCM audio samples per second.
    sampleDurationUs = (int) (AudioHeaderUtil.parseSampleCount(frame) * 1000000L / format.sampleRate);
  }

  private boolean findSyncword(DataReader buffer) {
    while (buffer.bytesLeft() > 0) {
      // Holds the last four bytes read, newest in the low byte, so a sync word split across two
      // inputs is still found.
      syncBits <<= 8;
      syncBits |= buffer.readUnsignedByte();
      if (AudioHeaderUtil.isSyncWord(syncBits)) {
        byte[] data = headerBuffer.getData();
        // The matched bytes become header bytes 0 to 3, and a bytesInBuffer of 4 makes
        // readToBuffer fill from index 4.
        data[0] = (byte) ((syncBits >> 24) & 0xFF);
        data[1] = (byte) ((syncBits >> 16) & 0xFF);
        data[2] = (byte) ((syncBits >> 8) & 0xFF);
        data[3] = (byte) (syncBits & 0xFF);
        bytesInBuffer = 4;
        syncBits = 0;
        return true;
      }
    }
    return false;
  }

  @Override
  public void consume(DataReader data) {
    Preconditions.checkNotNull(output);

    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (findSyncword(data)) {
            state = STATE_READING_HEADER;
          }
          break;
        case STATE_READING_HEADER:
          if (readToBuffer(data, headerBuffer.getData(), HEADER_SIZE)) {
            parseHeader();
            // After parsing the header we know the frame size and can prepare the output.
            headerBuffer.setPosition(0);
            // The rewind makes sampleData read the header from its first byte, so the 18 header
            // bytes open the sample.
            output.sampleData(headerBuffer, HEADER_SIZE);
            state = STATE_READING_FRAME;
          }
          break;
        case STATE_READING_FRAME:
          // bytesInBuffer still counts the 18 header bytes here, so frameSize includes the header:
          // a frameSize of 400 leaves 382 bytes to copy, possibly over several calls.
          int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesInBuffer);
          output.sampleData(data, bytesToRead);
          bytesInBuffer += bytesToRead;
          if (bytesInBuffer == frameSize) {
            // Each finished frame advances timeUs by its duration, so frames after one packet
            // start get increasing times.
            if (timeUs != -9223372036854775807L) {
              output.sampleMetadata(timeUs, 1, frameSize, 0, null);
              timeUs += sampleDurationUs;
            }
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  @Override
  public void flush() {
    // Do nothing.
  }

  @Override
  public void createTracks(TrackOutputProvider extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    formatId = idGenerator.getFormatId();
    output = extractorOutput.track(idGenerator.getTrackId(), 1);
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if (pesTimeUs != -9223372036854775807L) {
      timeUs = pesTimeUs;
    }
  }

  @Override
  public void seek() {
    state = STATE_FINDING_SYNC;
    bytesInBuffer = 0;
    syncBits = 0;
    timeUs = -9223372036854775807L;
  }
}
