/*
 * List-mode row holder for a file: bindFile fills the name, size and date texts and toggles the
 * favorite icon and option button, and bind shows a PDF icon and, when the cover cache supports
 * the file type, requests a cover at list dimensions. The image view is tagged with the file path
 * on each bind, so a cover arriving for an earlier file is ignored once the holder has been
 * recycled. Child views are looked up through a per-holder id cache that fills on first use.
 */
package com.miretix.app.litpdf.main.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import app.file.type.FileType;
import lib.common.reader.media.cover.cache.CoverCache;
import lib.common.ui.drawable.CoverDrawable;
import lib.common.ui.util.Dimens;

public final class FileItemViewHolder
        extends RecyclerView.ViewHolder
        implements LayoutContainer
{
  public static final Companion Companion = new Companion(null);
  
  private HashMap _$_findViewCache;
  
  private final View containerView;
  
  /**
   * Cover or type icon; its tag holds the path of the file currently bound, which the cover
   * callback checks.
   */
  private final ImageView imageView;
  
  @Override
  public View getContainerView()
  {
    return this.containerView;
  }
  
  public FileItemViewHolder(View containerView)
  {
    super(containerView);
    Intrinsics.checkParameterIsNotNull(containerView, "containerView");
    this.containerView = containerView;
    View view = getContainerView().findViewById(R.id.imgType);
    Intrinsics.checkExpressionValueIsNotNull(view, "containerView.findViewById(R.id.imgType)");
    this.imageView = ((ImageView)view);
  }
  
  public final void bind(final Context context, FileItem detail, CoverCache coverCache)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(detail, "detail");
    Intrinsics.checkParameterIsNotNull(coverCache, "coverCache");
    FileType fileType = detail.getFileType();
    // Resets the look a previous cover left behind so a recycled holder starts from the plain
    // icon: centred without cropping and with no frame background.
    this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.imageView.setImageResource(R.drawable.ic_pdf_red);
    this.imageView.setTag(detail.getPath());
    FrameLayout imageLayout = (FrameLayout)_$_findCachedViewById(ViewIds.imageLayout);
    Intrinsics.checkExpressionValueIsNotNull(imageLayout, "imageLayout");
    imageLayout.setBackground(null);
    // When the cache has no cover support for this type, the PDF icon stays and no load is
    // started.
    if (coverCache.hasCover(detail.getFileType()))
    {
      int width = Dimens.INSTANCE.pixelSize(context, R.dimen.cover_list_img_width);
      int height = Dimens.INSTANCE.pixelSize(context, R.dimen.cover_list_img_height);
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
          // Compares against the path set by the latest bind; if the holder was rebound to another
          // file before the cover arrived, the paths differ and the cover is dropped.
          if (Intrinsics.areEqual((String)FileItemViewHolder.this.imageView.getTag(), cover.getPath()))
          {
            CoverDrawable drawable = CoverDrawable.Companion.create(context.getResources(), cover);
            // If no drawable can be built, the plain icon and reset layout remain.
            if (drawable != null)
            {
              // Covers are cropped to fill the image area and get a framed background, both undone
              // at the start of the next bind.
              FileItemViewHolder.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              FileItemViewHolder.this.imageView.setImageDrawable(drawable);
              ((FrameLayout)FileItemViewHolder.this._$_findCachedViewById(ViewIds.imageLayout)).setBackgroundResource(R.drawable.bg_cover_img);
            }
          }
        }
      }
      // The size requested comes from the list cover dimensions, separate from those the grid
      // holder uses.
      coverCache.loadCover(detail.getPath(), fileType, width, height, new CoverLoadedCallback());
    }
  }
  
  public final void bindFile(FileItem file, boolean favorite, boolean optionsEnabled)
  {
    Intrinsics.checkParameterIsNotNull(file, "file");
    TextView textView = (TextView)_$_findCachedViewById(ViewIds.nameText);
    Intrinsics.checkExpressionValueIsNotNull(textView, "nameText");
    textView.setText(file.getName());
    textView = (TextView)_$_findCachedViewById(ViewIds.sizeText);
    Intrinsics.checkExpressionValueIsNotNull(textView, "sizeText");
    textView.setText(file.getSize());
    textView = (TextView)_$_findCachedViewById(ViewIds.dateText);
    Intrinsics.checkExpressionValueIsNotNull(textView, "dateText");
    textView.setText(file.getDate());
    ImageView imageView = (ImageView)_$_findCachedViewById(ViewIds.imageFavorite);
    Intrinsics.checkExpressionValueIsNotNull(imageView, "imageFavorite");
    int visibility;
    // The favorite icon and the option button are hidden with GONE, so they take no room when
    // absent.
    if (favorite) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    imageView.setVisibility(visibility);
    imageView = (ImageView)_$_findCachedViewById(ViewIds.btnOption);
    Intrinsics.checkExpressionValueIsNotNull(imageView, "btnOption");
    if (optionsEnabled) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    imageView.setVisibility(visibility);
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
    
    public final FileItemViewHolder create(Context context, ViewGroup parent)
    {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // Inflated against the parent for its layout params but not attached; RecyclerView adds the
      // view itself.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_book_file_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      return new FileItemViewHolder(view);
    }
  }
}
