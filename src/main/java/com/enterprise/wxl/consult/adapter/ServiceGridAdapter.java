/*
 * Fills a fixed 15-cell grid with the home_entry_titles strings and, for titles found in
 * statusByTitle, a badge row of up to three status icons plus an optional star. Each status string
 * is an optional leading "*" followed by comma-separated codes, and setStatusIcon maps each code
 * to a badge drawable. Cells with no entry hide the badges and take the other text color and
 * background selector. Views recycle through a GridItemHolder tag, so each branch resets what it
 * shows.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

import java.util.Map;

/**
 * 网格适配器
 * <p>
 * 传入标题、状态图集合，使用标题获取状态图标
 */
public class ServiceGridAdapter extends BaseAdapter {

    private Context context;
    private Map<String, String> statusByTitle;
    private String[] titles;

    public ServiceGridAdapter(Context context, Map<String, String> statusByTitle) {
        this.context = context;
        this.statusByTitle = statusByTitle;
        this.titles = this.context.getResources().getStringArray(R.array.home_entry_titles);
    }

    @Override
    public int getCount() {
        // Fixed at 15, so home_entry_titles must have at least 15 entries or titles[position]
        // throws.
        return 15;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;

        if (convertView == null) {
            holder = new GridItemHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.status_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.firstIcon = (ImageView) convertView.findViewById(R.id.first_icon);
            holder.secondIcon = (ImageView) convertView.findViewById(R.id.second_icon);
            holder.thirdIcon = (ImageView) convertView.findViewById(R.id.third_icon);
            holder.starIcon = (ImageView) convertView.findViewById(R.id.star_icon);

            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        holder.titleView.setText(titles[position]);

        // Lookup is by title text, so keys must match the resource strings exactly.
        if (statusByTitle.containsKey(this.titles[position])) {
            holder.badgeLayout.setVisibility(View.VISIBLE);

            // A key that is present but mapped to null throws at startsWith below.
            String status = statusByTitle.get(this.titles[position]);

            // 以"*"开头时显示星标
            if (status.startsWith("*")) {
                status = status.substring(1);
                holder.starIcon.setVisibility(View.VISIBLE);
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }

            // Example: "*2,7" drops the marker, shows the star and splits into "2" and "7", so the
            // first icon gets ic_badge_report, the second ic_badge_book and the third, given "",
            // ic_badge_consult. A status with more than three parts falls to the last branch and
            // uses only its first code.
            String[] stats = status.split(",");

            if (stats.length == 3) {
                setStatusIcon(holder.firstIcon, stats[0]);
                setStatusIcon(holder.secondIcon, stats[1]);
                setStatusIcon(holder.thirdIcon, stats[2]);
            } else if (stats.length == 2) {
                setStatusIcon(holder.firstIcon, stats[0]);
                setStatusIcon(holder.secondIcon, stats[1]);
                setStatusIcon(holder.thirdIcon, "");
            } else {
                setStatusIcon(holder.firstIcon, stats[0]);
                setStatusIcon(holder.secondIcon, "");
                setStatusIcon(holder.thirdIcon, "");
            }

            holder.titleView.setTextColor(0xFFFF7043);
            holder.container.setBackgroundResource(R.drawable.selector_grid_item_v2);
        } else {

            holder.badgeLayout.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(0xFF666666);
            holder.container.setBackgroundResource(R.drawable.selector_grid_item_v1);
        }
        return convertView;
    }

    /**
     * Maps "2", "7" and "8" to their badge drawables; any other string, including the "" passed
     * for unused slots, gets ic_badge_consult.
     */
    private void setStatusIcon(ImageView view, String status) {
        if (status.equals("2"))
            view.setImageResource(R.drawable.ic_badge_report);
        else if (status.equals("7"))
            view.setImageResource(R.drawable.ic_badge_book);
        else if (status.equals("8"))
            view.setImageResource(R.drawable.ic_badge_medicine);
        else
            view.setImageResource(R.drawable.ic_badge_consult);
    }
}
