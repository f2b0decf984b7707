/*
 * Maps playback time to byte offsets for a run of equal-sized blocks that starts at a fixed
 * position, so each seek lands on a block boundary. The constructor works out the block count and
 * duration once, and getSeekPoints and toTimeUs convert between block index and microseconds using
 * frameRateHz and the bitrate field.
 */
package unnamed;

final class ChunkSeekMap implements MediaSeekMap {

    private final WavHeader format;
    private final int bitrate;
    private final long firstBlockPosition;
    private final long blockCount;
    private final long durationUs;

    public ChunkSeekMap(WavHeader format, int bitrate, long firstChunkPosition, long inputLength) {
        this.format = format;
        this.bitrate = bitrate;
        this.firstBlockPosition = firstChunkPosition;
        // Integer division drops a trailing partial block.
        blockCount = (inputLength - firstChunkPosition) / format.blockSize;
        durationUs = toTimeUs(blockCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public MediaSeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Truncates to the block at or before timeUs; with frameRateHz 8000, bitrate 1000 and
        // timeUs 1,600,000 the index is 12, which starts at 1,500,000 us.
        long blockIndex = (timeUs * format.frameRateHz) / (bitrate * 1000000L);
        blockIndex = MediaUtil.constrainValue(blockIndex, 0L, blockCount - 1);
        long seekPosition = firstBlockPosition + blockIndex * format.blockSize;
        long seekTimeUs = toTimeUs(blockIndex);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // When the target lies past the chosen block's start, the next block is offered as a
        // second point, for example block 13 at 1,625,000 us above; the last block has no next
        // block.
        if (seekTimeUs < timeUs && blockIndex != blockCount - 1) {
            long secondSeekPosition = firstBlockPosition + (blockIndex + 1) * format.blockSize;
            long secondSeekTimeUs = toTimeUs(blockIndex + 1);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new MediaSeekMap.SeekPoints(seekPoint, secondSeekPoint);
        }
        return new MediaSeekMap.SeekPoints(seekPoint);
    }

    private long toTimeUs(long position) {
        return MediaUtil.scaleLargeTimestamp(position * bitrate, 1000000L, format.frameRateHz);
    }

}
