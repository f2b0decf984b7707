package unnamed

/**
 * True when the text is null or empty (the LD setting rows hide their description then).
 */
fun CharSequence?.isEmptyText(): Boolean = this.isNullOrEmpty()
