package io.microshow.rxffmpeg;

import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mps.MPSUtils;
import org.jcodec.containers.mps.PESPacket;
import org.jcodec.containers.mps.psi.PATSection;
import org.jcodec.containers.mps.psi.PMTSection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Part of the RxFFmpeg stand-in: what {@code ffmpeg -y -i IN -vcodec copy OUT.mp4} does, done with
 * JCodec. IN is a MOV/MP4 or an MPEG-TS file; its first H.264 video stream and its first AAC audio
 * stream are copied packet by packet, with their timestamps, into a new MP4 file. (ffmpeg encodes
 * the audio of that command to AAC; AAC audio is copied as it is.) A stream that would need an
 * encoder (other audio) or that JCodec cannot write into MP4 (other video) fails the remux.
 */
final class StreamCopy {

    interface Progress {
        void onProgress(int percent, long timeUs);
    }

    private static final int TS_PACKET = 188;
    private static final int TS_CLOCK = 90_000;

    private StreamCopy() {
    }

    static void remux(File input, File output, Progress progress) throws IOException {
        if (!input.isFile()) {
            throw new IOException("no such file");
        }
        byte[] head = new byte[TS_PACKET + 1];
        int read;
        try (InputStream in = new FileInputStream(input)) {
            read = readFully(in, head);
        }
        output.delete();
        if (read == head.length && head[0] == 0x47 && head[TS_PACKET] == 0x47) {
            remuxTs(input, output, progress);
        } else {
            remuxMov(input, output, progress);
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int n;
        while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
            total += n;
        }
        return total;
    }

    // ---- MOV / MP4 input ----

    private static void remuxMov(File input, File output, Progress progress) throws IOException {
        remuxMov(input, output, 0, Double.MAX_VALUE, false, progress);
    }

    /**
     * What {@code ffmpeg -y -ss START -t DURATION -i IN -vcodec copy OUT} does with a MOV/MP4 input:
     * the video is copied from the last key frame at or before startSec (streams are copied, so the
     * cut starts on a key frame as ffmpeg's does) up to startSec + durationSec, the audio over the
     * same span, and both timelines start at 0. A QuickTime output name (.mov) gets a QuickTime
     * file. MPEG-TS input is not cut here.
     */
    static void trim(File input, File output, double startSec, double durationSec, Progress progress)
            throws IOException {
        if (!input.isFile()) {
            throw new IOException("no such file");
        }
        byte[] head = new byte[TS_PACKET + 1];
        int read;
        try (InputStream in = new FileInputStream(input)) {
            read = readFully(in, head);
        }
        if (read == head.length && head[0] == 0x47 && head[TS_PACKET] == 0x47) {
            throw new IOException("cutting MPEG-TS input is not supported here");
        }
        output.delete();
        double from = keyFrameAtOrBefore(input, Math.max(0, startSec));
        double to = Math.max(0, startSec) + Math.max(0, durationSec);
        remuxMov(input, output, from, to, output.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".mov"),
                progress);
    }

    /** Time in seconds of the last video key frame at or before time (0 without a video track). */
    private static double keyFrameAtOrBefore(File input, double time) throws IOException {
        SeekableByteChannel in = NIOUtils.readableChannel(input);
        try {
            DemuxerTrack video = first(MP4Demuxer.createMP4Demuxer(in).getVideoTracks());
            double key = 0;
            Packet packet;
            while (video != null && (packet = video.nextFrame()) != null && packet.getPtsD() <= time) {
                if (packet.isKeyFrame()) {
                    key = packet.getPtsD();
                }
            }
            return key;
        } finally {
            in.close();
        }
    }

    private static void remuxMov(File input, File output, double from, double to, boolean quickTime,
            Progress progress) throws IOException {
        SeekableByteChannel in = NIOUtils.readableChannel(input);
        try {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
            DemuxerTrack video = first(demuxer.getVideoTracks());
            DemuxerTrack audio = first(demuxer.getAudioTracks());
            if (video != null) {
                requireCodec(video.getMeta(), Codec.H264, "video");
            }
            if (audio != null) {
                requireCodec(audio.getMeta(), Codec.AAC, "audio");
            }
            if (video == null && audio == null) {
                throw new IOException("no video or audio stream");
            }
            long total = frames(video) + frames(audio);
            SeekableByteChannel out = NIOUtils.writableChannel(output);
            try {
                MP4Muxer muxer = quickTime ? MP4Muxer.createMP4Muxer(out, org.jcodec.containers.mp4.Brand.MOV)
                        : MP4Muxer.createMP4MuxerToChannel(out);
                long done = 0;
                if (video != null) {
                    done = copyTrack(video, null, muxer, done, total, from, to, progress);
                }
                if (audio != null) {
                    AudioCodecMeta meta = audio.getMeta().getAudioCodecMeta();
                    AudioFormat format = new AudioFormat(meta.getSampleRate(), 16, meta.getChannelCount(), true, false);
                    copyTrack(audio, muxer.addAudioTrack(Codec.AAC, AudioCodecMeta.fromAudioFormat(format)), muxer, done,
                            total, from, to, progress);
                }
                muxer.finish();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static DemuxerTrack first(List<DemuxerTrack> tracks) {
        return tracks == null || tracks.isEmpty() ? null : tracks.get(0);
    }

    private static void requireCodec(DemuxerTrackMeta meta, Codec codec, String kind) throws IOException {
        if (meta == null || meta.getCodec() != codec) {
            throw new IOException(kind + " codec " + (meta == null ? "unknown" : meta.getCodec())
                    + " can't be copied into MP4 here (" + codec + " only)");
        }
    }

    private static long frames(DemuxerTrack track) {
        return track == null ? 0 : Math.max(1, track.getMeta().getTotalFrames());
    }

    /**
     * Copies the packets of track from time from (seconds) until one reaches time to, moved back by
     * from; a null target is a video track made at the first frame with its SPS.
     */
    private static long copyTrack(DemuxerTrack track, MuxerTrack target, MP4Muxer muxer, long done, long total,
            double from, double to, Progress progress) throws IOException {
        Packet packet;
        while ((packet = track.nextFrame()) != null) {
            double time = packet.getPtsD();
            if (time < from) {
                continue;
            }
            if (time >= to) {
                break;
            }
            if (from > 0) {
                // Both tracks are moved back by from, the time of the key frame at or before
                // START, so the output's time 0 is that key frame. ffmpeg's input seek puts START
                // itself at 0 and marks the earlier frames as lead-in. Here those frames play as
                // ordinary output, up to one key-frame interval before the requested point.
                packet.setPts(packet.getPts() - Math.round(from * packet.getTimescale()));
            }
            if (target == null) {
                VideoCodecMeta meta = h264Meta(packet.getData());
                target = muxer.addVideoTrack(Codec.H264, meta != null ? meta : track.getMeta().getVideoCodecMeta());
            }
            target.addFrame(packet);
            done++;
            progress.onProgress((int) Math.min(100, done * 100 / total),
                    (packet.getPts() + packet.getDuration()) * 1_000_000L / packet.getTimescale());
        }
        return done;
    }

    /** The picture size from the SPS an H.264 frame (Annex B) carries, or null without one. */
    private static VideoCodecMeta h264Meta(ByteBuffer frame) throws IOException {
        List<ByteBuffer> sps = H264Utils.getRawSPS(frame.duplicate());
        if (sps.isEmpty()) {
            return null;
        }
        return VideoCodecMeta.createSimpleVideoCodecMeta(H264Utils.getPicSize(H264Utils.readSPS(sps.get(0))),
                ColorSpace.YUV420);
    }

    // ---- MPEG-TS input ----

    private static void remuxTs(File input, File output, Progress progress) throws IOException {
        long size = input.length();
        SeekableByteChannel out = NIOUtils.writableChannel(output);
        try (InputStream in = new BufferedInputStream(new FileInputStream(input), 64 * 1024)) {
            TsReader reader = new TsReader(MP4Muxer.createMP4MuxerToChannel(out));
            byte[] packet = new byte[TS_PACKET];
            long position = 0;
            int lastPercent = -1;
            while (true) {
                int n = readFully(in, packet);
                if (n == 0) {
                    break;
                }
                if (n < TS_PACKET || packet[0] != 0x47) {
                    throw new IOException("broken MPEG-TS packet at byte " + position);
                }
                position += n;
                reader.packet(packet);
                int percent = (int) (position * 100 / size);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress.onProgress(percent, reader.videoTimeUs());
                }
            }
            reader.finish();
        } finally {
            out.close();
        }
    }

    /**
     * Reads TS packets: PAT and PMT to find the streams, then each stream's PES packets (one video
     * frame each; audio as one stream of ADTS frames). Each track's time starts at its first packet.
     */
    private static final class TsReader {
        private final MP4Muxer muxer;
        private int pmtPid = -1;
        private int videoPid = -1;
        private int audioPid = -1;
        private final ByteArrayOutputStream videoPes = new ByteArrayOutputStream();
        private final ByteArrayOutputStream audioPes = new ByteArrayOutputStream();

        private MuxerTrack videoTrack;
        private Packet pendingVideo;
        private long pendingDts;
        private long firstVideoDts = -1;
        private long lastVideoDuration = TS_CLOCK / 30;

        private MuxerTrack audioTrack;
        private final ByteArrayOutputStream audioEs = new ByteArrayOutputStream();
        private long audioFrames;

        TsReader(MP4Muxer muxer) {
            this.muxer = muxer;
        }

        long videoTimeUs() {
            return pendingVideo == null ? 0 : pendingVideo.getPts() * 1_000_000L / TS_CLOCK;
        }

        void packet(byte[] p) throws IOException {
            boolean start = (p[1] & 0x40) != 0;
            int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
            int adaptation = (p[3] >> 4) & 3;
            if ((adaptation & 1) == 0) {
                return;
            }
            int offset = 4;
            if (adaptation == 3) {
                offset += 1 + (p[4] & 0xff);
            }
            if (offset >= TS_PACKET) {
                return;
            }
            if (pid == 0 && start && pmtPid == -1) {
                PATSection pat = PATSection.parsePAT(section(p, offset));
                int[] programs = pat.getPrograms().keys();
                for (int program : programs) {
                    if (program != 0) {
                        pmtPid = pat.getPrograms().get(program);
                        break;
                    }
                }
            } else if (pid == pmtPid && start && videoPid == -1 && audioPid == -1) {
                readPmt(PMTSection.parsePMT(section(p, offset)));
            } else if (pid == videoPid) {
                pes(videoPes, start, p, offset, true);
            } else if (pid == audioPid) {
                pes(audioPes, start, p, offset, false);
            }
        }

        private static ByteBuffer section(byte[] p, int offset) {
            int pointer = p[offset] & 0xff;
            return ByteBuffer.wrap(p, offset + 1 + pointer, TS_PACKET - offset - 1 - pointer);
        }

        private void readPmt(PMTSection pmt) throws IOException {
            for (PMTSection.PMTStream stream : pmt.getStreams()) {
                int type = stream.getStreamTypeTag();
                boolean video = type == 0x01 || type == 0x02 || type == 0x10 || type == 0x1b || type == 0x24;
                boolean audio = type == 0x03 || type == 0x04 || type == 0x0f || type == 0x11 || type == 0x81;
                if (video && videoPid == -1) {
                    if (type != 0x1b) {
                        throw new IOException("video stream type 0x" + Integer.toHexString(type)
                                + " can't be copied into MP4 here (H264 only)");
                    }
                    videoPid = stream.getPid();
                } else if (audio && audioPid == -1) {
                    if (type != 0x0f) {
                        throw new IOException("audio stream type 0x" + Integer.toHexString(type)
                                + " would need an AAC encoder (AAC audio is copied)");
                    }
                    audioPid = stream.getPid();
                }
            }
            if (videoPid == -1 && audioPid == -1) {
                throw new IOException("no video or audio stream");
            }
        }

        private void pes(ByteArrayOutputStream buffer, boolean start, byte[] p, int offset, boolean video)
                throws IOException {
            if (start) {
                flushPes(buffer, video);
            }
            if (start || buffer.size() > 0) {
                buffer.write(p, offset, TS_PACKET - offset);
            }
        }

        private void flushPes(ByteArrayOutputStream buffer, boolean video) throws IOException {
            if (buffer.size() == 0) {
                return;
            }
            ByteBuffer data = ByteBuffer.wrap(buffer.toByteArray());
            buffer.reset();
            if (data.remaining() < 9 || data.get(0) != 0 || data.get(1) != 0 || data.get(2) != 1) {
                throw new IOException("broken PES packet");
            }
            PESPacket pes = MPSUtils.readPESHeader(data, 0);
            if (pes.length > 0) {
                // A PES with a length ends there; TS stuffing after it is dropped.
                int end = 6 + pes.length;
                if (end < data.limit()) {
                    data.limit(end);
                }
            }
            if (video) {
                videoPes(data.slice(), pes);
            } else {
                audioEs.write(data.array(), data.position(), data.remaining());
                audioFrames();
            }
        }

        private void videoPes(ByteBuffer frame, PESPacket pes) throws IOException {
            long pts = pes.pts;
            long dts = pes.dts == -1 ? pts : pes.dts;
            if (pts == -1) {
                throw new IOException("video PES without a timestamp");
            }
            if (videoTrack == null) {
                // Frames before the first one with an SPS can't be decoded (nor sized): they are left out.
                VideoCodecMeta meta = h264Meta(frame);
                if (meta == null) {
                    return;
                }
                videoTrack = muxer.addVideoTrack(Codec.H264, meta);
                firstVideoDts = dts;
            }
            writePendingVideo(dts - firstVideoDts);
            pendingVideo = Packet.createPacket(frame, pts - firstVideoDts, TS_CLOCK, 0, 0,
                    Packet.FrameType.UNKNOWN, null);
            pendingDts = dts - firstVideoDts;
        }

        /** The pending frame lasts until the next frame's decoding time (or, last, as long as the one before). */
        private void writePendingVideo(long nextDts) throws IOException {
            if (pendingVideo == null) {
                return;
            }
            if (nextDts >= 0) {
                lastVideoDuration = Math.max(1, nextDts - pendingDts);
            }
            pendingVideo.setDuration(lastVideoDuration);
            videoTrack.addFrame(pendingVideo);
            pendingVideo = null;
        }

        /** Cuts the AAC stream into its ADTS frames: 1024 samples each, timed in samples. */
        private void audioFrames() throws IOException {
            byte[] es = audioEs.toByteArray();
            int pos = 0;
            while (es.length - pos >= 7) {
                ADTSParser.Header header = ADTSParser.read(ByteBuffer.wrap(es, pos, es.length - pos));
                if (header == null) {
                    throw new IOException("audio stream is not AAC in ADTS frames");
                }
                int size = header.getSize();
                if (size < 7) {
                    throw new IOException("broken ADTS frame");
                }
                if (es.length - pos < size) {
                    break;
                }
                if (audioTrack == null) {
                    AudioFormat format = new AudioFormat(header.getSampleRate(), 16, header.getChanConfig(), true, false);
                    audioTrack = muxer.addAudioTrack(Codec.AAC, AudioCodecMeta.fromAudioFormat(format));
                }
                ByteBuffer frame = ByteBuffer.wrap(java.util.Arrays.copyOfRange(es, pos, pos + size));
                // Audio times come from counting ADTS frames at 1024 samples each, and the PES
                // timestamps of the audio are not read. ffmpeg keeps the PES timestamps, so a gap
                // in the source audio closes up here, and the audio can drift from the video.
                audioTrack.addFrame(Packet.createPacket(frame, audioFrames * 1024, header.getSampleRate(), 1024,
                        audioFrames, Packet.FrameType.KEY, null));
                audioFrames++;
                pos += size;
            }
            audioEs.reset();
            audioEs.write(es, pos, es.length - pos);
        }

        void finish() throws IOException {
            flushPes(videoPes, true);
            flushPes(audioPes, false);
            writePendingVideo(-1);
            if (videoTrack == null && audioTrack == null) {
                throw new IOException(pmtPid == -1 ? "no MPEG-TS program found" : "no video or audio packets");
            }
            muxer.finish();
        }
    }
}
