/*
 * Binds question records to recycled rows holding the question text, a second line and a creation
 * time, reusing each row's QuestionViewHolder from the view tag.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.util.DateFormatter;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    private Context context;
    private List<AllQuestionEntity> questions;

    public QuestionListAdapter(Context context, List<AllQuestionEntity> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return this.questions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;

        // A new row looks up its three text views once; later binds fetch them from the tag.
        if(convertView == null) {
            holder = new QuestionViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.question_item, null);
            holder.questionView = (TextView) convertView.findViewById(R.id.question);
            holder.answerView = (TextView) convertView.findViewById(R.id.answer);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        // Rows are read by position, so the list must not change without notifying the adapter.
        AllQuestionEntity question = this.questions.get(position);

        // Types 1 and 7 swap the roles of the two lines: the content goes in the answer line and
        // the question line gets the fixed answered_image text.
        if ((question.getQuestionType() == 1) || (question.getQuestionType() == 7)) {
            holder.answerView.setText(question.getQuestionContent());
            holder.questionView.setText(this.context.getString(R.string.answered_image));
        } else {
            String  value;
            // Sex 0 maps to the male label and every other value, not only 1, to the female label.
            if(question.getSex() == 0)
                value = this.context.getString(R.string.male);
            else
                value = this.context.getString(R.string.female);
            // The question_text format receives the sex label and then the age.
            holder.answerView.setText(String.format(this.context.getString(R.string.question_text), value, question.getAge()));
            holder.questionView.setText(question.getQuestionContent());
        }

        holder.timeView.setText(DateFormatter.formatTimeSmart(question.getCreateTime()));
        return convertView;
    }
}
