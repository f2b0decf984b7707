/*
 * Finds an embedded MP4 span and the leading segment of a file from a list of box entries, walking
 * them backwards from a given input position. For each later entry, its offset is subtracted to
 * find where it starts; for the first entry, its size is subtracted to find where the leading
 * segment ends. A span is recorded once a "video/mp4" entry has been seen. The result is a
 * MotionPhotoMetadata, or null when there are fewer than two entries or no span was recorded.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

final class MotionPhotoDetector {
    public final List<BoxEntry> boxes;
    public final long fileSize;

    public MotionPhotoDetector(long fileSize, List<BoxEntry> boxes) {
        this.fileSize = fileSize;
        this.boxes = boxes;
    }

    @Nullable
    public MotionPhotoMetadata extractMetadata(long inputPosition) {
        if (this.boxes.size() < 2) {
            return null;
        }
        long previousBoxEndPosition = inputPosition;
        long startOfFirstBox = -1;
        long endOfFirstBox = -1;
        long startOfMp4Box = -1;
        long lengthOfMp4Box = -1;
        boolean boxInRange = false;
        // Walk the boxes backwards from the end of the input
        for (int i = this.boxes.size() - 1; i >= 0; i--) {
            BoxEntry boxEntry = this.boxes.get(i);
            // The flag stays set until the next non-empty span is recorded, and a later recording,
            // nearer the start of the list, overwrites an earlier one.
            boxInRange |= "video/mp4".equals(boxEntry.mimeType);
            long boxStartPosition;
            if (i == 0) {
                previousBoxEndPosition -= boxEntry.size;
                boxStartPosition = 0;
            } else {
                boxStartPosition = previousBoxEndPosition - boxEntry.offset;
            }
            long boxEndPosition = previousBoxEndPosition;
            previousBoxEndPosition = boxStartPosition;
            if (boxInRange && previousBoxEndPosition != boxEndPosition) {
                startOfMp4Box = previousBoxEndPosition;
                lengthOfMp4Box = boxEndPosition - previousBoxEndPosition;
                boxInRange = false;
            }
            if (i == 0) {
                endOfFirstBox = boxEndPosition;
                startOfFirstBox = previousBoxEndPosition;
            }
        }
        if (startOfMp4Box == -1 || lengthOfMp4Box == -1 || startOfFirstBox == -1 || endOfFirstBox == -1) {
            return null;
        }
        // Example: inputPosition 1000 and entries [size 100] and [video/mp4, offset 300]. The MP4
        // span starts at 700 with length 300, and the leading segment runs from 0 to 600.
        return new MotionPhotoMetadata(startOfFirstBox, endOfFirstBox, this.fileSize, startOfMp4Box, lengthOfMp4Box);
    }

    public static final class BoxEntry {
        public final String boxType;
        public final String mimeType;
        public final long offset;
        public final long size;

        /**
         * The argument order is mimeType then boxType, which differs from the field order.
         */
        public BoxEntry(String mimeType, String boxType, long offset, long size) {
            this.mimeType = mimeType;
            this.boxType = boxType;
            this.offset = offset;
            this.size = size;
        }
    }
}
