/*
 * Shows three booking lists as tabs. Each list is a BookListFragment child, created lazily with
 * its own type and isDoctor flag and then kept alive with show and hide instead of being replaced.
 * Selecting a tab shows its child, refreshing it if it already existed, and unselecting a tab
 * hides it. onActivityCreated opens the first tab, and every later onStart refreshes the selected
 * one.
 */
package com.enterprise.consult.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.Constant;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class MyBookFragment extends Fragment implements
		TabLayout.OnTabSelectedListener {

	private AllHeadView headView;
	private TabLayout tabLayout;
	private String[] tabTitles;
	private BookListFragment doctorListFragment, phoneListFragment,
			serviceListFragment;
	/**
	 * True until the first onStart, which skips the refresh because onActivityCreated has just
	 * created tab 0.
	 */
	private boolean firstLaunch;

	/**
	 * Index 0 is the doctor list, 1 the phone list, and any other index the service list. A child
	 * already added is shown and refreshed; otherwise a new one is created from type and isDoctor
	 * arguments and added to the container.
	 */
	private void showTab(int index) {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		// A new Bundle is built on each call but is only used when a child has to be created.
		Bundle data = new Bundle();
		if (index == 0) {
			if (doctorListFragment != null && doctorListFragment.isAdded()) {
				transaction.show(doctorListFragment);
				doctorListFragment.refresh();
			} else {
				data.putInt("type", Constant.BOOKTYPE_TXTIMG);
				data.putBoolean("isDoctor", true);
				doctorListFragment = BookListFragment.newInstance(data);
				transaction.add(R.id.my_book_list_container,
						doctorListFragment);
			}
		} else if (index == 1) {
			if (phoneListFragment != null && phoneListFragment.isAdded()) {
				transaction.show(phoneListFragment);
				phoneListFragment.refresh();
			} else {
				data.putInt("type", Constant.BOOKTYPE_MOBILE);
				data.putBoolean("isDoctor", false);
				phoneListFragment = BookListFragment.newInstance(data);
				transaction.add(R.id.my_book_list_container,
						phoneListFragment);
			}
		} else {
			if (serviceListFragment != null && serviceListFragment.isAdded()) {
				transaction.show(serviceListFragment);
				serviceListFragment.refresh();
			} else {
				data.putInt("type", Constant.BOOKTYPE_OFFLINE);
				data.putBoolean("isDoctor", false);
				serviceListFragment = BookListFragment.newInstance(data);
				transaction.add(R.id.my_book_list_container,
						serviceListFragment);
			}
		}
		transaction.commit();
	}

	/**
	 * Hides the child for the given index. This relies on that tab having been shown before, which
	 * holds because only a previously selected tab can be unselected.
	 */
	private void hideTab(int index) {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (index == 0)
			transaction.hide(doctorListFragment);
		else if (index == 1)
			transaction.hide(phoneListFragment);
		else
			transaction.hide(serviceListFragment);
		transaction.commit();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		showTab(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		hideTab(tab.getPosition());
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		headView.setContent(getString(R.string.my_book));
		headView.hideBackButton();
		// The tabs are added before the listener is set, so the automatic selection of the first
		// tab does not call showTab; showTab(0) then creates it explicitly.
		for (String tabTitle : tabTitles)
			tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
		tabLayout.setOnTabSelectedListener(this);
		showTab(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLaunch = true;
		tabTitles = getResources().getStringArray(R.array.my_book_tabs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_book, null);
		headView = (AllHeadView) rootView
				.findViewById(R.id.my_book_head_layout);
		tabLayout = (TabLayout) rootView.findViewById(R.id.my_book_tabs);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.my_book));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.my_book));
	}

	@Override
	public void onStart() {
		super.onStart();
		// After the first start, returning to this screen refreshes only the list of the selected
		// tab.
		if (firstLaunch)
			firstLaunch = false;
		else {
			if (tabLayout.getSelectedTabPosition() == 0)
				doctorListFragment.refresh();
			else if (tabLayout.getSelectedTabPosition() == 1)
				phoneListFragment.refresh();
			else
				serviceListFragment.refresh();
		}
	}
}
