package com.enterprise.wxl.consult.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.enterprise.consult.fragment.BookListFragment;

/**
 * Each getItem call builds a new BookListFragment from a fresh Bundle.
 */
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
    public Fragment getItem(int paramInt) {
        Bundle localBundle;

        // Position 0 lists type 2 with isDoctor true. Position 1 lists type 7, and every later
        // position type 8, both with isDoctor false.
        if(paramInt == 0) {
            localBundle = new Bundle();
            localBundle.putInt("type", 2);
            localBundle.putBoolean("isDoctor", true);
            return BookListFragment.newInstance(localBundle);
        }else if(paramInt == 1){
            localBundle = new Bundle();
            localBundle.putInt("type", 7);
            localBundle.putBoolean("isDoctor", false);
            return BookListFragment.newInstance(localBundle);
        }else{
            localBundle = new Bundle();
            localBundle.putInt("type", 8);
            localBundle.putBoolean("isDoctor", false);
            return BookListFragment.newInstance(localBundle);

        }

    }

    @Override
    public CharSequence getPageTitle(int paramInt) {
        return this.titles[paramInt];
    }
}
