/*
 * Builds both lists in the constructor and shows the first province's cities at once. showCities
 * swaps in a fresh city adapter and records the province name. onItemClick tells the two lists
 * apart by the parent view, so province and cities always belong to the last province shown, and a
 * city tap reports that pair.
 */
package com.enterprise.wxl.consult.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.enterprise.wxl.consult.R;

/**
 * Location pick: tapping a province lists its cities, and tapping a city hands both to the
 * listener and closes the dialog. Province i takes its cities from item i of R.array.cities.
 */
public class ActionDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ConfirmListener listener;
	private ListView provinceList, cityList;
	private String[] provinces, cities;
	private String province;

	public ActionDialog(Context context, ConfirmListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_action);
		provinceList = (ListView) findViewById(R.id.action_province_list);
		cityList = (ListView) findViewById(R.id.action_city_list);
		provinces = context.getResources().getStringArray(R.array.provinces);
		provinceList.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, provinces));
		provinceList.setOnItemClickListener(this);
		cityList.setOnItemClickListener(this);
		// Starting on province 0 means the city list is never empty and province is set even if a
		// city is tapped before any province.
		showCities(0);
	}

	private void showCities(int index) {
		province = provinces[index];
		// R.array.cities must list one string-array reference per province, in the same order as
		// R.array.provinces; a missing entry gives id 0 and getStringArray then throws.
		TypedArray cityArrays = getContext().getResources().obtainTypedArray(R.array.cities);
		cities = getContext().getResources().getStringArray(cityArrays.getResourceId(index, 0));
		// Recycled only after the id is read, because the TypedArray is not used again.
		cityArrays.recycle();
		cityList.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, cities));
	}

	/**
	 * Width is in pixels and is applied to the live window attributes.
	 */
	public void setWidth(int width) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		getWindow().setAttributes(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == provinceList) {
			showCities(position);
		} else {
			// province and cities are still set after dismiss, so the listener gets the pair that
			// was showing.
			dismiss();
			listener.onLocationSelected(province, cities[position]);
		}
	}
}
