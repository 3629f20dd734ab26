/*
 * Lets a consultant view and edit work time slots for today and the next 13 days, one day at a
 * time. bindData checks the consultdate preference: when it is 1, initDates builds the date and
 * weekday arrays and loads day 0; otherwise the empty state offers WorkDateActivity. Each day's
 * slots come from getWorkDate and are kept in dayTimes in day order, and the grid shows the slots
 * for dayIndex. Tapping an unmarked slot opens SlotPicker, whose choice comes back through
 * submitSlot and goes to commitWorkDate. The previous and next buttons move dayIndex, and a day is
 * fetched only the first time it is reached.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ServiceGridAdapter;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CustomGridView;
import com.enterprise.wxl.consult.widget.SlotPicker;
import com.enterprise.wxl.consult.widget.TimeSlotListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DateSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TimeSlotListener {

    private AllHeadView headView;

    private LinearLayout contentLayout;
    private LinearLayout weekLayout;
    private ViewStub gridStub;

    // 界面显示
    int dayIndex; // 当天下标
    String[] weekdays; // 周几
    String[] dates; // 日期
    List<Map<String, String>> dayTimes; // 每天已经设置的时间段

    // 按天显示
    CustomGridView timeGrid;
    TextView dateLabel;
    private Button clearButton;
    ServiceGridAdapter timeAdapter;

    // 选择时间段
    private SlotPicker slotPicker;

    private int consultId;

    private String[] timeSlots;

    /**
     * Holds only the in-flight day load, so onCancel can abort it. Submits are never stored here.
     */
    okhttp3.Call requestCall;

    /**
     * Fetches the schedule for dates[index], so index must be 0 to 13. dayIndex is not changed
     * here, and the next branch of onClickEvent does not advance it before calling this either.
     */
    private void loadDay(int index) {
        // 加载当天的日历
        showLoading(getString(R.string.text_loading_two));
        requestCall = apiClient.requestWithToast(requestBuilder.getWorkDate(consultId, dates[index]),
                new DateSettingCallback(this));
    }

    private void openWorkDate(boolean create) {
        Intent intent = new Intent(this, WorkDateActivity.class);
        intent.putExtra("fromempty", create);
        startActivity(intent);
    }

    /**
     * Fills 14 consecutive days starting today. The first pass adds 0 days and each later pass
     * adds 1, so if today is a Monday, weekdays[0] and weekdays[7] are both Monday and dates[13]
     * is 13 days ahead.
     */
    private void initDates() {
        // 初始化日期和星期
        dates = new String[14];
        weekdays = new String[14];
        // The yyyy-MM-dd form is what getWorkDate and commitWorkDate receive. EEEE gives the full
        // weekday name in the default locale.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
            dates[i] = monthFormat.format(calendar.getTime());
            weekdays[i] = weekFormat.format(calendar.getTime());
        }
        loadDay(0); // 加载第一天
    }

    /**
     * A ViewStub can be inflated only once, so this must run a single time. It must also run only
     * after dayTimes already holds an entry for dayIndex.
     */
    final void initGrid() {
        gridStub.inflate();
        dateLabel = (TextView) findViewById(R.id.setting_time_date);
        clearButton = (Button) findViewById(R.id.setting_time_remove);
        clearButton.setVisibility(View.GONE);
        timeGrid = (CustomGridView) findViewById(R.id.setting_time_grid);
        // The adapter wraps the current day's slot map. Whenever the day changes, a new adapter is
        // built rather than this one being updated.
        timeAdapter = new ServiceGridAdapter(this, dayTimes.get(dayIndex));
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(this);
        dateLabel.setText(weekdays[dayIndex] + "    " + dates[dayIndex]);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_date);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        // Starts empty and grows as days load, so its size equals the number of days fetched so
        // far, counting from day 0.
        dayTimes = new ArrayList<Map<String, String>>();
        // LoginActivity writes consultid in saveConsultInfo after a successful login.
        consultId = prefs.getInt("consultid");
        slotPicker = new SlotPicker(this, getScreenWidth(), this);
        // Slot keys in grid order. onItemClick uses the clicked position to pick a key, and the
        // same key looks up that slot's value in the day's map.
        timeSlots = getResources().getStringArray(R.array.time_slot_values);
    }

    /**
     * SlotPicker calls this through TimeSlotListener with the chosen time and type. It always
     * saves to dates[dayIndex], the day on screen. The user cannot dismiss the loading dialog
     * during the save, and this call is not kept in requestCall.
     */
    @Override
    public void submitSlot(String workTime, String workType) {
        // 保存星期的其中一天
        showNonCancelableLoading(getString(R.string.text_submiting));
        apiClient.requestWithToast(
                requestBuilder.commitWorkDate(consultId, dates[dayIndex], workTime, workType),
                new DateRemarkCallback(this, workType, workTime));
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.setting_time_head);
        gridStub = (ViewStub) findViewById(R.id.setting_time_gridstub);
        weekLayout = (LinearLayout) findViewById(R.id.setting_time_week);
        contentLayout = (LinearLayout) findViewById(R.id.setting_time_content);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.mengzhu_shezhu));
        // consultdate is saved from hasFix at login. A value of 1 shows the day-by-day grid and a
        // right header button; any other value hides the week view and leaves the content layout
        // with its empty-state entry.
        if (prefs.getInt("consultdate") == 1) {
            headView.setRightTextStyled(getString(R.string.order_index), R.drawable.shape_red_hollow);
            contentLayout.setVisibility(View.GONE);
            initDates(); // 直接加载数据
        } else {
            weekLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the loading dialog aborts the pending day load. The field is cleared so that
        // a later cancel does not touch a finished call.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.setting_time_pre:
                // Day 0 is today. Going back needs no request, because every earlier day is
                // already in dayTimes.
                if (dayIndex == 0) {
                    ToastUtil.show(getString(R.string.text_first_day));
                } else {
                    dayIndex--;
                    dateLabel.setText(weekdays[dayIndex] + "    " + dates[dayIndex]);
                    timeAdapter = new ServiceGridAdapter(this, dayTimes.get(dayIndex));
                    timeGrid.setAdapter(timeAdapter);
                }
                break;
            case R.id.setting_time_next:
                // Index 13 is the last of the 14 days built in initDates.
                if (dayIndex == 13) {
                    ToastUtil.show(getString(R.string.text_last_day));
                } else {
                    // When the next index equals dayTimes.size(), that day has not been fetched
                    // yet. For example, on day 2 with three days loaded (size 3), pressing next
                    // calls loadDay(3) instead of reading dayTimes. Days already fetched are shown
                    // from the list without a request.
                    if (dayIndex + 1 == dayTimes.size()) {
                        loadDay(dayIndex + 1);// 第一次加载
                    } else {
                        dayIndex++;
                        dateLabel.setText(weekdays[dayIndex] + "    " + dates[dayIndex]);
                        timeAdapter = new ServiceGridAdapter(this, dayTimes.get(dayIndex));
                        timeGrid.setAdapter(timeAdapter);
                    }
                }
                break;
            case R.id.btn_right:
                openWorkDate(false);
                break;
            case R.id.setting_time_empty:
                // The empty-state button opens WorkDateActivity in create mode and closes this
                // screen. The header button instead opens it for editing and leaves this screen
                // open.
                openWorkDate(true);
                finish();
                break;
            case R.id.back_fillimgbnt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A visible star icon on the tapped cell marks a slot that may not be changed. Only
        // unmarked cells open the picker, passing the slot's key and its current value for the
        // day; Map.get returns null if the day's map has no such key.
        if (view.findViewById(R.id.star_icon).getVisibility() == View.VISIBLE) {
            ToastUtil.show(getString(R.string.mark_not_modify));
        } else {
            // 选择时间段
            slotPicker.show(timeSlots[position], dayTimes.get(dayIndex).get(timeSlots[position]));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mengzhu_shezhu));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mengzhu_shezhu));
    }

}
