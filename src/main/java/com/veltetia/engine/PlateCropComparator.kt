/*
 * Orders plate crop candidates ascending by sortKey() through compareValues, so a sorted list
 * starts at the smallest key.
 */
package com.veltetia.engine

import java.util.Comparator

class PlateCropComparator<T> : Comparator<SequentialVisionPrecomputeRunner.PlateCropCandidate> {
    override fun compare(o1: SequentialVisionPrecomputeRunner.PlateCropCandidate, o2: SequentialVisionPrecomputeRunner.PlateCropCandidate): Int {
        return compareValues(o1.sortKey(), o2.sortKey())
    }
}
