/*
 * Counts integer splits with stars-and-bars binomials: countCombinations walks letterCounts left
 * to right and, for each smaller count a position could take, adds the ways to share what is left
 * among the later positions, less the splits its limits exclude.
 */
package unnamed;

/**
 * 组合数学工具类
 */
public final class CombinatoricsUtil {
    private CombinatoricsUtil() {}

    /**
     * 计算二项式系数 C(n,k) = n! / (k! * (n-k)!)
     *
     * @param n 总元素数
     * @param k 取出元素数
     * @return C(n,k) 的值
     */
    private static int binomial(int n, int k) {
        // Multiplies n down to the larger denominator plus one while dividing by 1, 2, ... up to
        // the smaller; e.g. C(5,2): 5/1=5, then 5*4/2=10.
        int minDenom = n - k;
        int maxDenom = k;
        if (minDenom > maxDenom) {
            int swap = minDenom;
            minDenom = maxDenom;
            maxDenom = swap;
        }
        int value = 1;
        int j = 1;
        // 乘以分子的同时逐步除以较小阶乘的因子，减少溢出
        for (int i = n; i > maxDenom; i--) {
            value *= i;
            if (j <= minDenom) {
                value /= j;
                j++;
            }
        }
        // Divides by any factors of the smaller denominator the first loop did not reach.
        for (; j <= minDenom; j++) {
            value /= j;
        }
        return value;
    }

    /**
     * 根据各元素的数量计算该组合对应的数值
     *
     * @param letterCounts 各元素的数量
     * @param minGap 单个元素数量的上限
     * @param preventFirstRepeat 是否额外排除所有元素数量都不为 1 的组合
     * @return 组合对应的数值
     */
    public static int countCombinations(int[] letterCounts, int minGap, boolean preventFirstRepeat) {
        int totalRemaining = 0;
        for (int letterCount : letterCounts) {
            totalRemaining += letterCount;
        }
        int count = 0;
        // 记录当前元素是否仍取最小数量 1
        int selectedMask = 0;
        int L = letterCounts.length;

        for (int i = 0; i < L - 1; i++) {
            int currentMask = (1 << i);
            selectedMask |= currentMask;

            int usedCount;
            for (usedCount = 1; usedCount < letterCounts[i]; usedCount++) {
                int remaining = totalRemaining - usedCount;
                // Ways to split remaining into L-i-1 positive parts; e.g. remaining 5 into 2 parts
                // gives C(4,1)=4.
                int validCombinations = binomial(remaining - 1, L - i - 2);

                // selectedMask is zero only past the first count at this position and when every
                // earlier position had a count of at least 2.
                if (preventFirstRepeat && selectedMask == 0) {
                    if (remaining - (L - i - 1) >= L - i - 1) {
                        // Removes splits whose parts are all at least 2: taking one from each part
                        // leaves C(remaining-(L-i), L-i-2) ways.
                        validCombinations -= binomial(remaining - (L - i), L - i - 2);
                    }
                }

                if (L - i - 1 > 1) {
                    int excludeSum = 0;
                    for (int k = remaining - (L - i - 2); k > minGap; k--) {
                        excludeSum += binomial(remaining - k - 1, L - i - 3);
                    }
                    // A part of size k above minGap leaves the other parts C(remaining-k-1, L-i-3)
                    // ways, counted once for each of the L-1-i parts.
                    validCombinations -= excludeSum * (L - 1 - i);
                } else if (remaining > minGap) {
                    validCombinations--;
                }

                count += validCombinations;
                selectedMask &= ~currentMask;
            }

            // usedCount ends at letterCounts[i], or at 1 if that is 1 or less.
            totalRemaining -= usedCount;
        }

        return count;
    }
}
