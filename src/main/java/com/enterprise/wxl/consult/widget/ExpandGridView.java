/*
 * A GridView that ignores the height limit from its parent and measures tall enough to show every
 * row at once.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {
    public ExpandGridView(Context context) {
        super(context);
    }
    
    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int width, int height){
    	// An AT_MOST size too large to limit real content makes the grid take its full content
    	// height.
    	height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    	super.onMeasure(width,height);
    }
}
