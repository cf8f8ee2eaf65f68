package versioning

/**
 * The code of a version name "major.minor.patch" that orders versions: major * 1000000 + minor * 1000
 * + patch. A missing part counts as 0, and anything after a part's leading digits (as in
 * "5.30.0-rc1") is ignored.
 */
fun parseVersion(version: String): Long {
    val parts = version.trim().split('.')
    return (0 until 3).fold(0L) { code, index ->
        code * 1000 + (parts.getOrNull(index)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L)
    }
}
