package extraction

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Describes the extraction of the ZIP archive `zipFile` into the directory `targetDir`.
 */
class ExtractRequest(
        val zipFile: File,
        val targetDir: File
) {
    /**
     * Writes `entry`, read from `zipStream`, under `targetDir`. An entry whose path leads out of
     * `targetDir` is refused.
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun extractEntry(entry: ZipEntry, targetDir: File, zipStream: ZipInputStream) {
        val target = File(targetDir, entry.name)
        if (!target.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
            throw IOException("${entry.name} lies outside $targetDir")
        }
        val dir = if (entry.isDirectory) target else target.parentFile
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("$dir does not exist and could not be created")
        }
        if (!entry.isDirectory) {
            FileOutputStream(target).use { zipStream.copyTo(it) }
        }
    }
}
