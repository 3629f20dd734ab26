/*
 * Plays one recorded voice clip at a time and animates the ImageView of the bubble that started
 * it. startPlaying stops any running clip, builds a MediaPlayer routed by the chat options and
 * starts the view's frame animation. stopPlaying restores the still icon and releases the player.
 * animationView, mediaPlayer and playing are package-visible so PlayCompletionListener can reset
 * them when a clip ends.
 */
package com.enterprise.consult.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.enterprise.wxl.consult.R;

import java.io.File;

/**
 * 播放语音
 *
 */
public class VoicePlayer {
    private boolean isSelfSent;
    ImageView animationView;
    MediaPlayer mediaPlayer;
    boolean playing;
    private Context context;

    public VoicePlayer(Context context) {
        this.context = context;
    }
    
    private String currentPath;

    /**
     * Does nothing unless playing is true. The finally block stops and releases the player and
     * clears the path even when the view's drawable is not an AnimationDrawable and the cast
     * throws.
     */
    public void stopPlaying() {
        if (playing) {
            try {
            	AnimationDrawable drawable = (AnimationDrawable) animationView.getDrawable();
            	drawable.stop();
            	if(isSelfSent) {
            		animationView.setImageResource(R.drawable.voice_from_icon);
            	} else {
            		animationView.setImageResource(R.drawable.voice_too_icon);
            	}
            } catch (ClassCastException e) {
            	
            } finally {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                currentPath = null;
                playing = false;
            }
        }
    }

    public void startPlaying(String audioPath, boolean isSelfSent, String path, ImageView animationView) {
    	// A running clip is stopped before the new one is set up, so its bubble returns to the
    	// still icon.
    	if(this.animationView != null && playing) {
    		stopPlaying();
    		this.animationView = null;
    	}
        File file = new File(audioPath);
        if (file.exists()) {
        	currentPath = path;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        	mediaPlayer = new MediaPlayer();
            // Speaker mode plays on the music stream with the speakerphone on; otherwise in-call
            // mode and the voice-call stream send audio to the earpiece.
            if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                audioManager.setSpeakerphoneOn(false);
                // earpiece播放
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            try {
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
                // playing turns true only after prepare succeeds, so the catch below releases the
                // player just when loading failed.
                playing = true;
                this.isSelfSent = isSelfSent;
                this.animationView = animationView;
                mediaPlayer.start();
                if(isSelfSent) {
                	animationView.setImageResource(R.drawable.voice_from);
            	} else {
            		animationView.setImageResource(R.drawable.voice_too);
            	}
            	AnimationDrawable drawable = (AnimationDrawable) animationView.getDrawable();
            	drawable.start();
            } catch (Exception e) {
                // A clip that failed to load leaves an unused player; release it.
                if (!playing) mediaPlayer.release();
            }
        }
    }
    
    /**
     * True only while the clip started for this path is still playing; stopPlaying clears both
     * currentPath and playing.
     */
    public boolean isPlayingPath(String path) {
        return currentPath != null && currentPath.equals(path) && playing;
    }
}
