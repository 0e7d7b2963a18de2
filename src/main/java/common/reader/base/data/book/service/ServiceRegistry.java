package common.reader.base.data.book.service;

import android.content.Context;
import android.content.SharedPreferences;

import common.reader.base.data.book.entity.FileRecord;

/**
 * Keeps the reading state of each file (its last page) by path, so the same file opens again
 * where it was left.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("read_records", Context.MODE_PRIVATE);
    }

    public final void save(Context context, FileRecord record) {
        prefs(context).edit().putInt(record.getPath(), record.getLastPage()).apply();
    }

    /**
     * Sets the record's last page to the saved one; a file never saved keeps its own.
     */
    public final void restore(Context context, FileRecord record) {
        record.setLastPage(prefs(context).getInt(record.getPath(), record.getLastPage()));
    }
}
