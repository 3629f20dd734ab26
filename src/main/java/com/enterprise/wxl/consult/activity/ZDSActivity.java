/*
 * Runs a three-level browse inside one container: a list fragment, then an image list for a chosen
 * id, then a big-image view of a chosen entry. Each step forward adds the new fragment and hides
 * the one below it. goBack undoes the top step by removing that fragment and showing the hidden
 * one, and finishes the screen only from the first level. The fields for the upper levels are null
 * while those levels are closed, and goBack uses them to tell the current level.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;
import com.enterprise.consult.fragment.ZDSBigImgDialogFragment;
import com.enterprise.consult.fragment.ZDSImgListFragment;
import com.enterprise.consult.fragment.ZDSListFragment;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZDSActivity extends BaseActivity {

    private AllHeadView headView;

    private ZDSListFragment listFragment;
    private ZDSImgListFragment imgListFragment;
    private ZDSBigImgDialogFragment bigImgFragment;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zds);
    }

    @Override
    public void initState(Bundle savedInstanceState) {

    }

    /**
     * Needs listFragment from bindData. The id goes into the new fragment's arguments under id,
     * and the list stays behind it, hidden rather than removed.
     */
    public void showImgList(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        imgListFragment = ZDSImgListFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.zds_container, imgListFragment);
        transaction.hide(listFragment);
        transaction.commit();
    }

    /**
     * The cast needs entities to be an ArrayList at run time; otherwise a ClassCastException is
     * thrown. Meant to be called while the image list is showing, since that is the fragment it
     * hides.
     */
    public void showBigImg(List<ZDSImgEntity> entities, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("entities", (ArrayList<? extends Parcelable>) entities);
        bundle.putInt("position", position);
        bigImgFragment = ZDSBigImgDialogFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.zds_container, bigImgFragment);
        transaction.hide(imgListFragment);
        transaction.commit();
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.zds_head_view);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_zds));

        listFragment = ZDSListFragment.newInstance(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces the fragments restored with a recreated screen.
        transaction.replace(R.id.zds_container, listFragment);
        transaction.commit();
    }

    /**
     * Cancelling the dialog also cancels the image list's request when that level exists.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (imgListFragment != null) {
            imgListFragment.cancelRequest();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fillimgbnt:
                goBack();
                break;
        }
    }

    private void goBack() {
        // The top open level closes first: the big image, then the image list.
        if (bigImgFragment != null) {
            // the big image fragment is only closed when it allows it
            if (!bigImgFragment.hideBottomBarIfShown()) return;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(bigImgFragment);
            transaction.show(imgListFragment);
            transaction.commit();
            // Nulling the field marks this level closed for the next goBack.
            bigImgFragment = null;
            return;
        }

        if (imgListFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(imgListFragment);
            transaction.show(listFragment);
            transaction.commit();
            imgListFragment = null;
            return;
        }
        finish();
    }

    /**
     * The system back key walks the levels the same way the header's back button does.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_zds));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zds));
    }
}
