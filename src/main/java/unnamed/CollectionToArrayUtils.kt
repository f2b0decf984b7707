package unnamed

/**
 * Copies all elements of [collection] into a new array.
 */
@Deprecated(message = "This function will be made internal in a future release")
@JvmName("toArray")
public fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate the size of the collection, but don't initialize the target array until we encounter
    // the first element.
    val expectedSize = collection.size
    // The size is only an estimate, since the collection may change during iteration; the loop
    // copes with both more and fewer elements than reported.
    if (expectedSize == 0) return EMPTY_ARRAY

    val iterator = collection.iterator()
    // A non-zero size with an exhausted iterator still yields the empty array.
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result: Array<Any?> = arrayOfNulls(expectedSize)
    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Check if collection has more elements.
            if (!iterator.hasNext()) return result

            // We ran out of space in the array.
            // Grow the array to the point that we expect to fit all elements if the size estimate
            // is correct, but in such a way that we can still grow gracefully if that estimate is
            // an underestimate.

            var newSize = (i * 3 + 1) ushr 1
            // Growth is about 1.5x: i = 10 gives (31 ushr 1) = 15. ushr keeps the result
            // non-negative even when i * 3 + 1 wraps.
            if (newSize <= i) {
                // The computed size overflowed: grow to the largest array size instead.
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }

            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // If we have room, we still need to check if the iterator is exhausted before returning.
            // If it is, we trim to the current size and return.
            return result.copyOf(i)
        }
    }
}

@Deprecated(message = "This function will be made internal in a future release")
@JvmName("toArray")
public fun toArray(collection: Collection<*>, empty: Array<Any?>?): Array<Any?> {
    // A null target is rejected before the collection is touched.
    if (empty == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // Clear the first element.
        if (empty.isNotEmpty()) empty[0] = null
        return empty
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        // Clear the first element.
        if (empty.isNotEmpty()) empty[0] = null
        return empty
    }

    // The caller's array is reused when it is large enough; otherwise a new array with the same
    // runtime component type is created, so casting it back to the caller's array type stays
    // valid.
    var result: Array<Any?> = if (size <= empty.size) {
        empty
    } else {
        java.lang.reflect.Array.newInstance(empty.javaClass.componentType, size) as Array<Any?>
    }

    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Check if collection has more elements.
            if (!iterator.hasNext()) return result

            // We ran out of space in the array.
            // Grow the array to the point that we expect to fit all elements if the size estimate
            // is correct, but in such a way that we can still grow gracefully if that estimate is
            // an underestimate.

            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // The computed size overflowed: grow to the largest array size instead.
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }

            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // If we have room, we still need to check if the iterator is exhausted before returning.
            // If it is, we trim to the current size and return.
            // If we're still using the original array, we can just null out the next element
            // and return it.

            return if (result === empty) {
                // Only the slot right after the last element is cleared; slots beyond it keep
                // their old contents.
                empty[i] = null
                empty
            } else {
                result.copyOf(i)
            }
        }
    }
}

// Shared copy loop: [alloc] creates the first array, [trim] cuts the filled array to its final size.
private inline fun toArrayImpl(
    collection: Collection<*>,
    empty: () -> Array<Any?>,
    alloc: (Int) -> Array<Any?>,
    trim: (Array<Any?>, Int) -> Array<Any?>
): Array<Any?> {
    val size = collection.size
    if (size == 0) return empty()

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return empty()

    var result = alloc(size)
    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result

            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }

            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return trim(result, i)
        }
    }
}

/**
 * Every empty result shares this one zero-length instance.
 */
private val EMPTY_ARRAY = arrayOf<Any?>()

/**
 * Once i reaches this cap, growing throws OutOfMemoryError instead of attempting a larger array.
 */
private const val MAX_ARRAY_SIZE = Int.MAX_VALUE-2
