/*
 * Defines a sink that takes sample data, raw input and per-sample metadata for one track, made by
 * a nested factory from a track id generator.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface FrameWriter {

  interface FrameWriterFactory {

    FrameWriter create(com.google.android.exoplayer2.source.rtsp.h trackIdGenerator);
  }

  void appendData(SampleData sampleData, int sampleSize);

  void writeSample(DataReader input, long position, int sampleSize, boolean isExhausted)
      throws ParserException;

  /**
   * The seek position is in bytes and its matching time is in microseconds.
   */
  void seek(long seekPositionBytes, long timeUs);

  void sampleMetadata(long timeUs, int sampleType);
}
