/*
 * Shows one kind of booking as a paged list inside a pull-to-refresh frame. onActivityCreated
 * wires the adapter and the listeners, then posts BookListRetryTask for the first load. A pull
 * goes through onRefreshBegin and an idle scroll at the bottom goes through onScrollStateChanged,
 * and both end in loadBooks, which hands the request to BookListCallback. The list, adapter,
 * flags, page counters and footer are left package-private, so BookListCallback and the two tasks
 * can reach them. onCreate must run before onActivityCreated, since the adapter wraps the bookList
 * made there.
 */
package com.enterprise.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.OrderInfoActivity;
import com.enterprise.wxl.consult.adapter.BookListAdapter;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.entity.BookEntity;
import com.enterprise.wxl.consult.entity.Constant;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The bookings of one type (argument "type"). Pulling down reloads page 0, stopping at the last row
 * loads the next page, and a row opens its order. BookListCallback fills the list.
 */
public class BookListFragment extends Fragment implements PtrHandler,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * type comes from the fragment arguments and consultId from PreferenceManager, both read once
	 * in onCreate.
	 */
	private int type, consultId;
	private ListView listView;
	private View footerView;
	private TextView footerText;
	/**
	 * Either flag blocks the bottom-of-list load in onScrollStateChanged; here isEnd is cleared
	 * only by a pull refresh.
	 */
	boolean isLoading, isEnd;
	/**
	 * pageIndex is sent with every request, and onRefreshBegin sets it back to 0.
	 */
	int pageIndex, totalCount;
	PtrClassicFrameLayout refreshLayout;
	List<BookEntity> bookList;
	BookListAdapter adapter;
	View emptyView;

	public static BookListFragment newInstance(Bundle data) {
		BookListFragment fragment = new BookListFragment();
		fragment.setArguments(data);
		return fragment;
	}

	/**
	 * Works only after onCreateView, which assigns refreshLayout; posting runs the reload task on
	 * the UI thread after the pending layout work.
	 */
	public void refresh() {
		refreshLayout.post(new BookListReloadTask(this));
	}

	private void loadBooks() {
		isLoading = true;
		// isLoading is raised before the request goes out, so a second idle scroll during the
		// request starts no duplicate load.
		ApiClient.getInstance().requestWithToast(
				ConsultApi.getInstance().getBookList(consultId,
						String.valueOf(type), pageIndex),
				new BookListCallback(this));
	}

	/**
	 * The footer is inflated once, on first use, and reused after that; calling with show false
	 * only removes it.
	 */
	void showFooter(boolean show, String content) {
		if (footerView == null) {
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.sliding_listview_footer, null);
			footerText = (TextView) footerView
					.findViewById(R.id.footer_refresh_text);
		}
		// Removing first means repeated calls never stack two copies of the footer on the list.
		listView.removeFooterView(footerView);
		if (show) {
			footerText.setText(content);
			// With isSelectable false, the footer row does not respond to clicks.
			listView.addFooterView(footerView, null, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the bundle passed to newInstance, and that bundle must hold an int under "type".
		type = getArguments().getInt("type");
		consultId = PreferenceManager.getInstance().getInt("consultid");
		bookList = new ArrayList<BookEntity>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_book_list, null);
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.book_refresh_layout);
		listView = (ListView) rootView.findViewById(R.id.book_list_view);
		emptyView = rootView.findViewById(R.id.book_empty_view);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new BookListAdapter(getActivity(), bookList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		refreshLayout.setPtrHandler(this);
		// Keeps the list from taking touches while a refresh is running.
		refreshLayout.setInterceptEventWhileWorking(true);
		// The first load waits 150 ms and runs through BookListRetryTask rather than calling
		// loadBooks directly.
		refreshLayout.postDelayed(new BookListRetryTask(this), 150);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// A refresh always restarts at page 0 and hides the empty view until the reply arrives.
		pageIndex = 0;
		isEnd = false;
		emptyView.setVisibility(View.GONE);
		loadBooks();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// A pull may start only when the list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
				header);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer; with 20 rows and no footer, a load starts when the list
		// comes to rest with position 19 visible.
		if (!isLoading && !isEnd
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			showFooter(true, getString(R.string.loading));
			loadBooks();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list adds no header views, so position indexes bookList directly.
		BookEntity book = bookList.get(position);
		Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
		intent.putExtra("orderid", book.getBookId());
		intent.putExtra("head", getString(R.string.title_orderinfo));
		intent.putExtra("ismobile",
				book.getBookType() == Constant.BOOKTYPE_MOBILE);
		// The result comes back to this fragment's onActivityResult with REQUESTCODE_ORDERINFO.
		startActivityForResult(intent, Constant.REQUESTCODE_ORDERINFO);
	}
}
