/*
 * Shows an about screen whose header title comes from a string resource and whose version line
 * formats the application's version into a template. Any click routed through the base class
 * closes the screen, and pause and resume report the page's end and start to analytics under the
 * header title.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
	private AllHeadView headView;
	private TextView versionText;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	public void initState(Bundle bundle) {
	}

	@Override
	public void initViews() {
		headView = (AllHeadView) findViewById(R.id.head_view);
		versionText = (TextView) findViewById(R.id.version_text);
	}

	@Override
	public void bindData() {
		headView.setContent(getString(R.string.about_head_text));
		versionText.setText(String.format(getString(R.string.version_desc),
				app.getAppVersion()));

	}

	@Override
	public void onClickEvent(View v) {
		// Any click forwarded from BaseActivity.onClick ends the screen, whichever view was
		// clicked.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.about_head_text));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.about_head_text));
	}

}
