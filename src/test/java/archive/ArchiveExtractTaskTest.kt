package archive

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ArchiveExtractTaskTest {
    @Test
    fun unpacksAZipIntoTheDirectory() {
        val dir = Files.createTempDirectory("extract").toFile()
        val zip = File(dir, "docs.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("a.txt")); out.write("one".toByteArray())
            out.putNextEntry(ZipEntry("sub/b.txt")); out.write("two".toByteArray())
        }
        runBlocking { ArchiveExtractTask(zip, File(dir, "out")).run() }
        assertEquals("one", File(dir, "out/a.txt").readText())
        assertEquals("two", File(dir, "out/sub/b.txt").readText())
    }
}
