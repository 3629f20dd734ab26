/*
 * Chat input bar: a text field with emoji, extra-actions and voice-record panels beneath it, plus
 * buttons to pick or capture an image. Each panel toggle hides the other two panels and the soft
 * keyboard before showing its own, so at most one panel is open, and tapping the text field hides
 * them all. Typing swaps the voice toggle for the send button. Picking and capturing images go
 * through startActivityForResult on the hosting Activity, so the view must live inside an
 * Activity, and for photos inside ChatActivity, which is given the camera file.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ChatActivity;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.consult.chat.HXVoiceImageButton;
import com.enterprise.consult.chat.VoiceRecordCallback;
import com.enterprise.wxl.consult.hx.util.StorageUtil;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.io.File;

public class EaseBottomView extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Used only by hideKeyboard, before a panel opens.
     */
    protected InputMethodManager inputMethodManager;

    private ViewPager emojiPager;
    private HXVoiceImageButton voiceButton;
    private EditText inputEditText;
    private Button voiceModeButton;
    private Button sendButton;
    private Button pickImageButton;
    private Button takePhotoButton;
    private ImageButton voiceToggleButton;
    private ImageButton extendButton;
    private ImageButton emojiButton;
    private LinearLayout voiceInputBar;
    private LinearLayout recordPanel;
    private RelativeLayout extendPanel;
    private RelativeLayout inputBar;
    private RelativeLayout voiceRecordLayout;

    private ExpressionPanel faceManager;
    /**
     * Read from preferences under HX_userid; prefixes the names of captured photo files.
     */
    private String userId;

    public EaseBottomView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor; it inflates the child views and wires their
     * listeners.
     */
    public EaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        userId = PreferenceManager.getInstance().getString("HX_userid");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating into this view with attachToRoot true makes the layout's children children of
        // this view, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.hx_widget_bottom_view, this, true);
        voiceModeButton = (Button) findViewById(R.id.btn_voice_mode);
        voiceInputBar = (LinearLayout) findViewById(R.id.voice_input_bar);
        recordPanel = (LinearLayout) findViewById(R.id.record_panel);
        extendPanel = (RelativeLayout) findViewById(R.id.extend_panel);
        voiceButton = (HXVoiceImageButton) findViewById(R.id.btn_voice_action);
        sendButton = (Button) findViewById(R.id.btn_send);
        voiceToggleButton = (ImageButton) findViewById(R.id.ib_voice_toggle);
        extendButton = (ImageButton) findViewById(R.id.btn_more);
        pickImageButton = (Button) findViewById(R.id.btn_picture);
        takePhotoButton = (Button) findViewById(R.id.btn_take_picture);
        emojiButton = (ImageButton) findViewById(R.id.ib_emoticons);
        inputEditText = (EditText) findViewById(R.id.edit_text);
        emojiPager = (ViewPager) findViewById(R.id.vp_expression);
        inputBar = (RelativeLayout) findViewById(R.id.input_bar);
        faceManager = new ExpressionPanel(getContext(), inputEditText);
        faceManager.initPager(emojiPager);

        // One onClick handles all these buttons, dispatching on view id.
        inputEditText.setOnClickListener(this);
        extendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        voiceToggleButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        // Drives the voice/send button swap in onTextChanged.
        inputEditText.addTextChangedListener(this);
    }

    private void toggleEmojiPanel() {
        // Opening first closes the extend and record panels and the keyboard so only the pager
        // fills the space under the input; a second tap closes it. A pager in INVISIBLE state
        // matches neither branch and is left as it is.
        if (emojiPager.getVisibility() == View.GONE) {
            if (extendPanel.getVisibility() == View.VISIBLE) {
                extendPanel.setVisibility(View.GONE);
            }
            if (recordPanel.getVisibility() == View.VISIBLE) {
                recordPanel.setVisibility(View.GONE);
            }
            hideKeyboard();
            emojiPager.setVisibility(View.VISIBLE);
        } else if (emojiPager.getVisibility() == View.VISIBLE) {
            emojiPager.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as toggleEmojiPanel, applied to the extra-actions panel.
     */
    private void toggleExtendPanel() {
        if (extendPanel.getVisibility() == View.GONE) {
            if (emojiPager.getVisibility() == View.VISIBLE) {
                emojiPager.setVisibility(View.GONE);
            }
            if (recordPanel.getVisibility() == View.VISIBLE) {
                recordPanel.setVisibility(View.GONE);
            }
            hideKeyboard();
            extendPanel.setVisibility(View.VISIBLE);
        } else if (extendPanel.getVisibility() == View.VISIBLE) {
            extendPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other two toggles, any state other than GONE, including INVISIBLE, counts as open
     * and is hidden.
     */
    private void toggleRecordPanel() {
        if (recordPanel.getVisibility() == View.GONE) {
            if (emojiPager.getVisibility() == View.VISIBLE) {
                emojiPager.setVisibility(View.GONE);
            }
            if (extendPanel.getVisibility() == View.VISIBLE) {
                extendPanel.setVisibility(View.GONE);
            }
            hideKeyboard();
            recordPanel.setVisibility(View.VISIBLE);
        } else {
            recordPanel.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Uses this view's window token, so the keyboard showing in the same window is closed;
        // flag 0 puts no condition on hiding.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void pickImage() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        ((Activity) getContext()).startActivityForResult(intent, 19);
    }

    /**
     * Hands the hint TextView and recorder to the hold-to-record button and registers the callback
     * it reports to.
     */
    public void setupVoiceRecord(TextView tvInfo, VoiceRecorder recorder, RelativeLayout recordIco, VoiceRecordCallback callback) {
        voiceButton.setup(tvInfo, recorder, "");
        voiceButton.setListener(callback);
        voiceRecordLayout = recordIco;
    }

    public void setModeButtonText(boolean isText) {
        if(isText) {
            voiceModeButton.setText(getContext().getString(R.string.text));
        } else {
            voiceModeButton.setText(getContext().getString(R.string.voice));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Stops with a toast when external storage is not mounted, before any file or intent is
     * created.
     */
    public void takePhoto() {
        if (!StorageUtil.isExternalStorageMounted()) {
            ToastUtil.show(getContext().getString(R.string.ease_sdcard_not_exist));
            return;
        }
        // The name is userId, then the current time in milliseconds, then .jpg; userId user1 at
        // time 123456 gives user1123456.jpg, so shots taken in different milliseconds get
        // different names.
        File file = new File(PathUtil.getInstance().getImagePath(), userId + System.currentTimeMillis() + ".jpg");
        // Creates the image directory when needed so the camera app can write into it.
        file.getParentFile().mkdirs();
        ((ChatActivity)getContext()).setCameraFile(file);
        // ChatActivity is told the target file before launch because EXTRA_OUTPUT makes the camera
        // write the full image to that file rather than return it; the result then arrives under
        // request code 18.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        ((Activity) getContext()).startActivityForResult(intent, 18);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Hides each of the three panels that is visible and returns true if any was, letting the
     * caller know whether anything closed.
     */
    public boolean hidePanels() {
        boolean ret = false;
        if (emojiPager.getVisibility() == View.VISIBLE) {
            emojiPager.setVisibility(View.GONE);
            ret = true;
        }
        if (extendPanel.getVisibility() == View.VISIBLE) {
            extendPanel.setVisibility(View.GONE);
            ret = true;
        }
        if (recordPanel.getVisibility() == View.VISIBLE) {
            recordPanel.setVisibility(View.GONE);
            ret = true;
        }
        return ret;
    }

    public void showVoiceInput() {
        inputBar.setVisibility(GONE);
        voiceInputBar.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not wired in initViews fall to default and are ignored.
        switch (v.getId()) {
            case R.id.edit_text:
                hidePanels();
                break;

            case R.id.btn_more:
                toggleExtendPanel();
                break;

            case R.id.ib_emoticons:
                toggleEmojiPanel();
                break;

            case R.id.ib_voice_toggle:
                toggleRecordPanel();
                break;

            case R.id.btn_picture:
                pickImage();
                break;

            case R.id.btn_take_picture:
                takePhoto();
                break;

            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, whitespace included, shows send and hides the voice toggle; clearing
        // the field brings the toggle back.
        if (!TextUtils.isEmpty(s)) {
            voiceToggleButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            voiceToggleButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }
}
