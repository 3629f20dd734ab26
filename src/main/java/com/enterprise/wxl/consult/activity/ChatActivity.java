/*
 * Runs one consultation chat: bindData picks between a question passed as the "allquestion" extra
 * and a stored question passed as "question", shows the masked phone, and then shows a start
 * button, marks the chat closed, or loads the question's status from the server. Text, image,
 * voice and evaluation messages are built by MessageEntityFactory, appended to the message list
 * and mirrored into the question's last-message fields by updateQuestionMessage. EventBus events
 * add incoming messages, update send status or close the question. On leaving, saveConsult writes
 * the question to the database, updates ChatManager and reports the received-message count, with
 * the saved flag limiting this to once per start.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.VoiceRecorder;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.BaseDBEntity;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.entity.KickedOffEntity;
import com.enterprise.wxl.consult.entity.OfflineEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.MessageEntityFactory;
import com.enterprise.consult.chat.VoiceAnimationHandler;
import com.enterprise.consult.chat.VoiceRecordCallback;
import com.enterprise.wxl.consult.hxwidget.EaseBottomView;
import com.enterprise.wxl.consult.hxwidget.EaseChatMessageList;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

public class ChatActivity extends BaseActivity implements View.OnTouchListener,
		VoiceRecordCallback {
	private AllHeadView headView;
	EaseChatMessageList messageList;
	private TextView mobileText, voiceHint;
	private EditText inputEdit;
	EaseBottomView bottomView;
	private RelativeLayout recordLayout;
	private ImageView voiceIcon, recordAnim;

	private File cameraFile;
	private Uri imageUri;

	private String voicePath;
	private int voiceLength;

	private AnimationDrawable animation;
	private VoiceRecorder voiceRecorder;

	QuestionDBEntity question;
	AllQuestionEntity allQuestion;
	private MessageEntityFactory messageFactory;
	TextView timerText;
	ChatCountDownTimer countDownTimer;
	/**
	 * Reset in onStart and set once onStop or saveConsult has persisted the question, so later
	 * calls in the same visible cycle skip the save.
	 */
	private boolean saved;
	String questionId;
	DatabaseManager questionDao;
 
	/**
	 * Questions whose numeric id is at or below this get no countdown and skip the not-yet-started
	 * branch in bindData.
	 */
	private final int minQuestionId = 25107;

	/**
	 * The timer covers what remains of the configured question time since the question's begin
	 * time. Example: a total of 600000 ms with a begin time 200000 ms before currentTime starts a
	 * 400000 ms timer ticking every 1000 ms; if elapsed time exceeds the total, the chat is only
	 * shown closed (fromMe false) and the database is left untouched.
	 */
	void startCountDown(long currentTime) {
		if (Integer.valueOf(question.getQuestionId()) > minQuestionId) {
			timerText.setVisibility(View.VISIBLE);
			long totalTime = ConfigEntity.getInstance(this).getQuestionTime();
			long passTime = currentTime - question.getBeginTime();
			if (passTime > totalTime) {
				markClosed(false);
				return;
			}
			countDownTimer = new ChatCountDownTimer(this, totalTime - passTime,
					1000);
			countDownTimer.start();
		}
	}

	// content type 4 holds a ZJInfoEntity as JSON; types 4 and 5 are stored as text (0)
	private void updateQuestionMessage(MessageDBEntity entity) {
		if (entity.getContentType() == 4) {
			ZJInfoEntity infoEntity = JSON.parseObject(entity.getContent(),
					ZJInfoEntity.class);
			// Evaluation types 2, 1 and 0 pick the no, maybe and yes summary strings filled with
			// the info's name; any other type leaves the content as it was but still sets type 0.
			if (infoEntity.getType() == 2) {
				question.setMsgContent(String.format(
						getString(R.string.refer_evaluation_no),
						infoEntity.getName()));
			} else if (infoEntity.getType() == 1) {
				question.setMsgContent(String.format(
						getString(R.string.refer_evaluation_maybe),
						infoEntity.getName()));
			} else if (infoEntity.getType() == 0) {
				question.setMsgContent(String.format(
						getString(R.string.refer_evaluation_yes),
						infoEntity.getName()));
			}
			question.setMsgContentType(0);
		} else if (entity.getContentType() == 5) {
			question.setMsgContentType(0);
			question.setMsgContent(entity.getContent());
		} else {
			question.setMsgContent(entity.getContent());
			question.setMsgContentType(entity.getContentType());
		}
		// The last-message time always follows the entity, whatever its type.
		question.setMsgTime(entity.getMsgTime());
	}

	/**
	 * The evaluation is serialized into a type 4 message, which updateQuestionMessage parses back
	 * to build the summary.
	 */
	private void sendEvaluation(ZJInfoEntity info) {
		MessageDBEntity entity = messageFactory.createEntityFromQuestionDb(
				question, JSON.toJSONString(info), 4);
		entity.setMsgTime(System.currentTimeMillis());
		messageList.addMessage(entity);
		updateQuestionMessage(entity);
	}

	/**
	 * With isAutoReply the fixed accept string goes out as content type 5 without reading the
	 * input; otherwise blank input per DateUtil.isEmpty shows a toast and clears the field. Any
	 * message that is sent also clears the input box.
	 */
	void sendText(boolean isAutoReply) {
		MobclickAgent.onEvent(this, "chat_message_txt");
		MessageDBEntity entity = null;
		if (isAutoReply) {
			entity = messageFactory.createEntityFromQuestionDb(question,
					getString(R.string.msg_accept_auto), 5);
		} else {
			if (DateUtil.isEmpty(inputEdit.getText().toString())) {
				ToastUtil.show(getString(R.string.message_empty));
				inputEdit.setText("");
				return;
			}
			entity = messageFactory.createEntityFromQuestionDb(question,
					inputEdit.getText().toString(), 0);
		}
		entity.setMsgTime(System.currentTimeMillis());
		messageList.addMessage(entity);
		inputEdit.setText("");
		updateQuestionMessage(entity);
	}

	/**
	 * fromMe true stops the running timer and records the close on the in-memory question and in
	 * the database; false only changes the timer text.
	 */
	void markClosed(boolean fromMe) {
		if (countDownTimer != null && fromMe) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		timerText.setVisibility(View.VISIBLE);
		timerText.setText(getString(R.string.msg_question_closed));
		if (fromMe) {
			if (question != null) question.setIsClose(true);
			questionDao.closeQuestion(questionId);
		}
	}

	/**
	 * The file path comes from cameraFile when set; otherwise from the picked URI, by reading its
	 * DATA column when the query yields a cursor, or by treating the URI path as a file when it
	 * yields none. A missing column, an empty cursor, the literal string "null" or a nonexistent
	 * file ends with an error toast and nothing is sent.
	 */
	private void sendImage() {
		MobclickAgent.onEvent(this, "chat_message_img");
		String filePath = null;
		if (cameraFile == null) {
			Cursor cursor = getContentResolver().query(imageUri, null, null,
					null, null);
			if (cursor != null) {
				int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				if (cursor.moveToFirst() && column != -1) {
					filePath = cursor.getString(column);
				}
				cursor.close();

				if (filePath == null || filePath.equals("null")) {
					ToastUtil.show(getString(R.string.no_image_error));
					return;
				}
			} else {
				File file = new File(imageUri.getPath());
				if (!file.exists()) {
					ToastUtil.show(getString(R.string.no_image_error));
					return;

				}
				filePath = file.getAbsolutePath();
			}
		} else {
			filePath = cameraFile.getAbsolutePath();
		}
		MessageDBEntity entity = messageFactory.createEntityFromQuestionDb(
				question, getString(R.string.chat_msg_image), 2);
		// The entity stores the local URL that ImageMessageBody derives from the file, while its
		// text content is the generic image label.
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		entity.setLocalUrl(body.getLocalUrl());
		entity.setMsgTime(System.currentTimeMillis());
		messageList.addMessage(entity);
		updateQuestionMessage(entity);
	}

	/**
	 * Relies on voicePath and voiceLength, which onRecordComplete sets just before calling this.
	 */
	private void sendVoice() {
		MobclickAgent.onEvent(this, "chat_message_voice");
		MessageDBEntity entity = messageFactory.createEntityFromQuestionDb(
				question, getString(R.string.chat_msg_voice), 1);
		entity.setVoiceFilePath(voicePath);
		entity.setVoiceLen(voiceLength);
		entity.setMsgTime(System.currentTimeMillis());
		messageList.addMessage(entity);
		updateQuestionMessage(entity);
	}

	/**
	 * Asks the server to set this question's status to 2 for the logged-in consultant.
	 */
	private void startConsult() {
		// The loading dialog is dismissed in ChatStartCallback.onResult.
		showLoading("");
		apiClient.requestWithToast(requestBuilder.updateQuestionStatus(
				prefs.getInt("consultid"), questionId, 2),
				new ChatStartCallback(ChatActivity.this));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void initState(Bundle bundle) {
		// Keeps the keyboard hidden when the screen opens and resizes the window when it does
		// show, so the input bar stays above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		messageFactory = new MessageEntityFactory(this);
		questionDao = DatabaseManager.getInstance();
	}

	public void setCameraFile(File file) {
		cameraFile = file;
	}

	@Override
	public void onRecordComplete(String filePath, int length) {
		voicePath = filePath;
		voiceLength = length;
		sendVoice();
	}

	@Override
	public void initViews() {
		headView = (AllHeadView) this.findViewById(R.id.chat_head_view);
		mobileText = (TextView) this.findViewById(R.id.mobile_text);
		bottomView = (EaseBottomView) findViewById(R.id.bottom_panel);
		timerText = (TextView) this.findViewById(R.id.timer_text);
		messageList = (EaseChatMessageList) this.findViewById(R.id.messagelist);
		inputEdit = (EditText) this.findViewById(R.id.edit_text);
		recordLayout = (RelativeLayout) this.findViewById(R.id.recording_container);
		voiceIcon = (ImageView) this.findViewById(R.id.voice_recorder);
		voiceHint = (TextView) this.findViewById(R.id.recording_hint);
		recordAnim = (ImageView) this.findViewById(R.id.record_anim);
		// The cast needs the record image's background in the layout to be an AnimationDrawable.
		animation = (AnimationDrawable) recordAnim.getBackground();
	}

	@Override
	public void bindData() {
		headView.setContent(getString(R.string.consult_head_text));
		voiceRecorder = new VoiceRecorder(new VoiceAnimationHandler(this,
				voiceIcon));

		// The bottom view drives recording and reports back through this activity's
		// VoiceRecordCallback methods.
		bottomView.setupVoiceRecord(voiceHint, voiceRecorder, recordLayout, this);
		messageList.setOnTouchListener(this);
		Bundle data = this.getIntent().getExtras();
		// Without a "question" extra, question stays null: saveConsult and onStop then persist
		// nothing, and getReportUrl and the profile click read allQuestion instead.
		if (!this.getIntent().getExtras().containsKey("question")) {
			bottomView.setModeButtonText(true);
			allQuestion = (AllQuestionEntity) data.getParcelable("allquestion");
			questionId = allQuestion.getQuestionId();
			mobileText.setText(DateUtil.maskPhone(allQuestion.getMobile()));
			messageList.setMessages(new ArrayList<MessageDBEntity>(Collections.singletonList(messageFactory
					.createEntityFromQuestion(allQuestion))));
		} else {
			question = (QuestionDBEntity) data.getParcelable("question");
			questionId = question.getQuestionId();
			mobileText.setText(DateUtil.maskPhone(question.getMobile()));
			// A stored question with no begin time and an id above minQuestionId gets the start
			// button; a closed one shows the closed text; any other has its status loaded from the
			// server. Each case then loads the question into the list.
			if (question.getBeginTime() == 0
					&& Integer.valueOf(question.getQuestionId()) > minQuestionId) {
				bottomView.setModeButtonText(false);
			} else if (question.getIsClose()) {
				timerText.setVisibility(View.VISIBLE);
				timerText.setText(getString(R.string.msg_question_closed));
				bottomView.showVoiceInput();
			} else {
				bottomView.showVoiceInput();
				loadHistory();
			}
			messageList.loadQuestion(question, false);
		}
	}

	@Override
	public void onRecordStart() {
		recordAnim.setVisibility(View.VISIBLE);
		recordLayout.setVisibility(View.VISIBLE);
		animation.start();
		messageList.refreshList();
	}

	@Override
	public void onRecordStop() {
		recordAnim.setVisibility(View.GONE);
		recordLayout.setVisibility(View.GONE);
		animation.stop();
	}

	/**
	 * Called from back, the header back button, onDestroy and kick-off. It always unregisters from
	 * EventBus and stops the timer, but the save runs only once per start. The last message
	 * updates the summary only when it was received, because sent messages already did so when
	 * sent.
	 */
	public void saveConsult() {
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (question != null && !saved) {
			question.setUnReadConut(0);
			MessageDBEntity entity = messageList.getLastMsg();
			if (entity != null && entity.getIsReceiveMsg()) {
				updateQuestionMessage(entity);
			}
			questionDao.saveQuestion(question);
			ChatManager.getInstance(this).updateDbQuestion(question,
					allQuestion != null);
			syncMessages();
			saved = true;
		}
	}

	/**
	 * Falls back to allQuestion when no stored question was passed in.
	 */
	public String getReportUrl() {
		if (question == null) {
			return allQuestion.getReportUrl();
		} else {
			return question.getReportUrl();
		}
	}

	// request codes: 18 camera, 19 local image, 20 evaluation
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 18) {
				// The camera returns no data; the file handed in earlier through setCameraFile is
				// sent only if it was actually written.
				if (cameraFile != null && cameraFile.exists()) {
					sendImage();
				}
			} else if (requestCode == 19) {
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						// Clearing cameraFile makes sendImage use the picked URI instead of an
						// earlier camera file.
						cameraFile = null;
						imageUri = selectedImage;
						sendImage();
					}
				}
			} else if (requestCode == 20) {
				ZJInfoEntity info = data
						.getParcelableExtra("infoentity");
				sendEvaluation(info);
			}
		}
	}

	/**
	 * A true result from hidePanels consumes the back press; only otherwise is the chat saved and
	 * closed.
	 */
	@Override
	public void onBackPressed() {
		if (!bottomView.hidePanels()) {
			saveConsult();
			finish();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_fillimgbnt:
			saveConsult();
			finish();
			break;
		case R.id.users_text:
			Intent intent = new Intent(ChatActivity.this, DangAnActivity.class);
			if (question != null) {
				intent.putExtra("userid", question.getUserId());
				intent.putExtra("questionid", question.getQuestionId());
			} else {
				intent.putExtra("userid", allQuestion.getUserId());
				intent.putExtra("questionid", allQuestion.getQuestionId());
			}
			startActivity(intent);
			break;
		case R.id.btn_voice_mode:
			startConsult();
			break;
		case R.id.btn_send:
			sendText(false);
			break;
		case R.id.send_evaluation_button:
			// The chosen evaluation comes back through onActivityResult under request code 20.
			Intent intent2 = new Intent(this, ZJCommitActivity.class);
			intent2.putExtra("questionid", question.getQuestionId());
			intent2.putExtra("userid", question.getUserId());
			startActivityForResult(intent2, 20);
			break;
		}
	}

	/**
	 * Calls saveConsult again; the saved flag stops a second database write within the same start.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveConsult();
	}

	/**
	 * A "cmd" action for this question only shows the closed text, without touching the database;
	 * "callback" updates a sent message's status by id, defaulting to 0.
	 */
	public void onEventMainThread(Intent event) {
		String action = event.getStringExtra("action");
		if (action.equals("cmd")) {
			String eventQuestionId = event
					.getStringExtra("questionid");
			if (questionId.equals(eventQuestionId)) {
				timerText.setVisibility(View.VISIBLE);
				timerText.setText(getString(R.string.msg_question_closed));
			}
		} else if (action.equals("callback")) {
			messageList.updateMessageStatus(
					event.getStringExtra("id"),
					event.getIntExtra("status", 0));
		}
	}

	/**
	 * An offline batch reloads the list only for a stored question; a message for this question is
	 * appended, and content type 6 closes the chat with fromMe true, which persists the close.
	 */
	public void onEventMainThread(BaseDBEntity entity) {
		if (entity instanceof OfflineEntity) {
			if (question != null) {
				messageList.reloadMessages();
			}
		} else if (entity instanceof MessageDBEntity) {
			if (((MessageDBEntity) entity).getQuestionId().equals(questionId)) {
				messageList.addMessage((MessageDBEntity) entity);
				if (((MessageDBEntity) entity).getContentType() == 6) {
					markClosed(true);
				}
			}
		}
	}

	/**
	 * The chat is saved before ChatManager logs out.
	 */
	public void onEventMainThread(KickedOffEntity e) {
		saveConsult();
		ChatManager.getInstance(this).logout(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.consult_head_text));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers for events while visible and clears saved so that the next stop or exit
		// persists again.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		saved = false;
		MobclickAgent.onPageStart(getString(R.string.consult_head_text));
	}

	/**
	 * Persists the question as saveConsult does, but leaves the EventBus registration and the
	 * timer in place and skips the server sync.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (question != null && !saved) {
			question.setUnReadConut(0);
			MessageDBEntity entity = messageList.getLastMsg();
			if (entity != null && entity.getIsReceiveMsg()) {
				updateQuestionMessage(entity);
			}
			questionDao.saveQuestion(question);
			ChatManager.getInstance(this).updateDbQuestion(question,
					allQuestion != null);
			saved = true;
		}
	}

	/**
	 * Touching the message list closes open panels and the keyboard; returning false lets the list
	 * still handle the touch and scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		bottomView.hidePanels();
		hideKeyboard();
		return false;
	}

	private void loadHistory() {
		apiClient.requestQuiet(requestBuilder.getQuestionStatus(questionId),
				new ChatStatusCallback(ChatActivity.this));
	}

	/**
	 * Reports the received-message count to the server only when it is nonzero.
	 */
	private void syncMessages() {
		if (question.getRecMsgCount() != 0) {
			apiClient.requestQuiet(requestBuilder.updateQuestionTimes(
					question.getQuestionId(), question.getRecMsgCount()),
					new ChatNoOpCallback(ChatActivity.this));
		}
	}
}
