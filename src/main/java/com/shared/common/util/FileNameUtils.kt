package com.shared.common.util

/**
 * Splits a path's file name into its name and extension: "/a/b.tar.pdf" gives ("b.tar", "pdf");
 * a name without a dot has an empty extension.
 */
object FileNameUtils {
    fun splitExtension(path: String): Pair<String, String> {
        val fileName = path.substringAfterLast('/')
        val dot = fileName.lastIndexOf('.')
        return if (dot <= 0) Pair(fileName, "") else Pair(fileName.substring(0, dot), fileName.substring(dot + 1))
    }
}
