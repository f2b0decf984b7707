/*
 * Combines emulated scan filters so that a scan result matches when any one filter matches, and a
 * null or empty filter array matches everything. The matchesAll flag is computed once in the
 * constructor and is true when there are no filters or when every filter reports matchesAll;
 * isMatchesAll exposes it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public class FilterSet {
   @Nullable
   private final EmulatedScanFilter[] filters;
   private final boolean matchesAll;

   public FilterSet(@Nullable EmulatedScanFilter... filters) {
      this.filters = filters;
      boolean matchesAll;
      if (filters != null && filters.length != 0) {
         matchesAll = true;
         EmulatedScanFilter[] all = filters;
         int i = 0;

         for(int count = filters.length; i < count; ++i) {
            EmulatedScanFilter filter = all[i];
            // A single filter that does not match all is enough to make the flag false, so the
            // loop stops there.
            if (!filter.matchesAll()) {
               matchesAll = false;
               break;
            }
         }
      } else {
         matchesAll = true;
      }

      this.matchesAll = matchesAll;
   }

   public boolean isMatchesAll() {
      return this.matchesAll;
   }

   public boolean matches(ScanResultImpl client) {
      EmulatedScanFilter[] filters = this.filters;
      if (filters != null && filters.length != 0) {
         EmulatedScanFilter[] all = filters;
         int i = 0;

         for(int count = filters.length; i < count; ++i) {
            EmulatedScanFilter filter = all[i];
            // The first matching filter returns true; order affects only how soon the loop stops,
            // never the result.
            if (filter.matches(client)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      return "emulatedFilters=" + Arrays.toString(this.filters);
   }
}
