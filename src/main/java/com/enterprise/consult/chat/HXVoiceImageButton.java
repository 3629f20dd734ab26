/*
 * Hold-to-talk button that records a voice message. Pressing starts the VoiceRecorder and a
 * 60-second countdown. Sliding above the top edge switches the hint to release-to-cancel.
 * Releasing either discards the clip or stops recording and hands the file path and length to the
 * VoiceRecordCallback. setup must run before any touch, because hintView and recorder are used
 * without null checks on the press path. A non-null countDownTimer marks a recording in progress.
 */
package com.enterprise.consult.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.util.VoiceRecorder;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.hx.util.StorageUtil;
import com.enterprise.wxl.consult.util.ToastUtil;

public class HXVoiceImageButton extends ImageButton {
    TextView hintView;
    /**
     * Both flags are cleared on every press; when hintShown is set, a move inside the button
     * leaves the hint text as it is.
     */
    boolean timedOut;
    boolean hintShown;
    VoiceRecordCallback listener;
    VoiceRecorder recorder;
    VoiceRecordCountDownTimer countDownTimer;

    private String toUserId;

    private void startCountdown() {
        // 60 000 ms in total with a tick every 1 000 ms, so the timer ticks 60 times before it
        // finishes.
        countDownTimer = new VoiceRecordCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    final void showToast(int id) {
        ToastUtil.show(getContext().getString(id));
    }

    public HXVoiceImageButton(Context context) {
        this(context, null);
    }

    public HXVoiceImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(TextView hintView, VoiceRecorder recorder, String toUserId) {
        this.hintView = hintView;
        this.recorder = recorder;
        this.toUserId = toUserId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                timedOut = false;
                hintShown = false;
                // Without external storage, the press returns false, so the view does not take the
                // gesture and gets no MOVE or UP for it.
                if (!StorageUtil.isExternalStorageMounted()) {
                    showToast(R.string.storage_unavailable);
                    break;
                }
                try {
                    setImageResource(R.drawable.record_p);
                    if (listener != null) listener.onRecordStart();
                    setPressed(true);
                    startCountdown();
                    hintView.setText(getContext().getString(R.string.record_slide_up));
                    hintView.setBackgroundColor(Color.TRANSPARENT);
                    recorder.startRecording(null, toUserId, getContext()
                            .getApplicationContext());
                    // Returning true claims the gesture, so the later MOVE and UP events reach
                    // this view.
                    result = true;
                } catch (Exception e) {
                    setPressed(false);
                    if (recorder != null) {
                        recorder.discardRecording();
                    }
                    if (listener != null) listener.onRecordStop();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    setImageResource(R.drawable.record_n);
                    showToast(R.string.record_start_failed);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // finger above the button: releasing there cancels the recording
                if (event.getY() < 0) {
                    hintView.setText(getContext().getString(R.string.record_release_cancel));
                    hintView.setBackgroundResource(R.drawable.shape_red_hint);
                } else {
                    hintView.setBackgroundColor(Color.TRANSPARENT);
                    if (!hintShown)
                        hintView.setText(getContext().getString(R.string.record_slide_up));
                }
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                // A null timer means no recording is running, for example after a failed start;
                // the release is consumed and nothing else happens.
                if (countDownTimer == null) return true;
                countDownTimer.cancel();
                countDownTimer = null;
                if (listener != null) listener.onRecordStop();
                setImageResource(R.drawable.record_n);
                setPressed(false);
                // A negative y means the finger was lifted above the button, so the clip is
                // dropped without stopping normally.
                if (event.getY() < 0) {
                    recorder.discardRecording();
                } else {
                    try {
                        // Only a positive length is reported to the listener. The value −1011
                        // shows the failure toast, and zero or any other value shows the too-short
                        // toast.
                        int length = recorder.stopRecoding();
                        if (length > 0) {
                            if (listener != null) {
                                listener.onRecordComplete(recorder.getVoiceFilePath(), length);
                            }
                        } else if (length == -1011) {
                            showToast(R.string.record_failed);
                        } else {
                            showToast(R.string.record_too_short);
                        }
                    } catch (Exception e) {
                        showToast(R.string.record_failed);
                    }
                }
                result = true;
                break;
            // ACTION_CANCEL and all other actions stop the listener, the countdown and the
            // recording. Errors while discarding are ignored, and result stays false.
            default:
                // The image and pressed state are reset only when a countdown was running, since
                // only then were they changed.
                if (listener != null) listener.onRecordStop();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    setImageResource(R.drawable.record_n);
                    setPressed(false);
                }
                if (recorder != null) {
                    try {
                        recorder.discardRecording();
                    } catch (Exception e) {
                    }
                }
                break;
        }
        return result;
    }

    public void setListener(VoiceRecordCallback listener) {
        this.listener = listener;
    }
}
