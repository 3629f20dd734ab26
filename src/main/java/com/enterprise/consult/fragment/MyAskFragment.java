/*
 * Lists questions from ChatManager's local store with paging. The first batch fills an adapter in
 * onActivityCreated. When the user stops scrolling at the last row, a loading footer appears and
 * ChatManager is asked for more. Results arrive as String events over EventBus, which build the
 * adapter if none exists yet, or otherwise refresh it and clear loadingMore; an empty string ends
 * paging. Tapping a row opens ChatActivity with that question.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ChatActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.adapter.QuestionAdapter;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.consult.chat.ChatManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyAskFragment extends Fragment implements
		android.widget.AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Inflated once by toggleFooter and reused for every show and hide.
	 */
	private View footerView;
	private ChatManager messageManager;
	/**
	 * Set when a load-more request starts and cleared by the next event other than count, so only
	 * one request is pending at a time.
	 */
	private boolean loadingMore;
	private TextView footerText;
	private List<QuestionDBEntity> questions;
	private RelativeLayout emptyView;
	private QuestionAdapter adapter;
	private AllHeadView headView;
	private ListView listView;
	private ProgressBar loadingBar;

	/**
	 * Adds the footer with the given text when show is true, otherwise removes it; the footer is
	 * added as not selectable.
	 */
	private void toggleFooter(boolean show, String content) {
		if (footerView == null) {
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.sliding_listview_footer, null);
			footerText = (TextView) footerView
					.findViewById(R.id.footer_refresh_text);
		}
		if (show) {
			footerText.setText(content);
			listView.addFooterView(footerView, null, false);
		} else
			listView.removeFooterView(footerView);
	}

	/**
	 * Public hook for the host. It does nothing before the adapter exists; afterwards it redraws
	 * the list and asks MainActivity to update its ask badge.
	 */
	public void refreshQuestions() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			((MainActivity) getActivity()).updateAskBadge();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		headView.setContent(getString(R.string.my_ask));
		headView.hideBackButton();
		listView.setOnItemClickListener(this);
		loadingBar.setVisibility(View.VISIBLE);
		// A null result leaves the spinner showing, and the list is then built later by
		// onEventMainThread.
		questions = ChatManager.getInstance(getActivity()).getDbQuestions();
		if (questions != null) {
			loadingBar.setVisibility(View.GONE);
			listView.setEmptyView(emptyView);
			// Adding and removing a footer around setAdapter makes the ListView wrap the adapter
			// for footers. Older platform versions need that wrapping before a footer can be added
			// after setAdapter.
			toggleFooter(true, "");
			adapter = new QuestionAdapter(getActivity(), questions);
			listView.setAdapter(adapter);
			toggleFooter(false, null);
			listView.setOnScrollListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageManager = ChatManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_ask, null);
		headView = (AllHeadView) rootView
				.findViewById(R.id.my_ask_head_layout);
		listView = (ListView) rootView.findViewById(R.id.question_listview);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.question_empty);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.question_loading);
		return rootView;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(String action) {
		// The event count is ignored here; any other string means the question data changed.
		if (!action.equals("count")) {
			if (adapter == null) {
				loadingBar.setVisibility(View.GONE);
				listView.setEmptyView(emptyView);
				toggleFooter(true, "");
				questions = ChatManager.getInstance(getActivity())
						.getDbQuestions();
				adapter = new QuestionAdapter(getActivity(), questions);
				listView.setAdapter(adapter);
				toggleFooter(false, null);
				listView.setOnScrollListener(this);
			} else {
				toggleFooter(false, null);
				adapter.notifyDataSetChanged();
				loadingMore = false;
			}
			// An empty action string removes the scroll listener, so no further load-more requests
			// are made.
			if (action.length() == 0)
				listView.setOnScrollListener(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		Bundle data = new Bundle();
		// The position indexes questions directly, since the footer is added as not selectable.
		data.putParcelable("question", questions.get(position));
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.my_ask));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.my_ask));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the list is idle with its last row visible; with 20 rows that is last
		// visible position 19. Once shown, the footer counts in getCount.
		if (!loadingMore
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			loadingMore = true;
			toggleFooter(true, getString(R.string.loading));
			messageManager.loadMoreQuestions();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// Events are not received while stopped, so each start redraws the adapter to pick up
		// changes made in the meantime.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
}
