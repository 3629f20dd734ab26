/*
 * Pairs a dialog of three type check boxes with a slot key. show records the key and ticks the
 * boxes whose codes appear in the current value, and either button closes the dialog and reports
 * back. The ok button joins the ticked codes in CODES order, and the clear button reports an empty
 * value. onClick reports the key kept from the last show, so show must come before any click.
 */
package com.enterprise.wxl.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

/**
 * Bottom dialog that edits one time slot: it shows the slot and its current work types, and hands
 * the picked types (or "" for clear) to the listener.
 */
public class SlotPicker extends Dialog implements View.OnClickListener {

	/**
	 * Position i here matches typeChecks[i], and this order also fixes the order in which codes
	 * are written out.
	 */
	private static final String[] CODES = {"2", "7", "8"};

	private TimeSlotListener listener;
	private TextView slotText;
	private CheckBox[] typeChecks;
	private String slotKey;

	public SlotPicker(Activity activity, int screenWidth, TimeSlotListener listener) {
		super(activity);
		this.listener = listener;
		setContentView(R.layout.dialog_slot_picker);
		slotText = (TextView) findViewById(R.id.slot_picker_title);
		typeChecks = new CheckBox[] {(CheckBox) findViewById(R.id.slot_type_txtimg),
				(CheckBox) findViewById(R.id.slot_type_mobile), (CheckBox) findViewById(R.id.slot_type_offline)};
		findViewById(R.id.slot_picker_clear).setOnClickListener(this);
		findViewById(R.id.slot_picker_ok).setOnClickListener(this);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
	}

	/**
	 * Opens the picker for a slot; current is its comma list of codes, or null when unset.
	 */
	public void show(String key, String current) {
		slotKey = key;
		slotText.setText(key);
		// Wrapping the value in commas makes each test exact: for "12,7" the string ",12,7,"
		// contains ",7," but not ",2,", so 12 does not tick the first box.
		String codes = "," + (current == null ? "" : current) + ",";
		for (int i = 0; i < CODES.length; i++) {
			typeChecks[i].setChecked(codes.contains("," + CODES[i] + ","));
		}
		show();
	}

	@Override
	public void onClick(View v) {
		StringBuilder value = new StringBuilder();
		if (v.getId() == R.id.slot_picker_ok) {
			for (int i = 0; i < CODES.length; i++) {
				if (typeChecks[i].isChecked()) {
					// Example: ticking the first and third boxes gives "2,8"; pressing ok with
					// nothing ticked also gives the empty value.
					value.append(value.length() == 0 ? "" : ",").append(CODES[i]);
				}
			}
		}
		// The clear button skips the loop above, so it reports an empty value; the dialog closes
		// before the listener runs.
		dismiss();
		listener.submitSlot(slotKey, value.toString());
	}
}
