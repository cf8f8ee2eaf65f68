package versioning

/**
 * Turns a version such as "5.30.0" into a number that orders as the versions do: the first three
 * parts, each below 1000; a missing part or one that is not a number counts as 0.
 */
fun parseVersion(version: String): Long {
    val parts = version.split('.').map { part -> part.takeWhile { it.isDigit() }.toLongOrNull() ?: 0L }
    return (0 until 3).fold(0L) { code, i -> code * 1000 + (parts.getOrNull(i) ?: 0L) }
}
