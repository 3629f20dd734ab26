/*
 * Builds a two-page emoji picker. initPager fills the name list with ee_1 to ee_35, then creates
 * one grid page for the first 20 names and one for the other 15, each ending with a delete cell,
 * and gives both pages to the ViewPager. Every grid gets an EmojiClickListener that writes into
 * the input box held here. createPage reads the name list that initPager sets, so it works only
 * after that list is filled.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ExpressionGridAdapter;
import com.enterprise.wxl.consult.adapter.ExpressionPagerAdapter;
import com.enterprise.wxl.consult.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanel {
	Context context;
	EditText inputEdit;
	private List<String> emojiNames;

	public ExpressionPanel(Context context, EditText inputEdit) {
		this.context = context;
		this.inputEdit = inputEdit;
	}

	private View createPage(int page) {
		View view = View.inflate(context, R.layout.expression_gridview, null);
		ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Page 1 takes indices 0 to 19 and page 2 takes 20 to the end; with 35 names that is 20
		// and 15 cells before the delete cell.
		if (page == 1) {
			list.addAll(emojiNames.subList(0, 20));
		} else if (page == 2) {
			list.addAll(emojiNames.subList(20, emojiNames.size()));
		}
		// The delete marker goes last on every page, so it is the final cell; EmojiClickListener
		// treats this string as a backspace.
		list.add("delete_expression");
		final ExpressionGridAdapter gridAdapter = new ExpressionGridAdapter(context, 1, list);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new EmojiClickListener(this, gridAdapter));
		return view;
	}

	/**
	 * 初始化表情列表 
	 * @param viewPager
	 */
	public void initPager(ViewPager viewPager) {
		emojiNames = new ArrayList<String>();
		for(int i = 1; i <= 35; i++) {
			emojiNames.add("ee_" + i);
		}
		
		List<View> views = new ArrayList<View>();
		views.add(createPage(1));
		views.add(createPage(2));
		viewPager.setAdapter(new ExpressionPagerAdapter(views));
	}
}
