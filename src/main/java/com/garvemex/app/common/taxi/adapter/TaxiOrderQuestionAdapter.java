/*
 * Lists the quesTitle of each Question in questionList, one text row per entry, with the position
 * as item id. The list must be non-null, as getCount reads its size directly.
 */
package com.garvemex.app.common.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.taxi.bean.Question;

import java.util.ArrayList;

/**
 * 信息补充列表: the title of each question of the order.
 */
public class TaxiOrderQuestionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Question> questionList;

    public TaxiOrderQuestionAdapter(Context context, ArrayList<Question> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Question getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. With a null parent, the item root's
        // layout attributes are not turned into layout params.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.taxi_orderquestion_item, null);
        }
        // Looked up on every bind, as no holder is kept; the layout must contain tv_title or
        // setText throws NullPointerException.
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(questionList.get(position).getQuesTitle());
        return convertView;
    }
}
