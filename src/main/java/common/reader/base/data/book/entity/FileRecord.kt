package common.reader.base.data.book.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The file a reader opens, handed to it as an intent extra. [from] tells who opened it (0 the file
 * lists, 1 or 2 another app); [lastPage] is the page the reader was on, saved with the reading state.
 */
class FileRecord(val path: String, val name: String, val from: Int) : Parcelable {
    var lastPage: Int = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeInt(from)
        dest.writeInt(lastPage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileRecord> {
            override fun createFromParcel(source: Parcel) =
                FileRecord(source.readString()!!, source.readString()!!, source.readInt()).also { it.lastPage = source.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<FileRecord>(size)
        }

        fun empty() = FileRecord("", "", 0)
    }
}
