/*
 * Feeds a RecyclerView with FileItemData rows, keeping an optional loading row pinned at index 0
 * ahead of the rows supplied by setItems. Attaching to a view with a GridLayoutManager switches
 * file rows to grid cells and makes title and loading rows span the full width; detaching switches
 * back to list rows. The row type chooses the holder, and file holders are tagged with their
 * FileItem so one shared click listener can report it to the FileClickListener. When options are
 * enabled, a long press and, in list mode, the option button pass the row's FileItemData to the
 * option listener.
 */
package com.miretix.app.litpdf.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.litpdf.main.viewholder.FileItemViewHolder;
import com.miretix.app.litpdf.main.viewholder.GridItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;
import app.res.ids.ViewIds;
import app.file.type.FileClickListener;
import app.file.type.FileItem;
import lib.common.reader.media.cover.cache.CoverCache;
import lib.common.reader.view.holder.LoadingViewHolder;
import lib.common.reader.view.holder.TitleViewHolder;

public final class FileListAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private FileClickListener fileClickListener;
  /**
   * Set only while attached under a GridLayoutManager; file holders created while it is false are
   * list rows.
   */
  private boolean gridMode;
  private Function1<? super FileItemData, Unit> itemOptionListener;
  private final Context context;
  private final boolean optionsEnabled;
  /**
   * Index 0 holds the loading row when one is shown; everything after it comes from the last
   * setItems call.
   */
  private final List<FileItemData> items;
  /**
   * Shared by every file holder; it reads the FileItem from the clicked view's tag instead of
   * capturing a row.
   */
  private final View.OnClickListener itemClickListener;
  private final CoverCache coverCache;
  
  public FileListAdapter(Context context, boolean optionsEnabled)
  {
    Intrinsics.checkParameterIsNotNull(context, "_context");
    this.context = context;
    this.optionsEnabled = optionsEnabled;
    this.items = new ArrayList<>();
    this.itemClickListener = new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        if (view != null)
        {
          Object tag = view.getTag();
          if (tag instanceof FileItem)
          {
            FileClickListener listener = FileListAdapter.this.getFileClickListener();
            if (listener != null) {
              listener.onFileClick((FileItem)tag);
            }
          }
        }
      }
    };
    this.coverCache = CoverCache.Companion.getInstance();
  }
  
  // Applies the default value of optionsEnabled when bit 2 of the mask is set.
  public FileListAdapter(Context context, boolean optionsEnabled, int mask, DefaultConstructorMarker marker)
  {
    // Mask bit 2 marks optionsEnabled as omitted, so it defaults to true; for example, mask 2 with
    // false still enables options.
    this(context, (mask & 2) != 0 ? true : optionsEnabled);
  }
  
  // Applies the default (empty) loading text when bit 2 of the mask is set.
  public static void setLoading$default(FileListAdapter adapter, boolean loading, String loadText, int mask, Object unused)
  {
    adapter.setLoading(loading, (mask & 2) != 0 ? "" : loadText);
  }
  
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
    Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if ((layoutManager instanceof GridLayoutManager))
    {
      // Title and loading rows take the whole grid row.
      ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
      {
        @Override
        public int getSpanSize(int position)
        {
          // Positions outside the current list fall back to a single span.
          if (position >= FileListAdapter.this.items.size()) {
            return 1;
          }
          // With span count 3, a title or loading row returns 3 and fills its grid row, while a
          // file row returns 1 and takes one cell.
          return FileListAdapter.this.items.get(position).isNonFile() ? ((GridLayoutManager)layoutManager).getSpanCount() : 1;
        }
      });
      this.gridMode = true;
    }
  }
  
  public final void setFileClickListener(FileClickListener fileClickListener)
  {
    this.fileClickListener = fileClickListener;
  }
  
  public final void setItemOptionListener(Function1<? super FileItemData, Unit> itemOptionListener)
  {
    this.itemOptionListener = itemOptionListener;
  }
  
  public final void setItems(List<FileItemData> datas)
  {
    Intrinsics.checkParameterIsNotNull(datas, "datas");
    // Keeps an existing loading row at the head, so new data does not drop it while loading is
    // still on.
    if (hasLoadingItem())
    {
      FileItemData loadingItem = this.items.get(0);
      this.items.clear();
      this.items.add(loadingItem);
    }
    else
    {
      this.items.clear();
    }
    this.items.addAll(datas);
    // A full refresh is used because both the size and the contents may change.
    notifyDataSetChanged();
  }
  
  public final void setLoading(boolean loading, String loadText)
  {
    Intrinsics.checkParameterIsNotNull(loadText, "loadText");
    // On an empty list only a loading request has an effect: the row is added and control falls
    // through to the insert notification.
    if (this.items.isEmpty())
    {
      if (loading) {
        this.items.add(FileItemData.Companion.ofLoading(loadText));
      } else {
        return;
      }
    }
    else
    {
      boolean hasLoading = hasLoadingItem();
      if (loading)
      {
        // At most one loading row is kept; a repeated request is ignored even if its text differs.
        if (hasLoading) {
          return;
        }
        this.items.add(0, FileItemData.Companion.ofLoading(loadText));
      }
      else
      {
        // Turning loading off removes the head row only if it is a loading row, and sends its own
        // removal notice, skipping the insert notification below.
        if (hasLoading)
        {
          this.items.remove(0);
          notifyItemRemoved(0);
        }
        return;
      }
    }
    // Reached only after a loading row was added at index 0.
    notifyItemInserted(0);
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // The row type doubles as the view type, so onCreateViewHolder receives 0, 1 or 2.
    return this.items.get(position).getType();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    RecyclerView.ViewHolder holder;
    if (viewType != 0) {
      if (viewType != 1)
      {
        if (viewType != 2) {
          // Any other view type raises this Exception unchecked through sneakyThrow.
          throw sneakyThrow(new Exception("wrong view type : " + viewType));
        }
        holder = LoadingViewHolder.Companion.create(this.context, parent);
      }
      else if (this.gridMode) {
        holder = GridItemViewHolder.Companion.create(this.context, parent);
      } else {
        holder = FileItemViewHolder.Companion.create(this.context, parent);
      }
    }
    else {
      holder = TitleViewHolder.Companion.create(this.context, parent);
    }
    return holder;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // Captured per bind, so the option callbacks report the row bound here, not whatever occupies
    // the position later.
    final FileItemData itemData = this.items.get(position);
    if ((holder instanceof LoadingViewHolder)) {
      ((LoadingViewHolder)holder).bind(itemData.getTitle());
    }
    if ((holder instanceof TitleViewHolder)) {
      ((TitleViewHolder)holder).bind(itemData.getTitle());
    }
    if ((holder instanceof FileItemViewHolder))
    {
      FileItem file = itemData.getFile();
      // A file-type row without a file is left unbound.
      if (file != null)
      {
        FileItemViewHolder fileHolder = (FileItemViewHolder)holder;
        fileHolder.bindFile(file, itemData.isFavorite(), this.optionsEnabled);
        fileHolder.bind(this.context, file, this.coverCache);
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // This tag is what itemClickListener reads to find the clicked file.
        itemView.setTag(file);
        holder.itemView.setOnClickListener(this.itemClickListener);
        // The option button and a long press both hand the row data to the option listener; with
        // options off, bindFile hides the button.
        if (this.optionsEnabled)
        {
          ((ImageView)((LayoutContainer)holder).getContainerView().findViewById(ViewIds.btnOption)).setOnClickListener(new View.OnClickListener()
          {
            @Override
            public final void onClick(View view)
            {
              Function1<FileItemData, Unit> listener = FileListAdapter.this.getItemOptionListener();
              if (listener != null) {
                listener.invoke(itemData);
              }
            }
          });
          holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
          {
            @Override
            public final boolean onLongClick(View view)
            {
              Function1<FileItemData, Unit> listener = FileListAdapter.this.getItemOptionListener();
              if (listener != null) {
                listener.invoke(itemData);
              }
              return true;
            }
          });
          return;
        }
      }
    }
    else if ((holder instanceof GridItemViewHolder))
    {
      FileItem file = itemData.getFile();
      if (file != null)
      {
        ((GridItemViewHolder)holder).bindFile(file.getName(), itemData.isFavorite());
        ((GridItemViewHolder)holder).bind(this.context, file, this.coverCache);
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        itemView.setTag(file);
        holder.itemView.setOnClickListener(this.itemClickListener);
        // Grid cells get no option button listener, so a long press is their only route to the
        // option listener.
        if (this.optionsEnabled) {
          holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
          {
            @Override
            public final boolean onLongClick(View view)
            {
              Function1<FileItemData, Unit> listener = FileListAdapter.this.getItemOptionListener();
              if (listener != null) {
                listener.invoke(itemData);
              }
              return true;
            }
          });
        }
      }
    }
  }
  
  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView)
  {
    Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
    // Holders created after this are list rows again.
    this.gridMode = false;
  }
  
  public final FileClickListener getFileClickListener()
  {
    return this.fileClickListener;
  }
  
  public final boolean hasLoadingItem()
  {
    // Only the head row is checked, which is where setLoading places the loading row.
    return !this.items.isEmpty() && this.items.get(0).getType() == 2;
  }
  
  @SuppressWarnings("unchecked")
  public final Function1<FileItemData, Unit> getItemOptionListener()
  {
    return (Function1<FileItemData, Unit>)this.itemOptionListener;
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // T is inferred as an unchecked type at the call site and the cast is erased, so the original
    // exception propagates without a throws clause; the RuntimeException return type lets callers
    // write throw sneakyThrow(...) to end a branch.
    throw (T)thrown;
  }
}
