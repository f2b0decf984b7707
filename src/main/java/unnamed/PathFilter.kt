package unnamed

/** Matches a device path against a set of paths: the same path, or the same file name (case ignored). */
object PathFilter {

    @JvmStatic
    fun matchesAny(path: String?, paths: Collection<String>): Boolean {
        if (path.isNullOrBlank() || paths.isEmpty()) return false
        val name = fileName(path)
        return paths.any { other ->
            other.isNotBlank() && (other.equals(path, ignoreCase = true) || fileName(other).equals(name, ignoreCase = true))
        }
    }

    private fun fileName(path: String): String =
        path.replace('\\', '/').substringBefore('?').substringAfterLast('/')
}
