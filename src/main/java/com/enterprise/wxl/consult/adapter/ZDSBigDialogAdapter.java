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

/**
 * Pager of full-size images, with one inflated page per entry in lists.
 */
public class ZDSBigDialogAdapter extends PagerAdapter implements View.OnLongClickListener {
    private Context context;
    ZDSBigImgDialogFragment fragment;
    private ImageLoaderHelper imageLoader;
    private List<ZDSImgEntity> lists;

    public ZDSBigDialogAdapter(Context paramContext, List<ZDSImgEntity> paramList, ZDSBigImgDialogFragment paramZDSBigImgDialogFragment) {
        this.context = paramContext;
        this.lists = paramList;
        this.fragment = paramZDSBigImgDialogFragment;
        this.imageLoader = ImageLoaderHelper.getInstance(paramContext);
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) paramObject);
    }

    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public int getItemPosition(Object paramObject)         {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to
        // lists appear.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        View localView = LayoutInflater.from(this.context).inflate(R.layout.item_zdsvp, null);
        PhotoView localPhotoView = (PhotoView) localView.findViewById(R.id.photoview);
        localPhotoView.setTag(Integer.valueOf(paramInt));
        // Double taps go to the photo's PhotoViewAttacher; the cast needs PhotoView's
        // implementation to be that class.
        localPhotoView.setOnDoubleTapListener(new DoubleTapListener((PhotoViewAttacher) localPhotoView.getIPhotoViewImplementation()));
        localPhotoView.setOnPhotoTapListener(new DialogPhotoTapListener(this));
        ProgressBar localProgressBar = (ProgressBar) localView.findViewById(R.id.imgLoading);
        // ImageLoadListener receives this page's own progress bar and photo view.
        this.imageLoader.display(((ZDSImgEntity) this.lists.get(paramInt)).getUrl(), localPhotoView, 0, new ImageLoadListener(this, localProgressBar, localPhotoView));
        ((ViewPager) paramView).addView(localView);
        // The returned page view is the object that isViewFromObject and destroyItem later
        // receive.
        return localView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }

    @Override
    public boolean onLongClick(View paramView) {
        // Toggles the fragment's bottom bar according to its expanded flag. Returning false leaves
        // the long click unconsumed.
        if(this.fragment.expanded)
            this.fragment.hideBottomBar();
        else
            this.fragment.showBottomBar();
        return false;
    }
}
