/*
 * Greedily decodes a frame-by-class score buffer into text. For each frame it picks the
 * highest-scoring class, skips class 0 and repeats of the previous frame's pick, and appends the
 * matching token. It returns the text together with the mean score of the emitted tokens.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.nio.FloatBuffer;

/**
 * Performs greedy argmax decoding.
 **/
public final class ArgmaxDecoder {
  @NonNull
  public static final ArgmaxDecoder INSTANCE = new ArgmaxDecoder();

  private ArgmaxDecoder() {}

  @NonNull
  public final DecodeResult decode(@NonNull FloatBuffer values, int frameCount, int classCount, @NonNull String[] tokens) {
    // The buffer must hold exactly frameCount * classCount scores. Reads use absolute get(index)
    // from 0, so the buffer position is never moved.
    if (values.remaining() != frameCount * classCount) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    StringBuilder builder = new StringBuilder();
    float fallback = 0.0F;
    int previousIndex = -1;
    float sum = 0.0F;
    int frame = 0;
    int count = 0;
    while (frame < frameCount) {
      int offset = frame * classCount;
      int maxIndex = 0;
      // Only a strictly greater score replaces the current pick, so ties keep the lower index:
      // scores [0.2, 0.5, 0.5] pick class 1.
      for (int classIndex = 1; classIndex < classCount; classIndex++) {
        if (values.get(offset + classIndex) > values.get(offset + maxIndex)) {
          maxIndex = classIndex;
        }
      }
      // Index 0 and repeats of the previous frame's index emit no token.
      if (maxIndex != 0 && maxIndex != previousIndex && maxIndex < tokens.length) {
        builder.append(tokens[maxIndex]);
        sum += values.get(offset + maxIndex);
        count++;
      }
      frame++;
      previousIndex = maxIndex;
    }
    String text = builder.toString();
    // When no token was emitted, the average falls back to 0; for example, picks 2 and 2 with
    // score 0.8 emit once, giving 0.8.
    float average = count != 0 ? sum / count : fallback;
    return new DecodeResult(text, average);
  }
}
