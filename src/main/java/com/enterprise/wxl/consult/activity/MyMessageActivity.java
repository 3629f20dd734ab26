/*
 * Lists the consultant's messages page by page, with load-more at the list end, long-press delete
 * and clear-all from the header. Opening the screen clears the "newmessage" flag and all
 * notifications. Every request is kept in requestCall, so cancelling the loading dialog also
 * cancels the request. refreshList builds the adapter on its first call and only notifies it
 * afterwards.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.MessageAdapter;
import com.enterprise.wxl.consult.entity.MyMessageEntity;
import com.enterprise.consult.chat.NotificationHelper;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyMessageActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener, PtrHandler {
    
    private AllHeadView headView;
    
    PtrClassicFrameLayout refreshLayout;
    
    ListView listView;
    
    private View emptyView;
    
    private View footerView;
    
    private TextView footerText;
    
    private ProgressBar footerProgress;
    
    MessageAdapter messageAdapter;
    
    List<MyMessageEntity> messages;
    
    /**
     * Page number sent with each message request; initState starts it at 1.
     */
    int page;
    
    /**
     * Set to true when a load starts. The scroll handler starts no new load while it is true.
     */
    boolean  loadingMore;
    
    /**
     * Holds only the latest request, since each new request overwrites it.
     */
    okhttp3.Call requestCall;
    
    private int consultId;
    private CommonDialog operationDialog;
    /**
     * List position of the last long-pressed item; the delete handler reads the message at this
     * index.
     */
    int selectedPosition;
    
    private void deleteMessage(int msgId) {
        showLoading(getString(R.string.please_wait));
        
        requestCall = apiClient.requestWithToast(requestBuilder.clearMessage(consultId, msgId),
                new MyMessageDeleteCallback(this));
    }
    
    /**
     * The footer is inflated once and reused. When shown it is added as a non-selectable footer
     * with the given text; when hidden it is removed from the list.
     */
    final void toggleFooter(boolean isShow, String text) {
        if (null == footerView) {
            footerView = LayoutInflater.from(this).inflate(R.layout.layout_list_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.txt_footer);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.prog_footer);
        }
        
        if (isShow) {
            footerText.setText(text);
            listView.addFooterView(footerView, null, false);
        } else {
            listView.removeFooterView(footerView);
        }
    }
    
    final void refreshList() {
        if (null == messageAdapter) {
            // The first call wires the empty view, the adapter and both listeners. Every later
            // call only notifies the adapter that the messages list changed.
            listView.setEmptyView(emptyView);
            // A footer is added before setAdapter and removed right after. On older Android
            // versions addFooterView after setAdapter only works if the list already wraps its
            // adapter for footers, and this step makes it do so.
            toggleFooter(true, "");
            
            messageAdapter = new MessageAdapter(this, messages);
            listView.setAdapter(messageAdapter);
            
            toggleFooter(false, null);
            
            listView.setOnScrollListener(this);
            listView.setOnItemLongClickListener(this);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }
    
    private void loadMessages() {
        loadingMore = true;
        
        requestCall = apiClient.requestWithToast(requestBuilder.getMessages(consultId, page),
                new MyMessageLoadCallback(this));
    }
    
    private void clearMessages() {
        // An empty list shows a toast and sends no request.
        if (messages.size() == 0) {
            ToastUtil.show(getString(R.string.message_empty));
        } else {
            showLoading(getString(R.string.please_wait));
            
            requestCall = apiClient.requestWithToast(requestBuilder.clearAllMessages(consultId),
                    new MyMessageClearCallback(this));
        }
    }
    
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_mymessage);
    }
    
    @Override
    public void initState(Bundle savedInstanceState) {
        messages = new ArrayList<MyMessageEntity>();
        consultId = prefs.getInt("consultid");
        // MainActivity reads this flag on start to show its center badge, so it is cleared as soon
        // as the messages are opened.
        prefs.put("newmessage", false);
        NotificationHelper.getInstance().cancelAllNotifications();

        page = 1;
    }
    
    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.mymessage_head);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_empty);
    }
    
    @Override
    public void bindData() {
        headView.setContent(getString(R.string.my_message));
        headView.setRightText(getString(R.string.clear));
        
        refreshLayout.setPtrHandler(this);
        // Touch events are intercepted while a refresh runs, so the list cannot be scrolled
        // mid-load.
        refreshLayout.setInterceptEventWhileWorking(true);
        
        // The first work is deferred by posting MyMessageRefreshTask to the refresh layout with a
        // 150 ms delay.
        refreshLayout.postDelayed(new MyMessageRefreshTask(this), 150);
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadMessages();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false means a user pull never starts a refresh; onRefreshBegin runs only when
        // a refresh is started from code.
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog also calls cancel() on the pending request and drops the
        // reference.
        super.onCancel(dialog);
        
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }
    
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.back_fillimgbnt:
            finish();
            break;
        case R.id.btn_right:
            clearMessages();
            break;
        case R.id.icdialog_outercancel_bt:
            // This id is the dialog's delete button: the dialog closes, then the message at
            // selectedPosition is deleted by its id.
            operationDialog.dismiss();
            deleteMessage(messages.get(selectedPosition).getMsgId());
            break;
        case R.id.icdialog_innercancel_bt:
            operationDialog.dismiss();
            break;
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling has stopped and the last position is visible.
        // Example: with 20 rows, a last visible position of 19 shows the loading footer and
        // requests the page in "page". While loadingMore is true, nothing happens.
        if (!loadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                toggleFooter(true, getString(R.string.auto_loading));
                loadMessages();
            }
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {}
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;

        // The dialog is built once on the first long press and reused; delete and cancel are
        // routed to onClickEvent.
        if (operationDialog == null) {
            operationDialog = new CommonDialog(this);
            operationDialog.setTitle(getString(R.string.title_operation));
            operationDialog.setConfirmButton(this, getString(R.string.delete));
            operationDialog.setCancelButton(this, getString(R.string.cancel));
        }

        operationDialog.show();

        // Returning false leaves the long press unconsumed.
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.my_message));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.my_message));
    }
}
