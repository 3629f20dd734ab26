/*
 * Lets the consultant choose skill fields from the illness list held in ConfigEntity, shown in a
 * grid by IllnessAdapter. The header's right button submits them. The selected ids are joined with
 * commas and sent with the consultant id from prefs, and SkillFieldResultCallback receives the
 * reply. The header back button is hidden, and the back key shuts the whole app down.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.IllnessAdapter;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.entity.IllnessEntity;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;

import java.util.List;

public class SkillFieldActivity extends BaseActivity {
    private GridView gridView;
    private AllHeadView headView;
    private List<IllnessEntity> illnessList;
    private IllnessAdapter adapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_skill_field);
    }

    @Override
    public void initState(Bundle bundle) {
        illnessList = ConfigEntity.getInstance(this).getIllnessList();
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.skill_field_head);
        gridView = (GridView) findViewById(R.id.skill_field_grid);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.field_tip));
        headView.setRightText(getString(R.string.commit));
        // With the back button hidden, the back key is the only way out, and it exits the app.
        headView.hideBackButton();

        adapter = new IllnessAdapter(this, illnessList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The back key calls finishAll on the application and then ends the process with
        // System.exit(0), so there is no earlier screen to return to.
        super.onBackPressed();
        ((ConsultApplication) getApplication()).finishAll();
        System.exit(0);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.btn_right:
                submitFields();
                break;
        }
    }

    private void submitFields() {
        // An empty selection shows a toast and sends nothing. This also keeps the buffer below
        // non-empty, so its substring end never goes negative.
        if (adapter.getSelectedIds().size() == 0) {
            ToastUtil.show(getString(R.string.field_check_empty));
        } else {
            StringBuffer buffer = new StringBuffer();
            for (Integer code : adapter.getSelectedIds()) {
                buffer.append(code).append(",");
            }
            showNonCancelableLoading(getString(R.string.commit_loading));
            // The trailing comma is cut off: selected ids 3 and 7 build "3,7," and send "3,7".
            apiClient.requestWithToast(requestBuilder.updateConsultFields(prefs.getInt(
                    "consultid"), buffer.substring(0, buffer.length() - 1)),
                    new SkillFieldResultCallback(this));
        }
    }
}
