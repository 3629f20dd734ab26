/*
 * Shows the signed-in profile and settings screen. It fills the header, avatar, name, fan count,
 * account button and the status and location hints from values in PreferenceManager. Taps become
 * activity launches, confirmation prompts or network requests. Prompt-backed items go through
 * PromptDialog, whose answers arrive at onConfirm and onCancel, and the lazily built ActionDialog
 * hands a chosen place to onLocationSelected. Requests for online status, location, logout and fan
 * count go through the shared ApiClient, with callback objects that receive this fragment. The
 * lifecycle fixes the order: onCreate gets the singletons and consultId, onCreateView finds the
 * views, onActivityCreated fills them, and onStart and onStop bracket EventBus registration for
 * push events.
 */
package com.enterprise.consult.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.AboutActivity;
import com.enterprise.wxl.consult.activity.BaseActivity;
import com.enterprise.wxl.consult.activity.CommentActivity;
import com.enterprise.wxl.consult.activity.ConsultInfoActivity;
import com.enterprise.wxl.consult.activity.GestureSettingActivity;
import com.enterprise.wxl.consult.activity.LockSettingActivity;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.activity.ModifyActivity;
import com.enterprise.wxl.consult.activity.MyAccountActivity;
import com.enterprise.wxl.consult.activity.MyCardActivity;
import com.enterprise.wxl.consult.activity.ServiceSettingActivity;
import com.enterprise.wxl.consult.activity.SuggestActivity;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.entity.Constant;
import com.enterprise.wxl.consult.entity.PushEntity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.util.CleanCacheTask;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.util.PromptAction;
import com.enterprise.wxl.consult.util.PromptDialog;
import com.enterprise.wxl.consult.util.PromptListener;
import com.enterprise.wxl.consult.util.UpdateManager;
import com.enterprise.wxl.consult.widget.ActionDialog;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CenterItem;
import com.enterprise.wxl.consult.widget.CircleImageView;
import com.enterprise.wxl.consult.widget.ConfirmListener;
import com.enterprise.consult.chat.ChatManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Acts as its own click, prompt and location listener, so view taps and dialog answers are all
 * dispatched by the switches below.
 */
public class CenterFragment extends Fragment implements View.OnClickListener,
		PromptListener, ConfirmListener {

	private CircleImageView avatarImage;
	private Button infoButton, exitButton, accountButton, cardButton;
	private TextView nameText;
	private AllHeadView headView;
	private LinearLayout infoContainer;
	private CenterItem dateItem, commentItem, suggestItem, callItem,
			modifyItem, cleanItem, updateItem, aboutItem, serviceItem,
			gestureItem;
	CenterItem statusItem, locationItem;
	/**
	 * Shared prompt for the CALL, CLEAN, EXIT and ONOFFLINE actions, created in onCreate with this
	 * fragment as its listener.
	 */
	private PromptDialog actionDispatcher;
	/**
	 * Location picker, built on the first location tap and reused afterwards.
	 */
	private ActionDialog actionDialog;
	/**
	 * Read once in onCreate, so the fan and location requests keep using that value for the
	 * fragment's lifetime.
	 */
	private int consultId;
	/**
	 * Guards onEventMainThread so the new-message icon and badge are set once, until onStart
	 * reloads the flag from preferences.
	 */
	private boolean hasNewMessage;
	private ImageLoaderHelper imageLoader;
	private ApiClient networkClient;
	private ConsultApi requestFactory;
	PreferenceManager consultInfo;
	TextView fansText;

	/**
	 * Copies the stored profile into the views. It needs the lookups from onCreateView and the
	 * consultInfo from onCreate, which is why it runs from onActivityCreated.
	 */
	private void refreshViews() {
		// Both branches pass login_me_default as the fallback; a missing logo is passed to display
		// as null rather than skipped.
		if (consultInfo.getString("consultlogo") != null)
			imageLoader.display(consultInfo.getString("consultlogo"),
					avatarImage, R.drawable.login_me_default);
		else
			imageLoader
					.display(null, avatarImage, R.drawable.login_me_default);
		nameText.setText(consultInfo.getString("consultname"));
		int fansCount = consultInfo.getInt("consultfans");
		// A stored -1 is shown as 0 fans; any other value, other negatives included, is formatted
		// as is, so 12 fills the fans string with 12.
		if (fansCount == -1)
			fansText.setText(String.format(getString(R.string.fans), 0));
		else
			fansText.setText(String.format(getString(R.string.fans), fansCount));
		// With consulttype 1 the account button is greyed and gets no click listener, so its taps
		// never reach onClick. Other types get the active colour, the selector and the listener.
		// Colours are ARGB ints.
		if (consultInfo.getInt("consulttype") == 1) {
			accountButton.setTextColor(0xffb7b7b7);
			accountButton.setBackgroundColor(0xffdddddd);
		} else {
			accountButton.setTextColor(0xff67c39c);
			accountButton.setBackgroundResource(R.drawable.my_account_selector);
			accountButton.setOnClickListener(this);
		}
		// Only workstatus 2 selects the do-not-disturb hint in grey; every other stored value
		// shows the reply-status hint in the highlight colour.
		if (consultInfo.getInt("workstatus") == 2)
			statusItem
					.setHintText(getString(R.string.do_not_disturb), 0xff999999);
		else
			statusItem.setHintText(getString(R.string.reply_status), 0xfff06338);
		locationItem.setHintText(
				consultInfo.getString("consultlocation"),
				0xff999999);
		// Listeners are bound after the values are shown. The account button is absent from that
		// list because its listener depends on consulttype above.
		bindClickListeners();
	}

	// 设置接诊状态
	private void setOnlineStatus(int status) {
		((MainActivity) getActivity()).showLoading(getString(R.string.change));
		networkClient.requestWithToast(requestFactory.setOnlineStatus(
				consultInfo.getString("consultphone"), status),
				new CenterWorkStatusCallback(this, status));
	}

	/**
	 * Starts the given activity with a plain explicit intent and no extras.
	 */
	private void launchActivity(Class<?> activity) {
		startActivity(new Intent(getActivity(), activity));
	}

	// 给元素设置点击事件
	private void bindClickListeners() {
		infoButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		cardButton.setOnClickListener(this);
		dateItem.setOnClickListener(this);
		commentItem.setOnClickListener(this);
		suggestItem.setOnClickListener(this);
		callItem.setOnClickListener(this);
		modifyItem.setOnClickListener(this);
		cleanItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		// serviceItem gets setRightClickListener instead of a whole-item listener, so only that
		// part of the item calls onClick.
		serviceItem.setRightClickListener(this);
		gestureItem.setOnClickListener(this);
		locationItem.setOnClickListener(this);
		statusItem.setOnClickListener(this);
	}

	/**
	 * Fetches the fan count through requestQuiet rather than requestWithToast, for the consultId
	 * read in onCreate; onStart calls it every time.
	 */
	private void loadFansCount() {
		networkClient.requestQuiet(requestFactory.fetchFans(consultId),
				new CenterFansCallback(this));
	}

	/**
	 * The analytics event is logged before the check, and the host is cast to MainActivity for
	 * UpdateManager.
	 */
	private void checkForUpdate() {
		MobclickAgent.onEvent(getActivity(), "center_update");
		new UpdateManager((MainActivity) getActivity()).checkUpdate(true);
	}

	@Override
	public void onConfirm(PromptAction action) {
		// Confirming CALL does not dial. Dialing happens in onCancel. Confirming ONOFFLINE sends
		// status 2.
		if (action == PromptAction.CALL) {
			// Only the analytics event is recorded, tagged with the center tab label as its
			// source.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(getString(R.string.from), getString(R.string.center_tab_label));
			MobclickAgent.onEvent(getActivity(), "center_phone", map);
		} else if (action == PromptAction.ONOFFLINE)
			setOnlineStatus(2);
	}

	/**
	 * Listener method for the ActionDialog that onClick creates with this fragment;
	 * CenterLocationCallback is given the province and city along with the fragment.
	 */
	@Override
	public void onLocationSelected(String province, String city) {
		((MainActivity) getActivity())
				.showNonCancelableLoading(getString(R.string.identifying));
		// The loading dialog cannot be cancelled while the location is committed. Province and
		// city are passed on as strings, unchanged.
		networkClient.requestWithToast(
				requestFactory.commitLocation(consultId, province, city),
				new CenterLocationCallback(this, province, city));
	}

	/**
	 * Each action has its own work on the cancel path; ONOFFLINE sends status 1 here, the
	 * counterpart of the 2 sent from onConfirm.
	 */
	@Override
	public void onCancel(PromptAction action) {
		switch (action) {
		case CALL:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(getString(R.string.from), getString(R.string.cancel));
			MobclickAgent.onEvent(getActivity(), "center_phone", map);
			// Dashes are stripped from the phone_number resource before the tel: URI is built, so
			// a value such as 12-34 becomes tel:1234. ACTION_CALL places the call directly and
			// needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ getString(R.string.phone_number).replaceAll("-", ""))));
			break;
		case CLEAN:
			// Skips starting a second CleanCacheTask while the clean item reports that it is
			// already loading.
			if (!cleanItem.isLoading())
				new CleanCacheTask(getActivity()).execute();
			break;
		case EXIT:
			((MainActivity) getActivity())
					.showNonCancelableLoading(getString(R.string.logouting));
			// The non-cancelable loading dialog stays up while the logout request runs;
			// CenterLogoutCallback receives this fragment.
			networkClient.requestWithToast(ConsultApi.getInstance().logout(
					consultInfo.getString("consultphone")),
					new CenterLogoutCallback(this));
			break;
		case ONOFFLINE:
			setOnlineStatus(1);
			break;
		}
	}

	/**
	 * Runs after onCreateView, so the header and the views found there exist before refreshViews
	 * reads them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		headView.setContent(getString(R.string.center));
		headView.hideBackButton();
		refreshViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUESTCODE_MIDIFY is the request code passed with ModifyActivity in onClick. Only RESULT_OK leads to
		// chat logout and a return to LoginActivity.
		if (requestCode == Constant.REQUESTCODE_MIDIFY && Activity.RESULT_OK == resultCode) {
			ChatManager.getInstance(getActivity()).logout(null);
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and drops the
			// activities above it instead of stacking a new one. Finishing the host then closes
			// this screen as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * Dispatches on view id; an id without a case does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.center_info_button:
			launchActivity(ConsultInfoActivity.class);
			break;
		case R.id.center_card_button:
			launchActivity(MyCardActivity.class);
			break;
		// The exit button only shows the prompt; the logout request itself is sent from onCancel
		// with EXIT.
		case R.id.center_exit_button:
			MobclickAgent.onEvent(getActivity(), "center_clean");
			actionDispatcher.showPrompt(PromptAction.EXIT);
			break;
		case R.id.center_account_button:
			launchActivity(MyAccountActivity.class);
			break;
		case R.id.center_date_item:
			launchActivity(ServiceSettingActivity.class);
			break;
		case R.id.center_comment_item:
			launchActivity(CommentActivity.class);
			break;
		case R.id.center_suggest_item:
			launchActivity(SuggestActivity.class);
			break;
		case R.id.center_call_item:
			actionDispatcher.showPrompt(PromptAction.CALL);
			break;
		case R.id.center_modify_item:
			// The request code must stay equal to the one checked in onActivityResult.
			startActivityForResult(
					new Intent(getActivity(), ModifyActivity.class),
					Constant.REQUESTCODE_MIDIFY);
			break;
		case R.id.center_clean_item:
			actionDispatcher.showPrompt(PromptAction.CLEAN);
			break;
		case R.id.center_update_item:
			checkForUpdate();
			break;
		case R.id.center_about_item:
			launchActivity(AboutActivity.class);
			break;
		case R.id.center_gesture_item:
			// A null gesture_pwd means none is stored, so the lock setup screen opens; otherwise
			// the gesture settings screen opens.
			if (consultInfo.getString("gesture_pwd") == null)
				launchActivity(LockSettingActivity.class);
			else
				launchActivity(GestureSettingActivity.class);
			break;
		case R.id.center_location_item:
			// The host must be a BaseActivity to supply the screen width, which sizes the dialog
			// once when it is created.
			if (actionDialog == null) {
				actionDialog = new ActionDialog(getActivity(), this);
				actionDialog.setWidth(((BaseActivity) getActivity())
						.getScreenWidth());
			}
			actionDialog.show();
			break;
		case R.id.center_status_item:
			actionDispatcher.showPrompt(PromptAction.ONOFFLINE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkClient = ApiClient.getInstance();
		requestFactory = ConsultApi.getInstance();
		imageLoader = ImageLoaderHelper.getInstance(getActivity());
		actionDispatcher = new PromptDialog(getActivity(), this);
		consultInfo = PreferenceManager.getInstance();
		// consultid is captured only here, so a value changed later in preferences is not seen
		// until the fragment is recreated.
		consultId = consultInfo.getInt("consultid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the root's layout params from the XML. The views
		// found here are the ones that refreshViews and bindClickListeners rely on.
		View rootView = inflater.inflate(R.layout.fragment_center, null);
		headView = (AllHeadView) rootView
				.findViewById(R.id.center_head_layout);
		avatarImage = (CircleImageView) rootView
				.findViewById(R.id.center_avatar_image);
		nameText = (TextView) rootView.findViewById(R.id.center_name_text);
		infoContainer = (LinearLayout) rootView
				.findViewById(R.id.center_base_info);
		fansText = (TextView) rootView.findViewById(R.id.center_fans_text);
		infoButton = (Button) rootView.findViewById(R.id.center_info_button);
		exitButton = (Button) rootView.findViewById(R.id.center_exit_button);
		accountButton = (Button) rootView
				.findViewById(R.id.center_account_button);
		cardButton = (Button) rootView.findViewById(R.id.center_card_button);
		dateItem = (CenterItem) rootView.findViewById(R.id.center_date_item);
		commentItem = (CenterItem) rootView
				.findViewById(R.id.center_comment_item);
		suggestItem = (CenterItem) rootView
				.findViewById(R.id.center_suggest_item);
		callItem = (CenterItem) rootView.findViewById(R.id.center_call_item);
		modifyItem = (CenterItem) rootView
				.findViewById(R.id.center_modify_item);
		cleanItem = (CenterItem) rootView.findViewById(R.id.center_clean_item);
		updateItem = (CenterItem) rootView
				.findViewById(R.id.center_update_item);
		aboutItem = (CenterItem) rootView.findViewById(R.id.center_about_item);
		serviceItem = (CenterItem) rootView
				.findViewById(R.id.center_right_item);
		gestureItem = (CenterItem) rootView
				.findViewById(R.id.center_gesture_item);
		locationItem = (CenterItem) rootView
				.findViewById(R.id.center_location_item);
		statusItem = (CenterItem) rootView
				.findViewById(R.id.center_status_item);
		return rootView;
	}

	/**
	 * EventBus delivers this on the main thread between onStart and onStop. Only the first push
	 * after onStart changes the icon and the MainActivity badge.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(PushEntity entity) {
		if (!hasNewMessage) {
			hasNewMessage = true;
			headView.setRightImage(R.drawable.content_has_new_message_selector);
			((MainActivity) getActivity()).updateCenterBadge(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.center));
	}

	/**
	 * onResume starts and onPause ends the analytics page under the same name, so each visible
	 * period is counted once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.center));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-read on every start, so a change made on another screen shows on return. consultdate
		// 1 selects the date-support hint; any other value selects the grey one.
		if (consultInfo.getInt("consultdate") == 1)
			dateItem.setHintText(getString(R.string.date_support),
					0xfff06338);
		else
			dateItem.setHintText(getString(R.string.do_not_date), 0xff999999);
		// The in-memory flag used by onEventMainThread is reset from the newmessage preference
		// here.
		hasNewMessage = consultInfo.getBoolean("newmessage");
		if (hasNewMessage)
			headView.setRightImage(R.drawable.content_has_new_message_selector);
		else
			headView.setRightImage(R.drawable.content_new_message_selector);
		loadFansCount();
		// Checking isRegistered first avoids the exception EventBus throws when the same
		// subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering stops push delivery while the fragment is stopped, so onEventMainThread
		// does not run against a stopped screen.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
}
