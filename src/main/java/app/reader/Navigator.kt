package app.reader

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.file.type.FileType
import com.miretix.app.litpdf.main.MainActivity
import com.miretix.app.reader.pdf.PdfReadActivity
import common.reader.base.data.book.entity.FileRecord
import java.io.File

/**
 * Opens the screens that other screens start: the reader and the main screen.
 */
object Navigator {
    // Typed, so the Java class's Companion field is meant rather than its nested class.
    private val reader: PdfReadActivity.Companion = PdfReadActivity.Companion

    fun openFile(context: Context, path: String, name: String, from: Int) {
        reader.start(context, FileRecord(path, name, from))
    }

    /**
     * The reader opens paths: a file: uri gives its path, a content: uri is copied into the cache
     * folder first. A file that cannot be read is left to the reader's open error.
     */
    fun showBookViewer(context: Context, uri: Uri, type: FileType, from: Int) {
        val file = if (uri.scheme == ContentResolver.SCHEME_CONTENT) copyToCache(context, uri) else File(uri.path.orEmpty())
        openFile(context, file.absolutePath, file.name, from)
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty().substringAfterLast('/')
        val file = File(context.cacheDir, name.ifEmpty { "shared.pdf" })
        runCatching { context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } } }
        return file
    }

    fun backToMain(context: Context) {
        MainActivity.launcher.start(context)
    }
}
