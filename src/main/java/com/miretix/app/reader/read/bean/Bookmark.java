package com.miretix.app.reader.read.bean;

import com.miretix.app.reader.read.data.MarkTarget;

/**
 * A bookmark the reader added: its name and the place it points at.
 */
public final class Bookmark {
    private final String name;
    private final MarkTarget location;

    public Bookmark(String name, MarkTarget location) {
        this.name = name;
        this.location = location;
    }

    public final String getName() {
        return this.name;
    }

    public final MarkTarget getLocation() {
        return this.location;
    }
}
