/*
 * Caches one grid cell's container, badge layout, title, three status icons and star icon so
 * recycled cells skip lookups.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridItemHolder {
    RelativeLayout container;
    LinearLayout badgeLayout;
    TextView titleView;
    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView starIcon;
}
