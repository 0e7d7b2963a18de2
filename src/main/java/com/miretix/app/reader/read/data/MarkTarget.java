/*
 * A place in the book identified by nothing but its zero-based page index. Two targets with the
 * same index are equal and share hashCode, the index itself, so bookmarks can be matched to a
 * place by value, not by identity. Companion.of builds a target from an index.
 */
package com.miretix.app.reader.read.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A place in the book: the index of its page, counted from 0.
 */
public final class MarkTarget {
    public static final Companion Companion = new Companion(null);
    private final int index;

    public MarkTarget(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MarkTarget && ((MarkTarget) other).index == this.index;
    }

    @Override
    public int hashCode() {
        return this.index;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            // Delegates to the private constructor; the marker argument is not used.
            this();
        }

        public final MarkTarget of(int index) {
            return new MarkTarget(index);
        }
    }
}
