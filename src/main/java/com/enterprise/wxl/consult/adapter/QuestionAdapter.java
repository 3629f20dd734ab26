/*
 * Binds stored question records to conversation rows, caching six views per row in a
 * QuestionViewHolder2 kept as the view's tag. Each row shows the question text, the latest message
 * if there is one, a type tag, an unread dot, a relative message time and an open or closed label.
 * Every visibility is set on both branches because rows are recycled and would otherwise keep an
 * earlier row's state. The list is read directly, so the count follows the caller's list.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.hx.util.SmileUtils;
import com.enterprise.wxl.consult.util.DateUtil;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionDBEntity> questions;

    public QuestionAdapter(Context context, List<QuestionDBEntity> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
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
        QuestionViewHolder2 viewHolder = null;
        if (convertView == null) {
            viewHolder = new QuestionViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question2, null);
            viewHolder.questionView = (TextView) convertView.findViewById(R.id.question_name);
            viewHolder.msgView = (TextView) convertView.findViewById(R.id.question_message);
            viewHolder.unreadDot = (ImageView) convertView.findViewById(R.id.question_unread_dot);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.question_time);
            viewHolder.closeView = (TextView) convertView.findViewById(R.id.question_close);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.question_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionViewHolder2) convertView.getTag();
        }

        QuestionDBEntity entity = questions.get(position);
        viewHolder.questionView.setText(entity.getQuestionContent());
        // A null message hides the line with GONE so the row closes up; empty but non-null text
        // stays visible.
        if (entity.getMsgContent() == null) {
            viewHolder.msgView.setVisibility(View.GONE);
        } else {
            viewHolder.msgView.setVisibility(View.VISIBLE);
            // The message is converted by SmileUtils.getSmiledText before it is shown.
            viewHolder.msgView.setText(SmileUtils.getSmiledText(context, entity.getMsgContent()));
        }

        // Types 0, 1, 6 and 7 share the normal tag and its color; type 5 gets the booking tag with
        // its own color.
        switch (entity.getQuestionType()) {
            case 0:
            case 1:
            case 6:
            case 7:
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText(context.getString(R.string.product_type_normal));
                viewHolder.typeView.setBackgroundColor(0xff17c183);
                break;
            case 5:
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText(context.getString(R.string.question_book));
                viewHolder.typeView.setBackgroundColor(0xffff7043);
                break;
            default:
                // Any other type hides the tag with INVISIBLE, which keeps its space so the row
                // layout does not shift.
                viewHolder.typeView.setVisibility(View.INVISIBLE);
        }

        // The dot shows for an unread count above 0 and is hidden for 0 or below.
        if (entity.getUnReadConut() > 0) {
            viewHolder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadDot.setVisibility(View.INVISIBLE);
        }
        // The message time is turned into relative text by DateUtil.formatRelativeTime.
        viewHolder.timeView.setText(DateUtil.formatRelativeTime(context, entity.getMsgTime()));

        // A closed question gets the closed hint and any other gets the open hint, so the text is
        // always replaced on a recycled row.
        if (entity.getIsClose()) {
            viewHolder.closeView.setText(context.getString(R.string.hint_question_close));
        } else {
            viewHolder.closeView.setText(context.getString(R.string.hint_question_open));
        }

        return convertView;
    }

}
