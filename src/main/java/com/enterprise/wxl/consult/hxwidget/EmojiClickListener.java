/*
 * Handles taps on an expression grid cell. A named emoji has its code looked up by reflection as a
 * public static String field of SmileUtils, passed through SmileUtils.getSmiledText and appended
 * to the panel's input box. The delete cell instead removes either a whole bracketed emoji code or
 * one character just before the cursor. The panel's context and input box are read directly, and
 * any exception in either path is caught and dropped.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.enterprise.wxl.consult.adapter.ExpressionGridAdapter;
import com.enterprise.wxl.consult.hx.util.SmileUtils;

import java.lang.reflect.Field;

class EmojiClickListener implements AdapterView.OnItemClickListener {
	final ExpressionPanel panel;
	final ExpressionGridAdapter adapter;
	
	EmojiClickListener(ExpressionPanel panel, ExpressionGridAdapter adapter) {
		this.panel = panel;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (filename != "delete_expression") {
				Class clazz = Class.forName("com.enterprise.wxl.consult.hx.util.SmileUtils");
				// getField finds only public fields, and field.get(null) needs the field to be
				// static.
				Field field = clazz.getField(filename);
				panel.inputEdit.append(SmileUtils.getSmiledText(panel.context, (String) field.get(null)));
			} else {
				if (!TextUtils.isEmpty(panel.inputEdit.getText())) {
					int selectionStart = panel.inputEdit.getSelectionStart();// 获取光标的位置
					// With the cursor at position 0 there is nothing before it to delete.
					if (selectionStart > 0) {
						String body = panel.inputEdit.getText().toString();
						String tempStr = body.substring(0, selectionStart);
						// Only the text before the cursor is searched, so the last '[' there is
						// where a code ending at the cursor would start; for example "hi[abc]"
						// with the cursor at 7 gives i = 2 and the candidate "[abc]".
						int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
						if (i != -1) {
							CharSequence cs = tempStr.substring(i, selectionStart);
							// A known code is deleted in one step; otherwise only the single
							// character before the cursor goes.
							if (SmileUtils.containsKey(cs.toString())) {
								panel.inputEdit.getEditableText().delete(i, selectionStart);
							} else {
								panel.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						} else {
							panel.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
						}

					}
				}

			}
		} catch (Exception e) { }
	}

}
