/*
 * Shows all questions from ChatManager in a list, or a not-logged-in message when consulttype is
 * 1. The list is built in onActivityCreated if ChatManager already has data, or otherwise when the
 * first AllQuestionEntity event arrives over EventBus. Later events and each onStart only redraw
 * the list. A tapped row opens ChatActivity, and each onStop hands the save time of the last entry
 * to DeleteQuestionTask.
 */
package com.enterprise.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ChatActivity;
import com.enterprise.wxl.consult.adapter.QuestionListAdapter;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.util.DeleteQuestionTask;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.consult.chat.ChatManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QuestionFragment extends Fragment implements AdapterView.OnItemClickListener {

	private AllHeadView headView;
	private PreferenceManager consultInfo;
	/**
	 * Used only by the DeleteQuestionTask started in onStop.
	 */
	private DatabaseManager questionDao;
	private ListView listView;
	private RelativeLayout emptyView;
	private QuestionListAdapter adapter;
	private TextView statusText;
	/**
	 * Also read by onItemClick and onStop, so it must stay the list the adapter was built with.
	 */
	private List<AllQuestionEntity> questions;
	private ProgressBar loadingBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		headView.setContent(getString(R.string.question));
		headView.hideBackButton();

		listView.setOnItemClickListener(this);

		// consulttype 1 shows the unlogin tip with the empty view and builds no adapter here; any
		// other type starts loading.
		if (consultInfo.getInt("consulttype") == 1) {
			statusText.setText(getString(R.string.question_unlogin_tips));
			emptyView.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.question_loading_tips));

			questions = ChatManager.getInstance(getActivity())
					.getAllQuestions();

			// A null result leaves the spinner showing until onEventMainThread builds the adapter.
			if (questions != null) {
				loadingBar.setVisibility(View.GONE);
				listView.setEmptyView(emptyView);
				adapter = new QuestionListAdapter(getActivity(), questions);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		consultInfo = PreferenceManager.getInstance();
		questionDao = DatabaseManager.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question, null);
		headView = (AllHeadView) rootView.findViewById(R.id.question_head_layout);
		listView = (ListView) rootView.findViewById(R.id.question_all_list);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.question_all_empty);
		statusText = (TextView) rootView.findViewById(R.id.question_status_text);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.question_all_loading);
		return rootView;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(AllQuestionEntity message) {
		if (adapter == null) {
			loadingBar.setVisibility(View.GONE);
			questions = ChatManager.getInstance(getActivity())
					.getAllQuestions();
			listView.setEmptyView(emptyView);
			adapter = new QuestionListAdapter(getActivity(), questions);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		Bundle data = new Bundle();
		// Parcelled under the key allquestion, which differs from the key question used by
		// MyAskFragment.
		data.putParcelable("allquestion", questions.get(position));
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.question));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.question));
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// Events are missed while stopped, so each start redraws the list.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		// Runs only when the list is not empty and consultid is not -1. It passes the save time of
		// the last entry, so with 30 entries that is the one at index 29.
		if (questions != null && questions.size() != 0
				&& consultInfo.getInt("consultid") != -1)
			new DeleteQuestionTask(questionDao, questions.get(
					questions.size() - 1).getSaveTime()).execute();
	}
}
