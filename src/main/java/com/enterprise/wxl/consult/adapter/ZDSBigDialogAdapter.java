/*
 * Backs an image pager in a ZDSBigImgDialogFragment: each page is inflated fresh with a zoomable
 * PhotoView that loads its URL beside a progress bar, and a long click toggles the fragment's
 * bottom bar. Pages are never reused: removal drops the page view and any data change rebuilds
 * every page.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;
import com.enterprise.consult.fragment.ZDSBigImgDialogFragment;
import com.enterprise.wxl.consult.util.DoubleTapListener;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZDSBigDialogAdapter extends PagerAdapter implements View.OnLongClickListener {
    private Context context;
    ZDSBigImgDialogFragment fragment;
    private ImageLoaderHelper imageLoader;
    private List<ZDSImgEntity> lists;

    public ZDSBigDialogAdapter(Context context, List<ZDSImgEntity> lists, ZDSBigImgDialogFragment fragment) {
        this.context = context;
        this.lists = lists;
        this.fragment = fragment;
        this.imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public int getItemPosition(Object object)         {
        // POSITION_NONE marks every existing page stale, so notifyDataSetChanged destroys and
        // recreates all pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View page = LayoutInflater.from(this.context).inflate(R.layout.item_zdsvp, null);
        PhotoView photoView = (PhotoView) page.findViewById(R.id.photoview);
        photoView.setTag(position);
        // Double taps go to a DoubleTapListener built on the view's underlying implementation,
        // which this cast requires to be a PhotoViewAttacher.
        photoView.setOnDoubleTapListener(new DoubleTapListener((PhotoViewAttacher) photoView.getIPhotoViewImplementation()));
        photoView.setOnPhotoTapListener(new DialogPhotoTapListener(this));
        ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.imgLoading);
        // The load listener receives this page's progress bar and photo view along with the URL
        // request.
        this.imageLoader.display(this.lists.get(position).getUrl(), photoView, 0, new ImageLoadListener(this, progressBar, photoView));
        ((ViewPager) container).addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean onLongClick(View view) {
        // The bar is hidden when the fragment reports it expanded and shown otherwise.
        if(this.fragment.expanded)
            this.fragment.hideBottomBar();
        else
            this.fragment.showBottomBar();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
