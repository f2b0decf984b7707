/*
 * Orders File objects newest first by comparing b's lastModified before a's; ArReportUploader uses
 * it to pick the most recently changed log files to merge.
 */
package cn.com.jalnenor.common_ar;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

// 按修改时间从新到旧排序
@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareByDescending$1\n+ 2 ARReportUtil.kt\ncn/com/jalnenor/common_ar/ARReportUtil\n*L\n1#1,328:1\n374#2:329\n*E\n")
public final class NewestFirstComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Intrinsics.compare(((File)b).lastModified(), ((File)a).lastModified());
    }
}
