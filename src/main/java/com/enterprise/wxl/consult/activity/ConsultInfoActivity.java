/*
 * Edits the consultant's profile: bindData sizes the grid for three columns and loads the current
 * info, which ConsultInfoLoadCallback handles. The header's right button checks the input and
 * submits the remark and the grid's selected ids through modifyConsultInfo, with
 * ConsultInfoFinishCallback handling the reply.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.IllnessAdapter2;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class ConsultInfoActivity extends BaseActivity {
	AllHeadView headView;
	GridView gridView;
	EditText remarkEdit;
	LinearLayout contentLayout;
	IllnessAdapter2 adapter;

	private void loadInfo() {
		showLoading(getString(R.string.info_loading_text));
		apiClient.requestWithToast(requestBuilder.getConsultInfo(prefs
				.getInt("consultid")),
				new ConsultInfoLoadCallback(ConsultInfoActivity.this));
	}

	/**
	 * A non-blank remark and at least one selected id are both required before anything is sent.
	 */
	private void submitInfo() {
		String remark = remarkEdit.getText().toString();
		if (DateUtil.isEmpty(remark)) {
			ToastUtil.show(getString(R.string.information_empty));
			return;
		}
		if (adapter.getSelectedIds().size() == 0) {
			ToastUtil.show(getString(R.string.intype_empty));
			return;
		}
		// Ids are joined with commas and the trailing comma is cut off, so ids 3 and 7 give "3,7";
		// the size check above keeps the buffer non-empty, so the substring end is never negative.
		StringBuffer buffer = new StringBuffer();
		for (Integer id : adapter.getSelectedIds()) {
			buffer.append(id).append(",");
		}
		showNonCancelableLoading(getString(R.string.local_txt_submitting_post));
		apiClient.requestWithToast(requestBuilder.modifyConsultInfo(
				prefs.getInt("consultid"), buffer.substring(0,
						buffer.length() - 1), remark),
				new ConsultInfoFinishCallback(ConsultInfoActivity.this));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_consult_info);
	}

	@Override
	public void initState(Bundle bundle) {
	}

	@Override
	public void initViews() {
		headView = (AllHeadView) findViewById(R.id.info_head_view);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		gridView = (GridView) findViewById(R.id.grid_view);
		remarkEdit = (EditText) findViewById(R.id.remark);
	}

	@Override
	public void bindData() {
		headView.setContent(getString(R.string.info_head_text));
		// The left padding is counted for both sides before splitting the width in three; a 1080
		// px screen with 30 px padding gives (1080 - 60) / 3 = 340 px per column.
		int width = (getScreenWidth() - gridView.getPaddingLeft() * 2) / 3;
		gridView.setColumnWidth(width);
		loadInfo();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_fillimgbnt:
			finish();
			break;
		case R.id.btn_right:
			MobclickAgent.onEvent(this, "modifyinfo");
			hideKeyboard();
			submitInfo();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.info_head_text));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.info_head_text));
	}
}
