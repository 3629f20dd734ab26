package com.enterprise.wxl.consult.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The pages are the supplied views themselves, so instantiateItem returns the view and
 * isViewFromObject compares by identity.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ExpressionPagerAdapter(List<View> paramList) {
        this.views = paramList;
    }

    /**
     * Removes the view found at this position in the list, so the list must not change while pages
     * are attached.
     */
    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) this.views.get(paramInt));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager) paramView).addView((View) this.views.get(paramInt));
        return this.views.get(paramInt);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
