/*
 * Shows a drop-down list of filter choices under an anchor view and reports the chosen value to an
 * OnFilterSelectListener. show fills two parallel lists at the same positions: labels for the
 * adapter and int codes in values. onItemClick reads the code back by row position and routes it
 * by the filterType remembered from the last show. show must therefore run before any click, and
 * each call replaces both lists.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.entity.IllnessEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list dropped under the filter button. The first row of each list is "all" (-1); a pick is
 * passed to the listener method of the shown filter and closes the popup.
 */
public class FilterPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context context;
	private OnFilterSelectListener listener;
	private ListView listView;
	private FilterType filterType;
	/**
	 * Codes in row order, parallel to the adapter's labels, so the row at position n carries
	 * values.get(n).
	 */
	private List<Integer> values = new ArrayList<Integer>();

	public FilterPopup(Context context, OnFilterSelectListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable, outside-touchable and focusable settings are set together so a
		// touch outside the list or the back key closes the popup.
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	/**
	 * Fields come from the config's illness list, levels are 0/1/2 and the sort codes are a fixed
	 * list (arrays_zj.xml).
	 */
	public void show(View anchor, FilterType type) {
		filterType = type;
		// Cleared on every show so codes from an earlier filter never line up with the new labels.
		values.clear();
		List<String> labels = new ArrayList<String>();
		Resources res = context.getResources();
		switch (type) {
			case FX:
				// The field list builds its all row in code; the sort and level lists take every
				// row, including their first, from resource arrays.
				values.add(-1);
				labels.add(context.getString(R.string.filter_all_fx));
				List<IllnessEntity> illnesses = ConfigEntity.getInstance(context).getIllnessList();
				// With no illness list in the config, only the all row is offered.
				if (illnesses != null) {
					for (IllnessEntity entity : illnesses) {
						values.add(entity.getId());
						labels.add(entity.getName());
					}
				}
				break;
			case SORT:
				addAll(labels, res.getStringArray(R.array.filter_sort_names), res.getIntArray(R.array.filter_sort_values));
				break;
			case TYPE:
				addAll(labels, res.getStringArray(R.array.filter_type_names), res.getIntArray(R.array.filter_type_values));
				break;
		}
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_filter, R.id.filter_name, labels));
		showAsDropDown(anchor);
	}

	/**
	 * Row i gets names[i] as its label and codes[i] as its value; the loop runs over names, so the
	 * two arrays must be the same length.
	 */
	private void addAll(List<String> labels, String[] names, int[] codes) {
		for (int i = 0; i < names.length; i++) {
			labels.add(names[i]);
			values.add(codes[i]);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed before the callback, so the popup is already gone when the listener reacts.
		dismiss();
		int value = values.get(position);
		switch (filterType) {
			case FX:
				listener.onFxSelected(value);
				break;
			case SORT:
				listener.onSortSelected(value);
				break;
			case TYPE:
				listener.onTypeSelected(value);
				break;
		}
	}
}
