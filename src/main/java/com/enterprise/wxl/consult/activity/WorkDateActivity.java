/*
 * Weekly schedule editor that shows one of seven days at a time as a grid of time slots, with slot
 * values chosen in a SlotPicker. dayMaps holds each day's displayed slot values, keyed by the
 * "week_keys" strings. pendingMaps holds the edits for each day that have not been submitted yet.
 * When the prefs value "consultdate" is 1, days are requested from the server one at a time: day 1
 * on open, then the next day when moving right past the last loaded one. Otherwise seven empty
 * days are created and the grid is inflated at once. Saving sends only the current day's pending
 * edits, as 1-based day dayIndex + 1.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ServiceGridAdapter;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CustomGridView;
import com.enterprise.wxl.consult.widget.SlotPicker;
import com.enterprise.wxl.consult.widget.TimeSlotListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkDateActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TimeSlotListener {
    private AllHeadView headView;
    private TextView titleText;
    private ViewStub stubView;
    TextView dayText;
    Button saveButton;
    String[] dayNames;
    /**
     * Ranges 0 to 6. The left and right handlers check both ends before moving.
     */
    int dayIndex;
    List<Map<String, String>> dayMaps;
    CustomGridView gridView;
    ServiceGridAdapter adapter;
    private SlotPicker valuePicker;
    private String[] itemKeys;
    private int consultId;
    /**
     * hasRecordedDates is true only when the prefs value "consultdate" equals 1. It decides
     * between loading days from the server and starting with seven empty days.
     */
    boolean fromEmpty, hasRecordedDates;
    /**
     * Kept so onCancel can cancel a day load when the loading dialog is dismissed.
     */
    okhttp3.Call request;

    /**
     * Seven maps are created up front, one per day, so edits can be recorded for any day even
     * before it is loaded.
     */
    private List<Map<String, String>> pendingMaps;


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_work_date);
    }

    @Override
    public void initState(Bundle bundle) {
        consultId = prefs.getInt("consultid");
        hasRecordedDates = prefs.getInt("consultdate") == 1;
        dayNames = getResources().getStringArray(R.array.week_days);

        dayMaps = new ArrayList<Map<String, String>>();
        pendingMaps = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 7; i++) {
            pendingMaps.add(new HashMap<String, String>());
        }

        fromEmpty = getIntent().getExtras().getBoolean("fromempty");

        valuePicker = new SlotPicker(this, getScreenWidth(), this);
        itemKeys = getResources().getStringArray(R.array.week_keys);
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.work_date_head);
        titleText = (TextView) findViewById(R.id.work_date_tip);
        stubView = (ViewStub) findViewById(R.id.work_date_stub);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.head_date_setting));
        titleText.setText(Html.fromHtml(getString(R.string.tip_date_setting)));

        if (hasRecordedDates) {
            // Server day numbers are 1-based, so the first day is 1, not dayIndex 0.
            loadDate(1);
        } else {
            for (int i = 0; i < 7; i++) {
                dayMaps.add(new HashMap<String, String>());
            }
            inflateViews();
        }
    }


    private void loadDate(final int day) {
        showLoading(getString(R.string.work_date_loading));
        request = apiClient.requestWithToast(requestBuilder.getWorkDates(consultId, day),
                new WorkDateLoadCallback(this));
    }

    final void inflateViews() {
        // A ViewStub can be inflated only once; a second inflate throws IllegalStateException.
        // This method must therefore run at most once per activity.
        stubView.inflate();
        dayText = (TextView) findViewById(R.id.work_date_day_text);
        saveButton = (Button) findViewById(R.id.work_date_save);
        gridView = (CustomGridView) findViewById(R.id.work_date_grid);

        // The adapter wraps the current day's map directly, so later changes to that map show
        // after notifyDataSetChanged.
        adapter = new ServiceGridAdapter(this, dayMaps.get(dayIndex));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        dayText.setText(dayNames[dayIndex]);
        saveButton.setText(String.format(getString(R.string.work_date_save_tip), dayNames[dayIndex]));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancels the pending day load and clears the reference when the user cancels the loading
        // dialog.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.work_date_left_text:
                // Day 0 is the left edge: a toast is shown and nothing moves.
                if (dayIndex == 0) {
                    ToastUtil.show(getString(R.string.work_date_day_left_tip));
                    return;
                }
                dayIndex--;
                dayText.setText(dayNames[dayIndex]);
                saveButton.setText(String.format(getString(R.string.work_date_save_tip), dayNames[dayIndex]));
                adapter = new ServiceGridAdapter(this, dayMaps.get(dayIndex));
                gridView.setAdapter(adapter);
                break;
            case R.id.work_date_right_text:
                if (dayIndex == 6) {
                    ToastUtil.show(getString(R.string.work_date_day_right_tip));
                    return;
                }
                // With server data, stepping right from the last loaded day requests the next day
                // instead of advancing here. For example, with 2 days loaded and dayIndex 1, day 3
                // (dayIndex + 2) is requested.
                if (hasRecordedDates && dayIndex + 1 == dayMaps.size()) {
                    loadDate(dayIndex + 2);
                } else {
                    dayIndex++;
                    dayText.setText(dayNames[dayIndex]);
                    saveButton.setText(String.format(getString(R.string.work_date_save_tip), dayNames[dayIndex]));
                    adapter = new ServiceGridAdapter(this, dayMaps.get(dayIndex));
                    gridView.setAdapter(adapter);
                }
                break;
            case R.id.work_date_save:
                submitWorkDates();
                break;
        }
    }

    private void submitWorkDates() {
        // No edits for this day means no request, only a toast.
        if (pendingMaps.get(dayIndex).size() == 0) {
            ToastUtil.show(getString(R.string.work_date_submit_tip));
            return;
        }
        showNonCancelableLoading(getString(R.string.commit_loading));
        apiClient.requestWithToast(requestBuilder.commitWorkDates(consultId,
                dayIndex + 1, pendingMaps.get(dayIndex)), new WorkDateSaveCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A visible star icon marks a slot as full, and the picker is not opened for it.
        View gridItemFlag = view.findViewById(R.id.star_icon);
        if (gridItemFlag.getVisibility() == View.VISIBLE) {
            ToastUtil.show(getString(R.string.work_date_slot_full));
        } else {
            // The picker gets the slot key and the day's current value, which is null when that
            // slot has no value yet.
            valuePicker.show(itemKeys[position], dayMaps.get(dayIndex).get(itemKeys[position]));
        }
    }

    @Override
    public void submitSlot(String key, String value) {
        // An empty value removes the slot from the display map, but pendingMaps still records ""
        // for it, so the clearing is sent on save.
        if (value.equals("")) {
            dayMaps.get(dayIndex).remove(key);
        } else {
            dayMaps.get(dayIndex).put(key, value);
        }
        pendingMaps.get(dayIndex).put(key, value);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.head_date_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.head_date_setting));
    }
}
