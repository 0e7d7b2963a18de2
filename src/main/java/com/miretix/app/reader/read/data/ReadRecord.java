package com.miretix.app.reader.read.data;

/**
 * One entry of the contents: its title, the index of its page and its depth (0 for the top level).
 */
public final class ReadRecord {
    private final String title;
    private final int pageIndex;
    private final int level;

    public ReadRecord(String title, int pageIndex, int level) {
        this.title = title;
        this.pageIndex = pageIndex;
        this.level = level;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final int getLevel() {
        return this.level;
    }
}
