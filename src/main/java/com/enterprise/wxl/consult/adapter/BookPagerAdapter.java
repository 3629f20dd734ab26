/*
 * Supplies the pages of a tabbed book list: one page per title, each a new BookListFragment whose
 * arguments set the book type and the isDoctor flag from the page position.
 */
package com.enterprise.wxl.consult.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.enterprise.consult.fragment.BookListFragment;
import com.enterprise.wxl.consult.entity.Constant;

public class BookPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public BookPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The titles' length is the page count.
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle;

        // Position 0 uses Constant.BOOKTYPE_TXTIMG with isDoctor true; position 1 uses
        // BOOKTYPE_MOBILE and every higher position BOOKTYPE_OFFLINE, both with isDoctor false, so
        // with five titles pages 2, 3 and 4 all list the offline type.
        if(position == 0) {
            bundle = new Bundle();
            bundle.putInt("type", Constant.BOOKTYPE_TXTIMG);
            bundle.putBoolean("isDoctor", true);
            return BookListFragment.newInstance(bundle);
        }else if(position == 1){
            bundle = new Bundle();
            bundle.putInt("type", Constant.BOOKTYPE_MOBILE);
            bundle.putBoolean("isDoctor", false);
            return BookListFragment.newInstance(bundle);
        }else{
            bundle = new Bundle();
            bundle.putInt("type", Constant.BOOKTYPE_OFFLINE);
            bundle.putBoolean("isDoctor", false);
            return BookListFragment.newInstance(bundle);

        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
