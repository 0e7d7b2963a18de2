/*
 * Binds a list of Bookmark into layout_mark_item rows showing the name and the one-based page
 * number, coloured by the read theme when one is set. The setters only store their values and
 * never notify the adapter, so the caller must notify it for rows to change. Click listeners are
 * looked up when a click happens and may be null, in which case a click does nothing.
 */
package com.miretix.app.reader.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.reader.read.bean.Bookmark;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark rows: name and page, in the colours of the read theme; a click and a long click each
 * hand the row's bookmark to their listener.
 */
public final class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkHolder> {
    private final Context context;
    /**
     * Starts as an empty list so getItemCount works before setData is called.
     */
    private List<Bookmark> data = new ArrayList<>();
    private ReadTheme theme;
    private Function1<? super Bookmark, Unit> onItemClick;
    private Function1<? super Bookmark, Unit> onItemLongClick;

    public MarkAdapter(Context context) {
        this.context = context;
    }

    public final ReadTheme getTheme() {
        return this.theme;
    }

    public final void setTheme(ReadTheme theme) {
        this.theme = theme;
    }

    public final void setData(List<Bookmark> data) {
        // The caller's list itself is kept, not a copy; nothing is redrawn until the caller
        // notifies the adapter.
        this.data = data;
    }

    public final void setOnItemClick(Function1<? super Bookmark, Unit> listener) {
        this.onItemClick = listener;
    }

    public final void setOnItemLongClick(Function1<? super Bookmark, Unit> listener) {
        this.onItemLongClick = listener;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public MarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarkHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MarkHolder holder, int position) {
        final Bookmark bookmark = this.data.get(position);
        holder.nameText.setText(bookmark.getName());
        // Page indexes count from 0, so index 0 is shown as "1".
        holder.pageText.setText(String.valueOf(bookmark.getLocation().getIndex() + 1));
        if (this.theme != null) {
            holder.nameText.setTextColor(this.theme.getTextColor());
            // The page number uses the theme's inactive colour to set it apart from the name.
            holder.pageText.setTextColor(this.theme.getInactiveColor());
        }
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at click time, so one set after binding still applies.
            if (this.onItemClick != null) this.onItemClick.invoke(bookmark);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (this.onItemLongClick != null) this.onItemLongClick.invoke(bookmark);
            // Returning true consumes the long click even when no listener is set.
            return true;
        });
    }

    /**
     * Holds the row's two text views so binding does not look them up again.
     */
    static final class MarkHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView pageText;

        MarkHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.markName);
            this.pageText = view.findViewById(R.id.markPage);
        }
    }
}
