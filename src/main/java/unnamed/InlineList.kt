/*
 * Stores a list compactly: an empty holder is null, one element is held bare, and two or more sit
 * in an ArrayList. addElement returns a new wrapper that must be kept, and forEachHolder walks
 * whatever is held.
 */
package unnamed

// Holds nothing, a single element, or an ArrayList of elements.
@JvmInline
value class InlineList<E>(
    val holder: Any? = null
) {
    inline fun forEachHolder(
        action: (Any?) -> Unit
    ): Unit = holder.let forEachHolder@{ holder ->
        if (holder == null) return@forEachHolder
        if (holder !is ArrayList<*>) {
            action(holder)
            return@forEachHolder
        }

        // Walks the list from last to first, so the most recently added element is visited first.
        for (index in holder.size - 1 downTo 0) {
            action(holder[index])
        }
    }

    fun addElement(
        element: E,
    ): InlineList<E> = when (holder) {
        null -> InlineList(element) // a single element

        is ArrayList<*> -> {
            @Suppress("UNCHECKED_CAST")
            val arr = holder as ArrayList<E>
            arr.add(element)
            InlineList(arr)
        }

        else -> ArrayList<E>(4).let { arr ->
            @Suppress("UNCHECKED_CAST")
            arr.add(holder as E)
            arr.add(element)
            InlineList(arr)
        }
    }
}
