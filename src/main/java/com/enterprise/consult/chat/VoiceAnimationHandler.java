/*
 * Animates a voice icon frame by frame: each message sets the ImageView to the frame indexed by
 * msg.what. Senders post messages with what from 0 to 13 to step through the fourteen frames. A
 * Handler made with the no-argument super constructor is bound to the looper of the thread that
 * creates it, and handleMessage runs on that thread.
 */
package com.enterprise.consult.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.enterprise.wxl.consult.R;

public class VoiceAnimationHandler extends Handler{
	private Drawable[] frames ;
	private ImageView imageView;
	public VoiceAnimationHandler(Context context,ImageView imageView){
		this.imageView =imageView;
		// All frames are loaded once here; index 0 is v_1 and index 13 is v_14.
		frames = new Drawable[] {
				context.getResources().getDrawable(R.drawable.v_1),
				context.getResources().getDrawable(R.drawable.v_2),
				context.getResources().getDrawable(R.drawable.v_3),
				context.getResources().getDrawable(R.drawable.v_4),
				context.getResources().getDrawable(R.drawable.v_5),
				context.getResources().getDrawable(R.drawable.v_6),
				context.getResources().getDrawable(R.drawable.v_7),
				context.getResources().getDrawable(R.drawable.v_8),
				context.getResources().getDrawable(R.drawable.v_9),
				context.getResources().getDrawable(R.drawable.v_10),
				context.getResources().getDrawable(R.drawable.v_11),
				context.getResources().getDrawable(R.drawable.v_12),
				context.getResources().getDrawable(R.drawable.v_13),
				context.getResources().getDrawable(R.drawable.v_14)
		};

	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what must lie between 0 and 13, since it indexes the frame array directly.
		imageView.setImageDrawable(frames[msg.what]);
	}
}
