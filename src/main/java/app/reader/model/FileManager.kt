package app.reader.model

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.common.prefs.PrefsBase
import app.file.type.FileItem
import java.io.File

/**
 * The recent files (newest first) and the favourites, kept as path lists in preferences so they
 * survive a restart. [filesLiveData] gets the files of both lists again after every change.
 */
class FileManager private constructor() : PrefsBase("file_manager") {
    val filesLiveData = MutableLiveData<List<FileItem>>()

    /** Only files that still exist are listed; a deleted file keeps its entry until it is removed. */
    val recentFiles: List<FileItem>
        get() = existing(KEY_RECENTS)

    val favoriteFiles: List<FileItem>
        get() = existing(KEY_FAVORITES)

    fun listFavorites(): List<String> = read(KEY_FAVORITES)

    fun addRecent(path: String) = write(KEY_RECENTS, listOf(path) + (read(KEY_RECENTS) - path))

    fun removeRecent(path: String) = write(KEY_RECENTS, read(KEY_RECENTS) - path)

    fun setFavorite(path: String, favorite: Boolean) {
        val others = read(KEY_FAVORITES) - path
        write(KEY_FAVORITES, if (favorite) listOf(path) + others else others)
    }

    fun refresh() {
        val files = (recentFiles + favoriteFiles).distinct()
        if (Looper.myLooper() == Looper.getMainLooper()) filesLiveData.value = files else filesLiveData.postValue(files)
    }

    private fun existing(key: String) = read(key).map(::File).filter { it.isFile }.map { FileItem.of(it) }

    private fun read(key: String): List<String> =
        PrefsBase.getPreferences(this).getString(key, "")!!.split('\n').filter { it.isNotEmpty() }

    private fun write(key: String, paths: List<String>) {
        PrefsBase.getPreferences(this).edit().putString(key, paths.joinToString("\n")).apply()
        refresh()
    }

    companion object {
        private const val KEY_RECENTS = "recent_paths"
        private const val KEY_FAVORITES = "favorite_paths"
        private val manager by lazy { FileManager() }

        fun getInstance() = manager
    }
}
