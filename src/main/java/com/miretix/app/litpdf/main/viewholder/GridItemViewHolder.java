/*
 * Grid-cell holder for a file: bindFile shows the name and favorite icon, and bind shows a default
 * PDF icon while requesting a cover at grid dimensions when the cover cache supports the file
 * type. The cover image view and the default icon are toggled against each other, so after each
 * bind or cover arrival only one of them is visible. The image view's tag carries the bound file
 * path so a late cover for a previous file is discarded, and child views come from a per-holder id
 * cache filled on first use.
 */
package com.miretix.app.litpdf.main.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.reader.pdf.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.android.extensions.LayoutContainer;
import app.res.ids.ViewIds;
import app.file.type.FileItem;
import lib.common.reader.media.cover.cache.CoverCache;
import lib.common.ui.drawable.CoverDrawable;
import lib.common.ui.util.Dimens;

public final class GridItemViewHolder
  extends RecyclerView.ViewHolder
  implements LayoutContainer
{
  public static final Companion Companion = new Companion(null);
  
  private HashMap _$_findViewCache;
  
  private final View containerView;
  
  private final ImageView imageView;
  
  @Override
  public View getContainerView()
  {
    return this.containerView;
  }
  
  public GridItemViewHolder(View containerView)
  {
    super(containerView);
    Intrinsics.checkParameterIsNotNull(containerView, "containerView");
    this.containerView = containerView;
    // itemView is the view passed to super, so this is the same lookup as on containerView.
    View view = itemView.findViewById(R.id.imgType);
    Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.imgType)");
    this.imageView = ((ImageView)view);
  }
  
  public final void bind(final Context context, FileItem detail, CoverCache coverCache)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(detail, "detail");
    Intrinsics.checkParameterIsNotNull(coverCache, "coverCache");
    // Tagging before the load starts lets the callback tell whether this holder still shows this
    // file.
    this.imageView.setTag(detail.getPath());
    // Each bind starts from the default icon and hides any cover left over from an earlier binding
    // of a recycled holder.
    this.imageView.setVisibility(View.GONE);
    ((ImageView)_$_findCachedViewById(ViewIds.imgDefaultType)).setImageResource(R.drawable.ic_pdf_red);
    ImageView defaultTypeView = (ImageView)_$_findCachedViewById(ViewIds.imgDefaultType);
    Intrinsics.checkExpressionValueIsNotNull(defaultTypeView, "imgDefaultType");
    defaultTypeView.setVisibility(View.VISIBLE);
    // Without cover support for this type, only the default icon is shown.
    if (coverCache.hasCover(detail.getFileType()))
    {
      int width = Dimens.INSTANCE.pixelSize(context, R.dimen.cover_grid_img_width);
      int height = Dimens.INSTANCE.pixelSize(context, R.dimen.cover_grid_img_height);
      // Shows the cover only if this holder still displays the same file.
      final class CoverLoadedCallback
        extends Lambda
        implements Function1
      {
        CoverLoadedCallback()
        {
          super(1);
        }
        
        @Override
        public Object invoke(Object cover)
        {
          onCoverLoaded((CoverCache.Cover)cover);
          return Unit.INSTANCE;
        }
        
        public final void onCoverLoaded(CoverCache.Cover cover)
        {
          Intrinsics.checkParameterIsNotNull(cover, "it");
          // A holder rebound to another file before the cover arrives has a different tag, so the
          // old cover is not shown.
          if (Intrinsics.areEqual((String)GridItemViewHolder.this.imageView.getTag(), cover.getPath()))
          {
            CoverDrawable drawable = CoverDrawable.Companion.create(context.getResources(), cover);
            if (drawable != null)
            {
              // Swaps the views, showing the cover and hiding the default icon, until the next
              // bind reverses it.
              GridItemViewHolder.this.imageView.setImageDrawable(drawable);
              GridItemViewHolder.this.imageView.setVisibility(View.VISIBLE);
              ImageView defaultView = (ImageView)GridItemViewHolder.this._$_findCachedViewById(ViewIds.imgDefaultType);
              Intrinsics.checkExpressionValueIsNotNull(defaultView, "imgDefaultType");
              defaultView.setVisibility(View.GONE);
            }
          }
        }
      }
      // Grid cover dimensions are used, so the same file is requested at a different size than by
      // the list holder.
      coverCache.loadCover(detail.getPath(), detail.getFileType(), width, height, new CoverLoadedCallback());
    }
  }
  
  public final void bindFile(String name, boolean favorite)
  {
    Intrinsics.checkParameterIsNotNull(name, "name");
    TextView textView = (TextView)_$_findCachedViewById(ViewIds.nameText);
    Intrinsics.checkExpressionValueIsNotNull(textView, "nameText");
    // Unlike the list holder, only the name and favorite state are set here.
    textView.setText(name);
    ImageView favoriteView;
    int visibility;
    // Both branches fetch the same view and differ only in visibility.
    if (favorite)
    {
      favoriteView = (ImageView)_$_findCachedViewById(ViewIds.imageFavorite);
      Intrinsics.checkExpressionValueIsNotNull(favoriteView, "imageFavorite");
      visibility = View.VISIBLE;
    }
    else
    {
      favoriteView = (ImageView)_$_findCachedViewById(ViewIds.imageFavorite);
      Intrinsics.checkExpressionValueIsNotNull(favoriteView, "imageFavorite");
      visibility = View.GONE;
    }
    favoriteView.setVisibility(visibility);
  }
  
  // Looks up a view in the container once and caches it by id.
  @SuppressWarnings("unchecked")
  public View _$_findCachedViewById(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
    // A null entry, such as for an id not in the layout, is not remembered as missing: the next
    // call searches the container again.
    if (view == null)
    {
      View container = getContainerView();
      if (container == null) {
        return null;
      }
      view = container.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final GridItemViewHolder create(Context context, ViewGroup parent)
    {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // Inflated against the parent for its layout params but not attached; RecyclerView adds the
      // view itself.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_file_grid_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      return new GridItemViewHolder(view);
    }
  }
}
