/*
 * Static helpers for int arrays: bracketed comma printing, numbering runs of equal values, and
 * collapsing each run to one value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Utility methods for int arrays.
 */
public class IntArrays {
    private IntArrays() {
    }

    /**
     * An empty array prints as [].
     */
    public static String formatArray(int[] a) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < a.length; i++) {
            sb.append(a[i]);
            if (i != a.length - 1) {
                sb.append(",");
            }
        }
        return sb.append("]").toString();
    }

    /**
     * Gives each element the index of its run, counting changes between neighbours, which matches
     * a dense rank only for sorted input. [5,5,7,9,9] gives [0,0,1,2,2], and an empty array comes
     * back empty.
     */
    public static int[] rankCompress(int[] a) {
        int[] rank = new int[a.length];
        if (a.length == 0) {
            return rank;
        }
        int ind = 0;
        rank[0] = 0;
        for (int i = 1; i < a.length; i++) {
            if (a[i] != a[i - 1]) {
                ind++;
            }
            rank[i] = ind;
        }
        return rank;
    }

    /**
     * source: [1, 2, 2, 3, 4, 4, 5, 4, 5, 6, 6, 6]
     * result: [1, 2, 3, 4, 5, 4, 5, 6]
     */
    public static int[] removeAdjacentDuplicates(int[] source) {
        List<Integer> result = new ArrayList<>();
        // Because prev starts as null, the first element is always kept: [-1,2] gives [-1,2].
        Integer prev = null;
        for (int cur : source) {
            // prev is unboxed for the comparison with cur, so values are compared numerically
            // rather than by reference.
            if (prev == null || prev != cur) {
                result.add(cur);
            }
            prev = cur;
        }
        int[] resultArr = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            resultArr[i] = result.get(i);
        }
        return resultArr;
    }
}
