/*
 * Exercises the Center's screens end to end against a local HTTP server on port 9600. Each test
 * builds an activity with Robolectric, clicks its views, and waits for the asynchronous replies.
 * It then checks toasts, view state and the activity's fields, and uses get() to check what the
 * server now stores. setUp gives every test a reset server, cleared static singletons, the
 * illness-type config file and the prefs of a logged-in consult 1001. pump and await drive the
 * paused main looper while network threads deliver, and lastDialog finds the dialog a click
 * opened.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.consult.chat.NotificationHelper;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.util.FileStorage;
import com.enterprise.wxl.consult.util.Md5Util;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.CommonDialog;
import com.enterprise.wxl.consult.widget.ShareDialog;
import com.enterprise.wxl.consult.widget.SlotPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The Center's screens (issue 8), logged in as consult 1001 of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {

    @Before
    public void setUp() throws Exception {
        backend.BackendServer.start();
        // The reset restores the server's seeded data, so a password, profile or schedule changed
        // by an earlier test does not leak into this one.
        backend.BackendServer.reset();
        // The app's singletons outlive a test; each test gets them fresh for its own Application.
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, NotificationHelper.class, ToastUtil.class}) {
            // ToastUtil keeps its singleton in a field named toast and the other two in instance.
            // Nulling these by reflection makes the next access build the singleton against this
            // test's Application. Renaming one of the fields makes setUp throw
            // NoSuchFieldException.
            Field f = c.getDeclaredField(c == ToastUtil.class ? "toast" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // These statics also survive between tests and would otherwise carry an earlier test's
        // config and open activities.
        ConfigEntity.instance = null;
        ConsultApplication.activities.clear();
        // The illness types as the splash stores them from the config reply.
        new FileStorage(RuntimeEnvironment.getApplication()).writeFileText("config.txt", get("/question", "").toJSONString());
        // Consult 1001 starts without a fixed weekly plan (hasFix 0); tests that need a plan call
        // loggedIn again with 1.
        loggedIn(1001, 0);
    }

    /** Prefs as LoginActivity saves them after the server login. */
    private static void loggedIn(int consultId, int hasFix) {
        // The phone number is the one changePasswordSendsMd5AndReturnsOk later logs in with.
        // consultdate takes hasFix, where 1 marks a consult that already has a weekly plan.
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", consultId);
        prefs.put("consultphone", "13800138000");
        prefs.put("workstatus", 1);
        prefs.put("consulttype", 2);
        prefs.put("consultdate", hasFix);
    }

    @Test
    public void editProfileLoadsTypesRefusesAFourthAndSaves() throws Exception {
        final ConsultInfoActivity a = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        // The test treats a non-null adapter as the sign that the profile reply has been applied.
        await(() -> a.adapter != null);
        assertEquals(Arrays.asList(1, 3), a.adapter.getSelectedIds());
        assertEquals("Ten years of counselling for anxiety and sleep.", a.remarkEdit.getText().toString());
        // The seeded types are 1 and 3. The first click adds a third, which joins the list as 2.
        // The second would make four, so it is refused with a toast and the list stays [1, 3, 2].
        a.adapter.getView(1, null, a.gridView).performClick();
        a.adapter.getView(3, null, a.gridView).performClick();
        assertEquals(text(R.string.tip_select_illness_max), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 3, 2), a.adapter.getSelectedIds());
        // A remark of only a space counts as empty and blocks the save.
        a.remarkEdit.setText(" ");
        click(a, R.id.btn_right);
        assertEquals(text(R.string.information_empty), ShadowToast.getTextOfLatestToast());
        a.remarkEdit.setText("Sleep and stress");
        click(a, R.id.btn_right);
        await(a::isFinishing);
        assertEquals(text(R.string.prompt_submit_ok), ShadowToast.getTextOfLatestToast());
        // The saved values are read back from the server to prove the save reached it, not just
        // the screen.
        JSONObject data = get("/getConsultData", "{\"consultId\":1001}").getJSONObject("data");
        assertEquals("[1,3,2]", data.getString("consultType"));
        assertEquals("Sleep and stress", data.getJSONObject("consult").getString("brief"));
    }

    @Test
    public void profileWithNoTypeIsRefused() {
        final ConsultInfoActivity a = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        await(() -> a.adapter != null);
        // Positions 0 and 2 toggle off the two seeded types, so nothing is selected and the save
        // is refused without closing the screen.
        a.adapter.getView(0, null, a.gridView).performClick();
        a.adapter.getView(2, null, a.gridView).performClick();
        click(a, R.id.btn_right);
        assertEquals(text(R.string.intype_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void changePasswordSendsMd5AndReturnsOk() throws Exception {
        final ModifyActivity a = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        EditText old = a.findViewById(R.id.edit_password), neu = a.findViewById(R.id.edit_confirm);
        old.setText("abc123");
        // A two-character new password is refused locally with pwd_invalid.
        neu.setText("ab");
        click(a, R.id.btn_right);
        assertEquals(text(R.string.pwd_invalid), ShadowToast.getTextOfLatestToast());
        neu.setText("xyz789");
        click(a, R.id.btn_right);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(text(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // Login succeeds with the MD5 of the new password, which shows the server now stores the
        // change under that hash.
        String login = "{\"mobile\":\"13800138000\",\"password\":\"" + Md5Util.md5("xyz789") + "\"}";
        assertTrue(get("/consultLogin", login).getBooleanValue("status"));
    }

    @Test
    public void wrongOldPasswordShowsTheServerMessage() {
        final ModifyActivity a = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_password)).setText("abc999");
        ((EditText) a.findViewById(R.id.edit_confirm)).setText("xyz789");
        click(a, R.id.btn_right);
        // A refused change keeps the screen open, so the test waits on the toast. The toast
        // carries the server's own message, not a string resource.
        await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void feedbackCountsRefusesEmptyAndSends() {
        final SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        TextView count = a.findViewById(R.id.suggest_count);
        // The counter counts down from 200. "More evening slots" has 18 characters, so 200 - 18 =
        // 182.
        assertEquals("200 characters left", count.getText().toString());
        click(a, R.id.btn_right);
        assertEquals(text(R.string.suggest_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.suggest_edit)).setText("More evening slots");
        assertEquals("182 characters left", count.getText().toString());
        click(a, R.id.btn_right);
        await(a::isFinishing);
        assertEquals(text(R.string.prompt_submit_ok2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesLoadDeleteOneAndClear() throws Exception {
        // The flag is set first so the next assertion shows that opening the message screen clears
        // it.
        PreferenceManager.getInstance().put("newmessage", true);
        final MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertFalse(PreferenceManager.getInstance().getBoolean("newmessage"));
        pump(200);
        await(() -> a.messages.size() == 4);
        assertEquals(8004, a.messages.get(0).getMsgId());
        // Row 0 is the newest message, 8004. Its long click opens a CommonDialog, and the
        // icdialog_outercancel_bt button carries out the delete, after which 8003 is first.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 0, 0);
        lastDialog(CommonDialog.class).findViewById(R.id.icdialog_outercancel_bt).performClick();
        await(() -> a.messages.size() == 3);
        assertEquals(8003, a.messages.get(0).getMsgId());
        // Clearing empties both the list and the server's store, and the empty layout appears. A
        // second press with nothing left only shows the message_empty toast.
        click(a, R.id.btn_right);
        await(() -> a.messages.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(0, get("/getConsultMsgList", "{\"consultId\":1001,\"pageNumber\":1}").getIntValue("totalCount"));
        click(a, R.id.btn_right);
        assertEquals(text(R.string.message_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardLoadsAndSharesToWeChatAndQq() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // url and title are filled from the server's reply for consult 1001, and the web view
        // loads that same url.
        await(() -> a.url != null);
        assertEquals("http://consult.example:9600/files/card/1001.html", a.url);
        assertEquals("Li Wei - online counselling", a.title);
        assertEquals(a.url, shadowOf(a.webView).getLastLoadedUrl());
        click(a, R.id.btn_right);
        ShareDialog dialog = lastDialog(ShareDialog.class);
        // Picking the first share target dismisses the dialog. The test only checks that the last
        // toast is not the not-found text.
        dialog.findViewById(R.id.txt_wechat_friends).performClick();
        assertFalse(dialog.isShowing());
        assertNotEquals(text(R.string.could_not_find_wechat), ShadowToast.getTextOfLatestToast());
        // The dialog is opened again because the first pick closed it. The second target ends with
        // the share_success toast.
        click(a, R.id.btn_right);
        dialog.findViewById(R.id.txt_qq_friends).performClick();
        assertEquals(text(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountShowsIncomesAndHidesZeroRefunds() {
        final MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Text appearing in labelFive is taken as the sign that the account reply was applied.
        await(() -> a.labelFive.getText().length() > 0);
        assertEquals("1234.50", a.labelFive.getText().toString());
        // For consult 1001 the four counts are 12, 5, 3 and 20, joined here with spaces.
        assertEquals("12 5 3 20", a.labelOne.getText() + " " + a.labelTwo.getText() + " "
                + a.labelThree.getText() + " " + a.labelFour.getText());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_account1).getVisibility());
        // Refund rows with nothing to show are hidden. Consult 1002's reply leaves the whole
        // total_layout hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_account2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_account3).getVisibility());
        assertEquals("2", a.countFour.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.total_layout).getVisibility());
        loggedIn(1002, 0);
        final MyAccountActivity b = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        await(() -> b.labelFive.getText().length() > 0);
        assertEquals(View.GONE, b.findViewById(R.id.total_layout).getVisibility());
    }

    @Test
    public void commentsPageToTheEndAndRefresh() {
        // Consult 1001's first page holds 10 comments. Reaching the end loads page 2 with 2 more,
        // for 12, which sets hasNoMore and puts the no-more text in the footer.
        final CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        pump(200);
        await(() -> a.comments.size() == 10);
        ListView list = a.refreshLayout.findViewById(R.id.listview);
        // Newest first: 6012 (5 stars) reads good, 6010 (3 stars) fair, also in 6012's recycled row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(text(R.string.consult_attitude_good), ((TextView) row.findViewById(R.id.comment_attitude)).getText());
        assertEquals(text(R.string.consult_advice_good), ((TextView) row.findViewById(R.id.comment_advice)).getText());
        // Passing the first row back as the convertView checks that rebinding replaces both labels
        // instead of keeping the 5-star texts.
        row = list.getAdapter().getView(2, row, list);
        assertEquals(text(R.string.consult_attitude_middle), ((TextView) row.findViewById(R.id.comment_attitude)).getText());
        assertEquals(text(R.string.consult_advice_middle), ((TextView) row.findViewById(R.id.comment_advice)).getText());
        // The list is laid out at its last row and the listener is called directly, as if a fling
        // had just settled at the end.
        a.onScrollStateChanged(lastRowShown(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> a.comments.size() == 12);
        assertTrue(a.hasNoMore);
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(text(R.string.txt_list_no_more2), ((TextView) footer.findViewById(R.id.footer_text)).getText());
        // Lets the previous load's animations finish. autoRefresh then starts over at page 1, so
        // the list drops back to 10 rows and hasNoMore is cleared.
        pump(2000);
        a.refreshLayout.autoRefresh(true);
        await(() -> !a.isLoading && a.comments.size() == 10);
        assertFalse(a.hasNoMore);
        pump(2000);
        // Consult 1003's load ends with loadingView still visible.
        loggedIn(1003, 0);
        final CommentActivity b = Robolectric.buildActivity(CommentActivity.class).setup().get();
        pump(200);
        await(() -> !b.isLoading);
        assertEquals(View.VISIBLE, b.loadingView.getVisibility());
    }

    @Test
    public void commentsSettleTwiceAndRefreshWhileAPageLoads() {
        final CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        pump(200);
        await(() -> a.comments.size() == 10);
        pump(2000);
        ListView list = a.refreshLayout.findViewById(R.id.listview);
        // Two idle settles at the end while page 2 is in flight must start only one page load,
        // which the single footer view shows.
        a.onScrollStateChanged(lastRowShown(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        a.onScrollStateChanged(lastRowShown(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, list.getFooterViewsCount());
        // Page 2 is still on its way: the refresh starts over at page 1 and keeps its 10 rows.
        a.refreshLayout.autoRefresh(true);
        await(() -> !a.isLoading);
        pump(500);
        assertEquals(10, a.comments.size());
    }

    @Test
    public void servicesSwitchAfterConfirmAndPricesList() {
        ServiceSettingActivity s = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        // The switch entry starts ServiceModifyActivity. Robolectric only records that intent, so
        // the test builds the activity from it.
        click(s, R.id.service_setting_switch);
        Intent intent = shadowOf(s).getNextStartedActivity();
        final ServiceModifyActivity a = Robolectric.buildActivity(ServiceModifyActivity.class, intent).setup().get();
        await(() -> a.adapter != null);
        assertEquals(4, a.productList.size());
        // Tapping the arrow on row 0 asks for confirmation with service_change_tip. Confirming
        // flips that product's isSwitch to 1 once the server answers.
        a.adapter.getView(0, null, a.listView).findViewById(R.id.arrow).performClick();
        CommonDialog dialog = lastDialog(CommonDialog.class);
        assertEquals(text(R.string.service_change_tip),
                ((TextView) dialog.findViewById(R.id.icdialog_message)).getText().toString());
        dialog.findViewById(R.id.icdialog_outercancel_bt).performClick();
        await(() -> a.productList.get(0).getIsSwitch() == 1);
        // The more entry opens the same activity from a different intent, and its first row shows
        // a price instead of a switch.
        click(s, R.id.service_setting_more);
        final ServiceModifyActivity p = Robolectric.buildActivity(ServiceModifyActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        await(() -> p.adapter != null);
        assertEquals("¥200 / hour", ((TextView) p.adapter.getView(0, null, p.listView).findViewById(R.id.action)).getText());
    }

    @Test
    public void scheduleByDateEditsAFreeSlotAndKeepsABookedOne() {
        loggedIn(1001, 1);
        final DateSettingActivity a = Robolectric.buildActivity(DateSettingActivity.class).setup().get();
        await(() -> a.timeAdapter != null);
        // Slots run hourly from 08:00, so position n is hour 8+n and position 10 is 18:00-19:00.
        // The star marks that slot as booked, so tapping it shows mark_not_modify and changes
        // nothing.
        assertEquals("*8", a.dayTimes.get(0).get("18:00-19:00"));
        a.timeGrid.performItemClick(a.timeAdapter.getView(10, null, a.timeGrid), 10, 0);
        assertEquals(text(R.string.mark_not_modify), ShadowToast.getTextOfLatestToast());
        a.timeGrid.performItemClick(a.timeAdapter.getView(0, null, a.timeGrid), 0, 0);
        SlotPicker picker = lastDialog(SlotPicker.class);
        ((CheckBox) picker.findViewById(R.id.slot_type_txtimg)).setChecked(true);
        ((CheckBox) picker.findViewById(R.id.slot_type_offline)).setChecked(true);
        picker.findViewById(R.id.slot_picker_ok).performClick();
        await(() -> "2,8".equals(a.dayTimes.get(0).get("08:00-09:00")));
        // Day 0 has no previous day, so going back shows text_first_day. Going forward moves to
        // day 1, whose date is the second space-separated word of the header.
        click(a, R.id.setting_time_pre);
        assertEquals(text(R.string.text_first_day), ShadowToast.getTextOfLatestToast());
        click(a, R.id.setting_time_next);
        await(() -> a.dayIndex == 1);
        assertEquals(a.dates[1], ((TextView) a.findViewById(R.id.setting_time_date)).getText().toString().split(" +")[1]);
    }

    @Test
    public void weeklyPlanFromTheEmptyStateSavesAndSetsConsultdate() throws Exception {
        DateSettingActivity d = Robolectric.buildActivity(DateSettingActivity.class).setup().get();
        // The empty-state button finishes the date screen and starts WorkDateActivity.
        click(d, R.id.setting_time_empty);
        assertTrue(d.isFinishing());
        final WorkDateActivity a = Robolectric.buildActivity(WorkDateActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        assertTrue(a.dayMaps.get(0).isEmpty());
        // Position 2 is 10:00-11:00 on the first weekday. The mobile box alone is stored as "7".
        a.gridView.performItemClick(a.adapter.getView(2, null, a.gridView), 2, 0);
        SlotPicker picker = lastDialog(SlotPicker.class);
        ((CheckBox) picker.findViewById(R.id.slot_type_mobile)).setChecked(true);
        picker.findViewById(R.id.slot_picker_ok).performClick();
        assertEquals("7", a.dayMaps.get(0).get("10:00-11:00"));
        // A successful save sets consultdate to 1. Day index 0 is saved as weekday 1 on the
        // server.
        click(a, R.id.work_date_save);
        await(() -> PreferenceManager.getInstance().getInt("consultdate") == 1);
        assertEquals(text(R.string.prompt_save_ok), ShadowToast.getTextOfLatestToast());
        String day = get("/getFixedSchedule", "{\"consultId\":1001,\"weekday\":1}").getString("data");
        assertTrue(day, day.contains("\"workTime\":\"10:00-11:00\"") && day.contains("\"workType\":\"7\""));
    }

    @Test
    public void weeklyPlanLoadsEachDayWhenShown() {
        loggedIn(1001, 1);
        // With fromempty false the screen loads the existing plan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDateActivity.class).putExtra("fromempty", false);
        final WorkDateActivity a = Robolectric.buildActivity(WorkDateActivity.class, intent).setup().get();
        await(() -> a.adapter != null);
        assertEquals("2,7", a.dayMaps.get(0).get("09:00-10:00"));
        // Each weekday is loaded when it is shown, so every step waits for dayIndex. Index 2 shows
        // Wednesday.
        click(a, R.id.work_date_right_text);
        await(() -> a.dayIndex == 1);
        click(a, R.id.work_date_right_text);
        await(() -> a.dayIndex == 2);
        assertEquals("7", a.dayMaps.get(2).get("14:00-15:00"));
        assertEquals("Wednesday", ((TextView) a.findViewById(R.id.work_date_day_text)).getText().toString());
    }

    @Test
    public void dutyStatusAndSkillFieldsWhenStarted() throws Exception {
        OnoffLineActivity on = Robolectric.buildActivity(OnoffLineActivity.class).setup().get();
        // With workstatus already 1, submitting unchanged shows online_hint.
        click(on, R.id.btn_right);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.online_hint), ShadowToast.getTextOfLatestToast());
        final OnoffLineActivity a = Robolectric.buildActivity(OnoffLineActivity.class).setup().get();
        // Choosing the second status saves workstatus 2, shows offline_hint and closes the screen.
        a.findViewById(R.id.rb_statustwo).performClick();
        click(a, R.id.btn_right);
        await(a::isFinishing);
        assertEquals(2, PreferenceManager.getInstance().getInt("workstatus"));
        assertEquals(text(R.string.offline_hint), ShadowToast.getTextOfLatestToast());
        SkillFieldActivity s = Robolectric.buildActivity(SkillFieldActivity.class).setup().get();
        android.widget.GridView grid = s.findViewById(R.id.skill_field_grid);
        // Picking position 4 makes the saved skill list [5]. A picked name is white (0xFFFFFFFF)
        // and an unpicked one dark (0xFF333333).
        View picked = grid.getAdapter().getView(4, null, grid);
        picked.findViewById(R.id.name_view).performClick();
        // Rows are recycled: each bind shows its own illness's state.
        assertEquals(0xFF333333, ((TextView) grid.getAdapter().getView(3, picked, grid).findViewById(R.id.name_view)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.name_view)).getCurrentTextColor());
        click(s, R.id.btn_right);
        await(() -> text(R.string.prompt_submit_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[5]", get("/getConsultData", "{\"consultId\":1001}").getJSONObject("data").getString("consultType"));
    }

    @Test
    public void aboutShowsTheVersionAndWebShowsHeadAndUrl() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.version_text)).getText().toString().contains("1.0.0"));
        // WebActivity takes its header text from the head extra and the page it loads from the url
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("head", "Report").putExtra("url", backend.BackendServer.URL + "/files/card/1001.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Report", ((TextView) web.findViewById(R.id.title_Text)).getText().toString());
        assertEquals(backend.BackendServer.URL + "/files/card/1001.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_container)).getLastLoadedUrl());
    }

    private static String text(int id) {
        // Resolves against the test's application, so the assertions follow the app's resources
        // rather than copied strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void click(Activity a, int id) {
        // pump(0) runs the tasks the click posted and then moves the clock 10 ms.
        a.findViewById(id).performClick();
        pump(0);
    }

    /** Lays the list out and scrolls to its end, as a fling to the last row leaves it. */
    private static AbsListView lastRowShown(AbsListView list) {
        // Robolectric does not lay views out by itself. Measuring and laying out at a fixed
        // 480x800 makes getLastVisiblePosition reflect the selection, and the assertion checks
        // that the last row really is visible.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        return list;
    }

    private static <T extends Dialog> T lastDialog(Class<T> type) {
        // The pump lets a posted show() run. The search goes from the newest dialog back, because
        // the recorded list still holds dismissed dialogs.
        pump(0);
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    private static JSONObject get(String path, String json) throws Exception {
        // Calls the server directly, with the JSON URL-encoded into the json query parameter. An
        // empty json sends no query at all.
        URL url = new URL("http://127.0.0.1:9600" + path + (json.isEmpty() ? "" : "?json=" + URLEncoder.encode(json, "UTF-8")));
        // The \A delimiter makes the whole response body one token. An empty body would make
        // next() throw NoSuchElementException.
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    /**
     * Runs the main looper's due tasks while its clock moves on (ultra-ptr's scroller re-posts itself
     * until its time is up, so a plain idle() never returns while a pull-to-refresh header moves).
     */
    private static void pump(long ms) {
        // Each 10 ms step runs at most 200 due tasks, so a task that keeps re-posting cannot hang
        // the loop. pump(200) takes 21 steps, which moves the clock 210 ms.
        for (long t = 0; t <= ms; t += 10) {
            for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    private static void await(Callable<Boolean> condition) {
        // The 20 s limit is wall-clock time, not looper time. Each pass pumps 30 ms of looper
        // clock and then really sleeps 30 ms, so network threads can deliver their replies.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                pump(30);
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs the tasks posted by the reply that satisfied the condition before the test goes on.
        pump(0);
    }
}
