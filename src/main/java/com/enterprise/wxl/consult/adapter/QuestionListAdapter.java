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

    public QuestionListAdapter(Context paramContext, List<AllQuestionEntity> paramList) {
        this.context = paramContext;
        this.questions = paramList;
    }

    @Override
    public int getCount() {
        return this.questions.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        QuestionViewHolder ques;

        // Row views are inflated once and cached in the tag. Every field is set again below
        // because rows are reused.
        if(paramView == null) {
            ques = new QuestionViewHolder();
            paramView = LayoutInflater.from(this.context).inflate(R.layout.question_item, null);
            ques.questionView = (TextView) paramView.findViewById(R.id.question);
            ques.answerView = (TextView) paramView.findViewById(R.id.answer);
            ques.timeView = (TextView) paramView.findViewById(R.id.time);
            paramView.setTag(ques);
        }else {
            ques = (QuestionViewHolder) paramView.getTag();
        }

        AllQuestionEntity localAllQuestionEntity = this.questions.get(paramInt);

        // Types 1 and 7 put the content in answerView and the answered_image text in questionView.
        // Other types show sex and age in answerView and the content in questionView.
        if ((localAllQuestionEntity.getQuestionType().intValue() == 1) || (localAllQuestionEntity.getQuestionType().intValue() == 7)) {
            ques.answerView.setText(localAllQuestionEntity.getQuestionContent());
            ques.questionView.setText(this.context.getString(R.string.answered_image));
        } else {
            Context localContext = this.context;
            Object[] arrayOfObject = new Object[2];
            String  value;
            // Sex 0 shows male; any other value shows female.
            if(localAllQuestionEntity.getSex().intValue() == 0)
                value = this.context.getString(R.string.male);
            else
                value = this.context.getString(R.string.female);
            arrayOfObject[0] = value;
            arrayOfObject[1] = localAllQuestionEntity.getAge();
            ques.answerView.setText(String.format(localContext.getString(R.string.question_text), arrayOfObject));
            ques.questionView.setText(localAllQuestionEntity.getQuestionContent());
        }

        // Create time, question type and sex are unboxed, so none of them may be null.
        ques.timeView.setText(DateFormatter.formatTimeSmart(localAllQuestionEntity.getCreateTime().longValue()));
        return paramView;
    }
}
