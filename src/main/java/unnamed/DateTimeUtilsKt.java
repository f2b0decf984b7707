/*
 * Static helpers for lists of TimePart entries, for comparing Dates, and for showing a toast from
 * a fragment. groupByDateString and toDateTimeParts both bucket entries by date string in a
 * LinkedHashMap, so groups keep the order in which each date first appears. toDateTimeParts then
 * wraps each bucket in a DateTimePart. The difference checks use the absolute gap in whole
 * seconds, so the order of the two dates does not matter.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.com.privemex.exoplayer.bean.DateTimePart;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@SourceDebugExtension("SMAP\nUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Utils.kt\ncn/com/library/exoplayer/util/UtilsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n+ 4 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,70:1\n1477#2:71\n1502#2,3:72\n1505#2,3:82\n1477#2:85\n1502#2,3:86\n1505#2,3:96\n372#3,7:75\n372#3,7:89\n125#4:99\n152#4,3:100\n*S KotlinDebug\n*F\n+ 1 Utils.kt\ncn/com/library/exoplayer/util/UtilsKt\n*L\n37#1:71\n37#1:72,3\n37#1:82,3\n41#1:85\n41#1:86,3\n41#1:96,3\n37#1:75,7\n41#1:89,7\n42#1:99\n42#1:100,3\n*E\n"
)
public final class DateTimeUtilsKt {
   /**
    * Maps each date string to the entries that carry it, keeping input order within each list. An
    * empty list gives an empty map. A null date string makes checkNotNullExpressionValue throw.
    */
   @NotNull
   public static final Map<String, List<TimePart>> groupByDateString(@NotNull List<? extends TimePart> entities) {
      Intrinsics.checkNotNullParameter(entities, "entities");
      Map destination = new LinkedHashMap();

      for (Object element : entities) {
         String key = ((TimePart)element).getDateString();
         Intrinsics.checkNotNullExpressionValue(key, "getDateString(...)");
         // Get-or-create: the first entry with a key makes the list, and later entries with that
         // key append to it.
         Object list = destination.get(key);
         if (list == null) {
            list = new ArrayList();
            destination.put(key, list);
         }

         ((List)list).add(element);
      }

      return destination;
   }

   /**
    * Buckets the same way as groupByDateString but skips the null check on the key, so null date
    * strings form their own group. Each group then becomes one DateTimePart, in first-seen order.
    */
   @NotNull
   public static final List<DateTimePart> toDateTimeParts(@NotNull List<? extends TimePart> entities) {
      Intrinsics.checkNotNullParameter(entities, "entities");
      Map destination = new LinkedHashMap();

      for (Object element : entities) {
         String key = ((TimePart)element).getDateString();
         Object list = destination.get(key);
         if (list == null) {
            list = new ArrayList();
            destination.put(key, list);
         }

         ((List)list).add(element);
      }

      // Sized to the number of distinct dates, which is exactly the number of parts added below.
      ArrayList<DateTimePart> parts = new ArrayList<>(destination.size());

      for (Map.Entry entry : (Set<Map.Entry>)destination.entrySet()) {
         String key = (String)entry.getKey();
         List value = (List)entry.getValue();
         parts.add(new DateTimePart(key, value));
      }

      return parts;
   }

   /**
    * True only when the dates are more than seconds apart. toSeconds truncates, so a 3999 ms gap
    * counts as 3 s and is not greater than 3.
    */
   public static final boolean isDifferenceGreaterThan(@NotNull Date date1, @NotNull Date date2, int seconds) {
      Intrinsics.checkNotNullParameter(date1, "date1");
      Intrinsics.checkNotNullParameter(date2, "date2");
      long diffMillis = Math.abs(date1.getTime() - date2.getTime());
      return TimeUnit.MILLISECONDS.toSeconds(diffMillis) > seconds;
   }

   /**
    * When bit value 4 is set in mask, seconds becomes 3 before delegating; the other bits and
    * handler are ignored.
    */
   public static boolean isDifferenceGreaterThan$default(Date date1, Date date2, int seconds, int mask, Object handler) {
      if ((mask & 4) != 0) {
         seconds = 3;
      }

      return isDifferenceGreaterThan(date1, date2, seconds);
   }

   /**
    * For the same arguments this is always the opposite of isDifferenceGreaterThan. With
    * truncation, a 3999 ms gap is within 3 seconds.
    */
   public static final boolean isDifferenceWithin(@NotNull Date date1, @NotNull Date date2, int seconds) {
      Intrinsics.checkNotNullParameter(date1, "date1");
      Intrinsics.checkNotNullParameter(date2, "date2");
      long diffMillis = Math.abs(date1.getTime() - date2.getTime());
      return TimeUnit.MILLISECONDS.toSeconds(diffMillis) <= seconds;
   }

   public static boolean isDifferenceWithin$default(Date date1, Date date2, int seconds, int mask, Object handler) {
      if ((mask & 4) != 0) {
         seconds = 3;
      }

      return isDifferenceWithin(date1, date2, seconds);
   }

   /**
    * Integer division truncates toward zero, so a time of -1500 ms gives -1 rather than -2.
    */
   public static final long toEpochSeconds(@NotNull Date $this$toEpochSeconds) {
      Intrinsics.checkNotNullParameter($this$toEpochSeconds, "<this>");
      return $this$toEpochSeconds.getTime() / 1000;
   }

   /**
    * Shows the message in a toast, with black and white colours resolved through the fragment's
    * context. requireContext throws if the fragment is not attached.
    */
   public static final void showMessageToast(@NotNull Fragment $this$showMessageToast, @NotNull String message) {
      Intrinsics.checkNotNullParameter($this$showMessageToast, "<this>");
      Intrinsics.checkNotNullParameter(message, "message");
      ToastUtils toastUtils = ToastUtils.p();
      // 17 = Gravity.CENTER
      toastUtils.w(17, 0, 0);
      toastUtils.r(ContextCompat.getColor($this$showMessageToast.requireContext(), android.R.color.black));
      toastUtils.D(ContextCompat.getColor($this$showMessageToast.requireContext(), android.R.color.white));
      toastUtils.O(message);
   }
}
