/*
 * Shows a pager of images taken from the arguments, with a page indicator and a bottom bar that
 * holds save and close buttons. onCreateView looks up the views. onActivityCreated then reads
 * "entities" and "position" from the arguments, so the bundle given to newInstance must carry
 * both. The adapter gets this fragment, and showBottomBar and hideBottomBar keep expanded in step
 * with whichever of them ran last.
 */
package com.enterprise.consult.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ZDSBigDialogAdapter;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;
import com.enterprise.wxl.consult.util.SaveImageTask;
import com.enterprise.wxl.consult.widget.CirclePageIndicator;
import com.enterprise.wxl.consult.widget.HackyViewPager;

import java.util.List;

public class ZDSBigImgDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private HackyViewPager viewPager;
    private List<ZDSImgEntity> entities;
    /**
     * Set only by showBottomBar and hideBottomBar. hideBottomBarIfShown decides from the bar's
     * visibility, not from this flag.
     */
    public boolean expanded;
    private LinearLayout bottomBar;
    private CirclePageIndicator pageIndicator;
    private ZDSBigDialogAdapter adapter;
    private Button saveButton, closeButton;

    public static ZDSBigImgDialogFragment newInstance(Bundle bundle) {
        ZDSBigImgDialogFragment bigImgDialogFragment = new ZDSBigImgDialogFragment();
        bigImgDialogFragment.setArguments(bundle);
        return bigImgDialogFragment;
    }

    public void showBottomBar() {
        expanded = true;
        bottomBar.setVisibility(View.VISIBLE);
        Animation slideInUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        bottomBar.startAnimation(slideInUp);
    }

    public void hideBottomBar() {
        expanded = false;
        Animation slideOutDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        bottomBar.startAnimation(slideOutDown);
        bottomBar.setVisibility(View.GONE);
    }

    // Returns true only when the bottom bar was already hidden.
    public boolean hideBottomBarIfShown() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            hideBottomBar();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        entities = getArguments().getParcelableArrayList("entities");
        adapter = new ZDSBigDialogAdapter(getActivity(), entities, this);
        viewPager.setAdapter(adapter);
        // The start page is chosen after the adapter is attached, so the requested index refers to
        // the adapter's pages.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        // A single image hides the indicator. Any other size, an empty list included, binds the
        // indicator to the pager.
        if (entities.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setViewPager(viewPager);
        }
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_img) {
            // The page view is found by a tag equal to the current index, so the adapter's pages
            // must be tagged with their position for iv to be found.
            ImageView iv = (ImageView) viewPager.findViewWithTag(viewPager.getCurrentItem());
            String url = entities.get(viewPager.getCurrentItem()).getUrl();
            // The name keeps the last slash, so a url ending in "/img/a.jpg" gives "/a.jpg".
            String fileName = url.substring(url.lastIndexOf("/"));
            // The bitmap is the one the current page shows, so its drawable must be a
            // BitmapDrawable for this cast to succeed.
            new SaveImageTask(((BitmapDrawable) iv.getDrawable()).getBitmap(), fileName).execute();
            hideBottomBar();
        } else if (v.getId() == R.id.dialog_close) {
            hideBottomBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bigimgdialog, null);
        viewPager = (HackyViewPager) view.findViewById(R.id.big_img_pager);
        bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.viewpageindicator);
        saveButton = (Button) view.findViewById(R.id.save_img);
        closeButton = (Button) view.findViewById(R.id.dialog_close);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
