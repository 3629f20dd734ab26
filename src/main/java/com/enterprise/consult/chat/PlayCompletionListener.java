/*
 * Resets a VoicePlayer when its clip finishes: stopPlaying stops the animation and player, then
 * the player, view and playing flag are cleared.
 */
package com.enterprise.consult.chat;

import android.media.MediaPlayer;

//播放完成
class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer voicePlayer;

	PlayCompletionListener(VoicePlayer owner) {
		voicePlayer = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		voicePlayer.stopPlaying();
		voicePlayer.mediaPlayer = null;
		voicePlayer.animationView = null;
		voicePlayer.playing = false;
	}
}
