/*
 * Lists FanganScore records in rows of R.layout.activity_score_list_item2, each showing the course
 * number, name, credit and score taken straight from the record's getters. getView follows the
 * holder pattern: a row is inflated and its four TextViews cached in a ViewHolder tag only when no
 * recycled view is given. Every call then overwrites all four texts, so nothing from a previous
 * item remains.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.FanganScore;

import java.util.List;

public class FanganScoreListAdapter extends BaseAdapter {

    private List<FanganScore> mScores;

    private LayoutInflater mInflater;

    /**
     * The list is kept as passed, so getCount and getView always read its current contents.
     */
    public FanganScoreListAdapter(List<FanganScore> scores, Context context) {
        mScores = scores;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mScores.size();
    }

    @Override
    public Object getItem(int position) {
        return mScores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_score_list_item2, parent, false);
            viewHolder.tvCourseNum = (TextView) convertView.findViewById(R.id.tv_kch);
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_kcm);
            viewHolder.tvCredit = (TextView) convertView.findViewById(R.id.tv_xf);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_zgcj);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position comes from the AdapterView and must lie between 0 and getCount() - 1, since
        // get throws for anything else.
        FanganScore score = mScores.get(position);
        viewHolder.tvCourseNum.setText(score.getKCH());
        viewHolder.tvCourseName.setText(score.getKCM());
        viewHolder.tvCredit.setText(score.getXF());
        viewHolder.tvScore.setText(score.getZGCJ());

        return convertView;
    }

    /**
     * Its fields map to the ids tv_kch, tv_kcm, tv_xf and tv_zgcj, and it is reached through the
     * row's tag.
     */
    class ViewHolder {
        TextView tvCourseNum;
        TextView tvCourseName;
        TextView tvCredit;
        TextView tvScore;
    }
}
