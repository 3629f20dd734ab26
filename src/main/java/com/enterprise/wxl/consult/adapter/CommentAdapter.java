/*
 * Binds comment records to list rows, caching each row's views in a CommentViewHolder kept as the
 * view's tag. A row shows the commenter's mobile number with its middle digits masked, a relative
 * creation time, an overall star rating, attitude and advice texts chosen from codes 1, 3 and 5,
 * and the comment body. The body view is hidden when the content is empty. The adapter reads the
 * caller's list directly, so its count follows that list.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.CommentEntity;
import com.enterprise.wxl.consult.util.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentEntity> comments;

    public CommentAdapter(Context context, List<CommentEntity> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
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
        CommentViewHolder viewHolder = null;
        // Only a new row is inflated and has its six views looked up; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.comment_mobile);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_level);
            viewHolder.attitudeView = (TextView) convertView.findViewById(R.id.comment_attitude);
            viewHolder.adviceView = (TextView) convertView.findViewById(R.id.comment_advice);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        CommentEntity entity = comments.get(position);

        // Mask the middle digits of the user's mobile number
        String mobile = entity.getUserMobile();
        // Keeps characters 0–2 and everything from index 7 on, putting four stars in place of
        // indices 3–6, so the number must have at least 7 characters; for example 12345678901
        // becomes 123****8901.
        mobile = mobile.substring(0,3) + "****" + mobile.substring(7);
        viewHolder.mobileView.setText(mobile);
        // Creation time is turned into relative text by DateUtil.formatRelativeTime.
        viewHolder.timeView.setText(DateUtil.formatRelativeTime(context, entity.getCreateTime()));
        viewHolder.ratingBar.setRating(entity.getOverall());

        // Codes 1, 3 and 5 pick the good, middle and bad attitude texts; any other code sets no
        // text, so the view keeps what it showed before.
        switch (entity.getConsultAttitude()) {
            case 1:
                viewHolder.attitudeView.setText(context.getString(R.string.consult_attitude_good));
                break;
            case 3:
                viewHolder.attitudeView.setText(context.getString(R.string.consult_attitude_middle));
                break;
            case 5:
                viewHolder.attitudeView.setText(context.getString(R.string.consult_attitude_bad));
                break;
        }
        // Advice uses the same 1, 3, 5 mapping as attitude.
        switch (entity.getConsultAdvice()) {
            case 1:
                viewHolder.adviceView.setText(context.getString(R.string.consult_advice_good));
                break;
            case 3:
                viewHolder.adviceView.setText(context.getString(R.string.consult_advice_middle));
                break;
            case 5:
                viewHolder.adviceView.setText(context.getString(R.string.consult_advice_bad));
                break;
        }

        // Empty content collapses the body with GONE. The other branch sets VISIBLE again because
        // a recycled row may have been hidden for an earlier comment.
        if (DateUtil.isEmpty(entity.getContent())) {
            viewHolder.contentView.setVisibility(View.GONE);
        } else {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(entity.getContent());
        }

        return convertView;
    }

}
