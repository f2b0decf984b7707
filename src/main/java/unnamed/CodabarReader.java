package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.Map;

/**
 * Decodes one Codabar row by turning it into alternating bar and space run widths, then reading
 * seven runs per character with one gap run between characters.
 */
public final class CodabarReader extends OneDReader {

  private static final float WIDE_RATIO = 2.0F;
  private static final float MIDDLE_RATIO = 1.5F;
  private static final String ALPHABET = "0123456789-$:/.+ABCD";

  static final char[] ALPHABET_CHARS = ALPHABET.toCharArray();
  /**
   * One 7-bit pattern per ALPHABET character, in the same order. Bit 6 is the first run and a set
   * bit marks a wide run, as built in decodeCharacter.
   */
  static final int[] CHARACTER_ENCODINGS = {
    0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
    0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E, // -$:/.+ABCD
  };

  private static final int ROW = 3;

  // Characters that may start or end a barcode
  private static final char[] START_END_CHARS = {'A', 'B', 'C', 'D'};

  private final StringBuilder decodedText = new StringBuilder(20);
  /**
   * Run widths of the current row. Index 0 is always a zero-width space, so odd indices are bars
   * and even indices are spaces.
   */
  private int[] counters = new int[80];
  private int counterLength = 0;

  static boolean contains(char[] chars, char c) {
    if (chars != null) {
      for (char ch : chars) {
        if (ch == c) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Writes first and grows afterwards, so after every call counterLength < counters.length and the
   * next write always fits. For example, the 80th run doubles the array to 160.
   */
  private void addCounter(int c) {
    int[] arr = counters;
    int len = counterLength;
    counters[len] = c;
    len++;
    counterLength = len;
    if (len >= arr.length) {
      int[] temp = new int[len * 2];
      System.arraycopy(counters, 0, temp, 0, len);
      counters = temp;
    }
  }

  private int findStartPattern() throws NotFoundException {
    // Odd indices only, so every candidate starts on a bar.
    for (int i = 1; i < counterLength; i += 2) {
      int charOffset = decodeCharacter(i);
      if (charOffset != -1) {

        // Look for whitespace before start pattern, >= 50% of width of start pattern
        // We make an exception if the whitespace is the first element of the row
        if (contains(START_END_CHARS, ALPHABET_CHARS[charOffset])) {
          int patternSize = 0;
          // In range because decodeCharacter found a match, which requires i + 7 < counterLength.
          for (int j = i; j < i + 7; j++) {
            patternSize += counters[j];
          }
          // At i == 1 the preceding space is counters[0], which is always 0, hence the exception
          // for the start of the row.
          if (i == 1 || counters[i - 1] >= patternSize / 2) {
            return i;
          }
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  private void counterizeRow(BitArray row) throws NotFoundException {

    // The array is reused between rows; only the length is reset.
    counterLength = 0;
    int rowOffset = row.getNextSet(0);
    int width = row.getSize();

    // An all-white row has no set bit.
    if (rowOffset >= width) {
      throw NotFoundException.getNotFoundInstance();
    }

    boolean dniFiltered = true;
    int counter = 0;

    // The first set pixel equals dniFiltered, so the first call adds the 0 run at index 0. After
    // that, a run is added at each colour change.
    for (int i = rowOffset; i < width; i++) {
      if (row.get(i) != dniFiltered) {
        counter++;
      } else {
        addCounter(counter);
        dniFiltered = !dniFiltered;
        counter = 1;
      }
    }
    // Flush the last run, which reaches the end of the row.
    addCounter(counter);
  }

  private int decodeCharacter(int counterStart) {
    int counterEnd = counterStart + 7; // a character spans seven counters
    // Also requires counterStart + 7 to exist, so the gap after the character must be present.
    if (counterEnd >= counterLength) {
      return -1;
    } else {
      int[] counters = this.counters;

      int minBarSize = 0x7FFFFFFF;
      int maxBarSize = 0;
      for (int i = counterStart; i < counterEnd; i += 2) {
        int currentBarSize = counters[i];
        if (currentBarSize < minBarSize) {
          minBarSize = currentBarSize;
        }
        if (currentBarSize > maxBarSize) {
          maxBarSize = currentBarSize;
        }
      }
      // Midpoint of the narrowest and widest bar; runs strictly above it are wide. Bars 2, 2, 5, 2
      // give 3, so only the 5 is wide. If all bars are equal, none is wide.
      int thresholdBar = (minBarSize + maxBarSize) >> 1;

      int minSpaceSize = 0x7FFFFFFF;
      int maxSpaceSize = 0;
      for (int i = counterStart + 1; i < counterEnd; i += 2) {
        int currentSpaceSize = counters[i];
        if (currentSpaceSize < minSpaceSize) {
          minSpaceSize = currentSpaceSize;
        }
        if (currentSpaceSize > maxSpaceSize) {
          maxSpaceSize = currentSpaceSize;
        }
      }
      int thresholdSpace = (minSpaceSize + maxSpaceSize) >> 1;

      int bitmask = 128;
      int pattern = 0;

      for (int i = 0; i < 7; i++) {
        int threshold = (i & 1) == 0 ? thresholdBar : thresholdSpace;
        // Shift before use, so the first run sets bit 6 and the seventh sets bit 0.
        bitmask >>= 1;
        if (counters[counterStart + i] > threshold) {
          pattern |= bitmask;
        }
      }

      for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
        if (CHARACTER_ENCODINGS[i] == pattern) {
          return i;
        }
      }
      return -1;
    }
  }

  private void validatePattern(int start) throws NotFoundException {
    // First, sum up the total size of our four categories of stripe sizes;
    int[] sizes = new int[4];
    int[] counts = new int[4];
    int end = decodedText.length() - 1;

    int pos = start;
    for (int i = 0; i <= end; i++) {
      // decodedText still holds table offsets here, not characters.
      int pattern = CHARACTER_ENCODINGS[decodedText.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + ((pattern & 1) << 1);
        // Reading j from 6 down while shifting pattern pairs bit j with run j.
        sizes[category] += counters[pos + j];
        counts[category]++;
        pattern >>= 1;
      }
      // Skip the seven runs plus the gap.
      pos += 8;
    }

    // Calculate our allowable values: avgs[j] is the lower and thresholds[j]
    // the upper bound for category j.
    float[] thresholds = new float[4];
    float[] avgs = new float[4];
    for (int i = 0; i < 2; i++) {
      avgs[i] = 0;
      // Upper bound for narrow and lower bound for wide is the mean of the narrow and wide
      // averages. Narrow 2 and wide 6 give 4.
      avgs[i + 2] = ((float) sizes[i] / counts[i] + (float) sizes[i + 2] / counts[i + 2]) / 2.0f;
      thresholds[i] = avgs[i + 2];
      // Wide upper bound is twice the wide average plus slack. A sum of 18 over 3 runs gives (36 +
      // 1.5) / 3 = 12.5.
      thresholds[i + 2] = (sizes[i + 2] * WIDE_RATIO + MIDDLE_RATIO) / counts[i + 2];
    }

    // Now verify that all of the stripes are within the thresholds.
    pos = start;
    for (int i = 0; i <= end; i++) {
      int pattern = CHARACTER_ENCODINGS[decodedText.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + ((pattern & 1) << 1);
        int size = counters[pos + j];
        if (size < avgs[category] || size > thresholds[category]) {
          throw NotFoundException.getNotFoundInstance();
        }
        pattern >>= 1;
      }
      pos += 8;
    }
  }

  @Override
  public Result3 decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException {
    int[] counters = this.counters;
    Arrays.fill(counters, 0);

    counterizeRow(row);
    int start = findStartPattern();
    int nextStart = start;

    decodedText.setLength(0);
    do {
      int charOffset = decodeCharacter(nextStart);
      if (charOffset == -1) {
        throw NotFoundException.getNotFoundInstance();
      }
      // Offsets are stored as chars until the translation step below.
      decodedText.append((char) charOffset);

      // Seven runs plus the gap. The length check keeps the start character from ending the loop.
      nextStart += 8;
      // Stop as soon as we see the end character.
      if (decodedText.length() > 1 &&
          contains(START_END_CHARS, ALPHABET_CHARS[charOffset])) {
        break;
      }
    } while (nextStart < counterLength); // no fixed end pattern so keep on reading while data is available

    // Look for whitespace after pattern:
    int lastPatternSize = this.counters[nextStart - 1];
    int trailingWhitespace = 0;
    // Sums the last character's seven runs, nextStart - 8 to nextStart - 2. lastPatternSize is the
    // gap run after them.
    for (int i = -8; i < -1; i++) {
      trailingWhitespace += this.counters[nextStart + i];
    }

    // We need to see whitespace equal to 50% of the last pattern size,
    // otherwise this is probably a false positive. The exception is if we are
    // at the end of the row. (I.e. the barcode barely fits.)
    if (nextStart < counterLength && lastPatternSize < trailingWhitespace / 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Must run before the translation below, because it indexes CHARACTER_ENCODINGS by the stored
    // offsets.
    validatePattern(start);

    // Translate character table offsets to actual characters.
    for (int i = 0; i < decodedText.length(); i++) {
      decodedText.setCharAt(i, ALPHABET_CHARS[decodedText.charAt(i)]);
    }
    // Ensure a valid start and end character
    char startchar = decodedText.charAt(0);
    if (!contains(START_END_CHARS, startchar)) {
      throw NotFoundException.getNotFoundInstance();
    }
    char endchar = decodedText.charAt(decodedText.length() - 1);
    if (!contains(START_END_CHARS, endchar)) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (decodedText.length() <= 3) {
      // Require more than 3 characters (including start and stop)
      throw NotFoundException.getNotFoundInstance();
    }
    // Only the presence of the key matters; its value is ignored.
    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
      // remove the start and stop characters
      decodedText.deleteCharAt(decodedText.length() - 1);
      decodedText.deleteCharAt(0);
    }

    int runningCount = row.getNextSet(0);
    // left and right add run widths to the position of the first set pixel. right stops before
    // the gap after the last character.
    for (int i = 0; i < start; i++) {
      runningCount += this.counters[i];
    }
    float left = runningCount;
    for (int i = start; i < nextStart - 1; i++) {
      runningCount += this.counters[i];
    }
    float right = runningCount;

    Result3 result = new Result3(
        decodedText.toString(),
        null,
        new Point2D[] {
            new Point2D(left, rowNumber),
            new Point2D(right, rowNumber),
        },
        BarcodeFormat.CODABAR);
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]F0");
    return result;
  }
}
