/*
 * Runs the app's main screen: a radio group switches between four tab fragments that share one
 * container, and a header button opens the message list. Tabs are hidden and shown rather than
 * replaced, and each fragment is added with a fixed tag so that initState can find it again after
 * recreation. While the activity is started it receives EventBus events that refresh the my-ask
 * list and its unread badge. The center badge follows the "newmessage" preference on each start,
 * and pressing back twice within two seconds closes every activity through the application.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.consult.fragment.CenterFragment;
import com.enterprise.consult.fragment.MyAskFragment;
import com.enterprise.consult.fragment.MyBookFragment;
import com.enterprise.consult.fragment.QuestionFragment;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;
import com.enterprise.wxl.consult.util.UpdateManager;
import com.enterprise.wxl.consult.widget.BadgeRadioButton;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    
    private ChatManager chatManager;
    
    private BadgeRadioButton askRadio;
    
    private BadgeRadioButton centerRadio;
    
    private RadioGroup radioGroup;
    
    private QuestionFragment questionFragment;
    
    private MyAskFragment myAskFragment;

    private MyBookFragment myBookFragment;

    private CenterFragment centerFragment;

    /**
     * Tag of the fragment now shown, one of "freeask", "mybook", "myask" or "center".
     */
    private String currentTag;

    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    
    /**
     * Keeps the update check to one run per activity instance, although onStart runs on every
     * return to the screen.
     */
    private boolean updateChecked;
    
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_main);
    }
    
    @Override
    public void initState(Bundle savedInstanceState) {
        // On a fresh start all four fragments are created. On recreation the fragment manager
        // restores the ones that were added, so they are looked up by tag. A tab never opened
        // before recreation comes back null and is created anew.
        if (savedInstanceState == null) {
            questionFragment = new QuestionFragment();
            myAskFragment = new MyAskFragment();
            centerFragment = new CenterFragment();
            myBookFragment = new MyBookFragment();
        } else {
            // Free-ask gets no replacement here when the lookup is null; onStart sees the null
            // field and relaunches the activity.
            questionFragment = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("freeask");
            myAskFragment = (MyAskFragment) getSupportFragmentManager().findFragmentByTag("myask");
            centerFragment = (CenterFragment) getSupportFragmentManager().findFragmentByTag("center");
            myBookFragment = (MyBookFragment) getSupportFragmentManager().findFragmentByTag("mybook");
            if (myAskFragment == null) myAskFragment = new MyAskFragment();
            if (centerFragment == null) centerFragment = new CenterFragment();
            if (myBookFragment == null) myBookFragment = new MyBookFragment();
        }
        
        // A stored consult id of -1 means none, so the chat service is not started. chatManager is
        // assigned only here, and updateAskBadge reads it.
        if (prefs.getInt("consultid") != -1) {
            startService(new Intent(MainActivity.this, HXService.class));
            chatManager = ChatManager.getInstance(MainActivity.this);
        }
    }
    
    @Override
    public void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        askRadio = (BadgeRadioButton) findViewById(R.id.rb_myask);
        centerRadio = (BadgeRadioButton) findViewById(R.id.rb_center);
    }
    
    @Override
    public void bindData() {
        radioGroup.setOnCheckedChangeListener(this);
        // currentTag must always name an added fragment, because onCheckedChanged hides
        // findFragmentByTag(currentTag) first. A restored free-ask fragment is already added.
        currentTag = "freeask";
        if (!questionFragment.isAdded()) getSupportFragmentManager().beginTransaction()
                .add(R.id.container, questionFragment, "freeask").commit();
    }

    /**
     * Calls showBadge or hideBadge only when the badge state differs from the one asked for, so
     * repeated calls with the same value change nothing.
     */
    public void updateCenterBadge(boolean showBadge) {
        if (!centerRadio.isShowBadge() && showBadge) {
            centerRadio.showBadge();
        } else if (centerRadio.isShowBadge() && !showBadge) {
            centerRadio.hideBadge();
        }
    }

    /**
     * Keeps the my-ask badge in step with the chat unread count: shown above zero, hidden at zero
     * or without a chat manager (no stored consult id).
     */
    public void updateAskBadge() {
        if (chatManager != null && chatManager.getUnreadCount() > 0) {
            if (!askRadio.isShowBadge()) {
                askRadio.showBadge();
            }
        } else {
            if (askRadio.isShowBadge()) {
                askRadio.hideBadge();
            }
        }
    }
    
    public void exitApp() {
        ((ConsultApplication) getApplication()).finishAll();
    }
    
    public void logout() {
        // The result of the chat logout goes to MainLogoutCallback, which is handed this activity.
        ChatManager.getInstance(this).logout(new MainLogoutCallback(this));
    }
    
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 gives
        // 1500, not above 2000, so the app exits. A press at 12500 instead gives 2500, which shows
        // the toast again and stores the new time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction hides the current tab and shows the chosen one, so each fragment keeps
        // its state across switches.
        transaction.hide(getSupportFragmentManager().findFragmentByTag(currentTag));
        
        switch (checkedId) {
        case R.id.rb_freeask:
            currentTag = "freeask";
            // Free-ask is added in bindData, so it is only ever shown here.
            transaction.show(questionFragment).commit();
            break;
        case R.id.rb_booking:
            currentTag = "mybook";
            if (myBookFragment.isAdded()) {
                transaction.show(myBookFragment).commit();
            } else {
                // Other tabs are added on first selection, under the same tag initState looks them
                // up by.
                transaction.add(R.id.container, myBookFragment, "mybook").commit();
            }
            break;
        case R.id.rb_myask:
            currentTag = "myask";
            if (myAskFragment.isAdded()) {
                transaction.show(myAskFragment).commit();
            } else {
                transaction.add(R.id.container, myAskFragment, "myask").commit();
            }
            break;
            case R.id.rb_center:
                    currentTag = "center";
                    if (centerFragment.isAdded()) {
                        transaction.show(centerFragment).commit();
                    } else {
                        transaction.add(R.id.container, centerFragment, "center").commit();
                    }
                    break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.imgbtn_right) {
            startActivity(new Intent(this, MyMessageActivity.class));
        }
    }
    
    /**
     * EventBus delivers a QuestionDBEntity post on the main thread. The ask list reloads and the
     * badge is recomputed from the chat unread count.
     */
    public void onEventMainThread(QuestionDBEntity question) {
        if (myAskFragment != null) {
            myAskFragment.refreshQuestions();
        }
        updateAskBadge();
    }
    
    public void onEventMainThread(String event) {
        // Only the string "count" has an effect; any other string event is ignored.
        if (event.equals("count")) {
            updateAskBadge();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // A null free-ask fragment means recreation did not restore it. A fresh MainActivity is
        // started, this one finishes, and the return skips the registration below.
        if (questionFragment == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        
        if(!updateChecked){
            updateChecked = true;
            new UpdateManager(this).checkUpdate(false);
        }
        
        updateAskBadge();
        
        // The isRegistered check keeps repeated onStart calls from registering twice. onStop
        // unregisters, so events arrive only while the screen is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // MyMessageActivity sets this flag to false when it opens, so the center badge clears
        // after the messages are seen.
        if(prefs.getBoolean("newmessage")){
            updateCenterBadge(true);
        }else {
            updateCenterBadge(false);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
}
