/*
 * Shows the consultant's card in a WebView and shares it through a dialog of four targets.
 * bindData turns on JavaScript, sets the WebView and Chrome clients and requests the card for the
 * stored consult id, with MyCardCallback taking the result. Each share target passes the current
 * title, description and url to WeChatShare with its ShareType. Methods a and h implement the
 * interface named in the class header: a toasts share cancel or share success, and h does nothing.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.ShareType;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.util.WeChatShare;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

public class MyCardActivity extends BaseActivity implements com.tencent.d.b_2 {

    private AllHeadView headView;

    WebView webView;

    ProgressBar progressBar;

    String title;

    String description;

    String url;

    private ShareDialog shareDialog;

    /**
     * Created once in initState and reused for every share.
     */
    private WeChatShare weChatShare;

    private void loadCardInfo() {
        showLoading(getString(R.string.get_card_info));

        apiClient.requestWithToast(requestBuilder.getConsultCard(prefs.getInt("consultid")),
                new MyCardCallback(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_mycard);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        weChatShare = new WeChatShare(this);
    }

    @Override
    public void h() {}

    @Override
    public void a(com.tencent.d.d_2 e) {
        ToastUtil.show(getString(R.string.share_cancel));
    }

    @Override
    public void a(Object response) {
        ToastUtil.show(getString(R.string.share_success));
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.mycard_head);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.my_card));
        headView.setRightText(getString(R.string.share));

        // JavaScript is enabled before the clients are set and before the card request, so the
        // page can run scripts as soon as it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyCardWebViewClient(this));
        webView.setWebChromeClient(new MyCardWebChromeClient(this));

        loadCardInfo();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.back_fillimgbnt:
            finish();
            break;
        case R.id.btn_right:
            // The dialog is created on the first share tap and reused. The target and cancel cases
            // below call dismiss on it, so they expect btn_right to have run first.
            if (shareDialog == null) {
                // The dialog is sized from the screen width.
                shareDialog = new ShareDialog(MyCardActivity.this, getScreenWidth());
            }
            shareDialog.show();
            break;
        case R.id.txt_wechat_friends:
            // MyCardCallback sets title, description and url; they are null until the card loads.
            weChatShare.share(ShareType.wxhy, title, description, url);
            shareDialog.dismiss();
            break;
        case R.id.txt_wechat_moments:
            weChatShare.share(ShareType.wxpyq, title, description, url);
            shareDialog.dismiss();
            break;
        case R.id.txt_qq_friends:
            weChatShare.share(ShareType.qqhy, title, description, url);
            shareDialog.dismiss();
            break;
        case R.id.txt_qq_zone:
            weChatShare.share(ShareType.qqzone, title, description, url);
            shareDialog.dismiss();
            break;
        case R.id.txt_cancel:
            shareDialog.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.my_card));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.my_card));
    }
}
