package unnamed

/**
 * Speed text as the live screens show it: "<number> <unit>" with the number rounded to a whole
 * value, e.g. "36.57 km/h" -> "37 km/h". Text that does not start with a number is returned as it is.
 */
fun formatSpeedText(text: String): String {
    val match = Regex("^\\s*(-?\\d+(?:\\.\\d+)?)\\s*(.*)$").find(text) ?: return text
    val number = match.groupValues[1].toDoubleOrNull() ?: return text
    val unit = match.groupValues[2].trim()
    val rounded = Math.round(number).toString()
    return if (unit.isEmpty()) rounded else "$rounded $unit"
}
