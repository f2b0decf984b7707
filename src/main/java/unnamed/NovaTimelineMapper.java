/*
 * Turns a scanned list of dashcam file beans into timeline items. mapFiles walks each bean and
 * uses NovaFileNameParser to accept or reject its path and read a date. For each accepted bean it
 * builds a TimelineEntry with a device URL, day, size, duration and recording type; rejected beans
 * are only counted. The collected entries then go through the time fixer with the resolved loop
 * length and get their day strings recomputed. They are then assembled by TimelineAssembler and
 * mapped to TimelineItem objects.
 */
package unnamed;

import com.ld.wifi.dashcam.data.bean.nova.CamFileALLFileBean;
import com.ld.wifi.dashcam.data.bean.nova.DashCamFileBean;
import com.jalnenor.common_repository.DeviceHost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.SetsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nNovaTimelineMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NovaTimelineMapper.kt\ncn/com/library/exoplayer/mapper/NovaTimelineMapper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,96:1\n1855#2,2:97\n1855#2,2:99\n1855#2,2:101\n*S KotlinDebug\n*F\n+ 1 NovaTimelineMapper.kt\ncn/com/library/exoplayer/mapper/NovaTimelineMapper\n*L\n27#1:97,2\n73#1:99,2\n81#1:101,2\n*E\n"})
public final class NovaTimelineMapper {
    @NotNull
    public static final NovaTimelineMapper INSTANCE = new NovaTimelineMapper();

    private NovaTimelineMapper() {
        super();
    }

    /**
     * 将扫描出的文件列表转为时间轴。
     */
    @JvmStatic
    @NotNull
    public static final List<TimelineItem> mapFiles(@NotNull
    List<? extends CamFileALLFileBean> files, int loopSeconds) {
        ArrayList<TimelineEntry> entries = new ArrayList<>();
        // The given loop length is resolved against the LoopSettings default seconds. The resolved
        // value is used for both time fixing and assembly.
        int resolvedLoopSeconds = LoopSeconds.resolve(loopSeconds, LoopSettings.INSTANCE.getDefaultSeconds());
        DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // These counters only feed the final debug log; none of them changes the mapping.
        int rejected = 0;
        int singleLensCount = 0;
        int proCamAuNormalCount = 0;
        int lockedCount = 0;
        for (CamFileALLFileBean bean : files) {
            DashCamFileBean file = bean.getFile();
            if (file != null) {
                String path = file.getFPATH();
                if (path == null) {
                    path = "";
                }
                NovaFileNameParser parser = NovaFileNameParser.INSTANCE;
                boolean singleLensNormal = parser.isM300sSingleLensNormal(path);
                boolean singleLensEvent = parser.isM300sSingleLensEvent(path);
                boolean singleLens = singleLensNormal || singleLensEvent;
                boolean proCamAuNormal = parser.isProCamAuNormal(path);
                boolean locked = parser.isLocked(path);
                // A bean is mapped only when its file is non-null, the parser supports the path
                // and a date parses from it. Every other case falls through to the rejected count.
                if (parser.isSupported(path)) {
                    Date date = parser.parseDate(path);
                    if (date != null) {
                        if (singleLens) {
                            singleLensCount++;
                        }
                        if (proCamAuNormal) {
                            proCamAuNormalCount++;
                        }
                        if (locked) {
                            lockedCount++;
                        }
                        // Each backslash becomes a forward slash before every "A:" is replaced
                        // with the device host URL. A path like A:\dir\f becomes the host URL
                        // followed by /dir/f.
                        TimelineEntry entry = new TimelineEntry();
                        // 设备路径转为可访问的地址
                        entry.setUrl(StringsKt.replace(StringsKt.replace(path, "\\", "/", false), "A:",
                                DeviceHost.url("http://192.168.1.254"), false));
                        entry.setDate(date);
                        entry.setDay(dayFormat.format(date));
                        entry.setTime(file.getTIME());
                        String size = file.getSIZE();
                        int sizeValue;
                        // A missing or non-numeric size is stored as 0.
                        if (size != null) {
                            Integer parsedSize = StringsKt.toIntOrNull(size);
                            if (parsedSize != null) {
                                sizeValue = parsedSize;
                            } else {
                                sizeValue = 0;
                            }
                        } else {
                            sizeValue = 0;
                        }
                        entry.setSize(sizeValue);
                        String duration = file.getDURATION();
                        int durationValue;
                        if (duration != null) {
                            Integer parsedDuration = StringsKt.toIntOrNull(duration);
                            if (parsedDuration != null) {
                                durationValue = parsedDuration;
                            } else {
                                durationValue = 0;
                            }
                        } else {
                            durationValue = 0;
                        }
                        // 录制类型：0 普通，1 事件，2 停车，3 缩时
                        int type = 3;
                        // 时长过短视为未知
                        if (durationValue < 3) {
                            // A missing or unparseable duration was set to 0 above, so it also
                            // ends up here as -1.
                            durationValue = -1;
                        }
                        entry.setDuration(durationValue);
                        // A path containing "normal", or flagged normal by the parser, is type 0
                        // even when locked. Otherwise event, EMR, single-lens event or locked
                        // gives 1, then parking gives 2, then a path without "lapse" gives 0. Only
                        // a lapse path keeps 3, and all substring checks ignore case.
                        if (!StringsKt.contains(path, "Normal", true) && !singleLensNormal && !proCamAuNormal) {
                            if (StringsKt.contains(path, "Event", true) || StringsKt.contains(path, "EMR", true)
                                    || singleLensEvent || locked) {
                                type = 1;
                            } else if (StringsKt.contains(path, "Parking", true)) {
                                type = 2;
                            } else if (!StringsKt.contains(path, "Lapse", true)) {
                                type = 0;
                            }
                        } else {
                            type = 0;
                        }
                        entry.setType(type);
                        // Every entry built here gets source 1, the one value in the set later
                        // passed to the assembler.
                        entry.setSource(1);
                        entries.add(entry);
                        continue;
                    }
                }
            }
            // Reached only for beans with no file, an unsupported path or no parsed date, since
            // mapped beans continue past this line.
            rejected++;
        }
        // Time fixing runs on the full entry list before days are recomputed and before assembly.
        // Each fix is logged with its sequence range and its offset in seconds.
        ProCamTimeFixer.Result fixResult = ProCamTimeFixer.INSTANCE.fix(entries, resolvedLoopSeconds);
        for (ProCamTimeFixer.Fix fix : fixResult.getFixes()) {
            LogHelper.logDebug("NovaTimelineMapper ProCam timeFix startSeq=" + fix.getStartSeq() + " endSeq="
                    + fix.getEndSeq() + " offset=" + fix.getOffset() + "s corrected=" + fix.getCorrected());
        }
        // 时间修正后重新计算日期
        for (TimelineEntry entry : entries) {
            entry.setDay(dayFormat.format(entry.getDate()));
        }
        // Assembly works on the same entries list that is mapped below, using the resolved loop
        // length.
        TimelineAssembler.INSTANCE.assemble(entries, resolvedLoopSeconds, null, SetsKt.setOf(1));
        LogHelper.logDebug("NovaTimelineMapper total=" + files.size() + " mapped=" + entries.size() + " reject="
                + rejected + " m300sSingleLens=" + singleLensCount + " proCamAUNormal=" + proCamAuNormalCount
                + " lock=" + lockedCount + " timeFixed=" + fixResult.getFixedCount() + " timeIslands="
                + fixResult.getIslandCount() + " loopSeconds=" + resolvedLoopSeconds);
        return TimelineItemMapper.map(entries);
    }
}
