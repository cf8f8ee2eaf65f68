package archive

import java.io.File

/**
 * The directory an archive is extracted to when its target is an existing file: the file's name
 * without its extension, in `parent`.
 */
internal fun targetDirectory(parent: File, name: String): File = File(parent, name.substringBeforeLast('.'))
