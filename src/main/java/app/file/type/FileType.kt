/*
 * Classifies a file into a fixed set of document kinds: a directory wins first, then the
 * lowercased extension picks the kind, and any unrecognized extension becomes Other. Each kind's
 * label doubles as its type name, which fromTypeId matches to restore the kind.
 */
package app.file.type

import com.shared.common.util.FileNameUtils
import java.io.File
import java.util.Locale

enum class FileType(code: Int, val label: String) {
    Pdf(10, "PDF"),
    Epub(11, "EPUB"),
    Mobi(12, "MOBI"),
    Fb2(13, "FB2"),
    Txt(21, "TXT"),
    Json(22, "JSON"),
    Xml(23, "XML"),
    Html(24, "HTML"),
    Directory(0, "DIR"),
    Other(1, "?");

    companion object {
        fun fromFile(file: File): FileType {
            if (file.isDirectory) {
                return Directory
            }

            val extension = FileNameUtils.splitExtension(file.absolutePath).second
            return when (extension.lowercase(Locale.getDefault())) {
                "pdf" -> Pdf
                "epub" -> Epub
                "mobi" -> Mobi
                "fb2" -> Fb2
                "txt" -> Txt
                "json" -> Json
                "xml" -> Xml
                "html", "htm" -> Html
                else -> Other
            }
        }

        fun fromTypeId(typeId: String): FileType {
            // Matches on the label, so "PDF" gives Pdf; an unknown id makes the !! throw
            // NullPointerException.
            return values().firstOrNull { it.typeName == typeId }!!
        }
    }

    val typeName: String
        get() = label
}
