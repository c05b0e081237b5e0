/*
 * List adapter that binds each Score to a row of course name, credit and score text, and makes the
 * row open ScoreDetailActivity with that Score as the score extra. Rows are recycled through the
 * ViewHolder pattern: the three TextViews are looked up once when a row is inflated and kept in
 * the row's tag.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.ScoreDetailActivity;
import com.brarelor.hebeupreject.bean.Score;

import java.util.List;

/**
 * 成绩列表的Adapter：每行显示课程名、学分和成绩，点击打开成绩详情
 */
public class ScoreListAdapter extends BaseAdapter {

    private List<Score> mScores;

    private LayoutInflater mInflater;

    private Context mContext;

    public ScoreListAdapter(List<Score> scores, Context context) {
        mScores = scores;
        mInflater = LayoutInflater.from(context);
        // Kept to build and start the detail intent from a row click.
        mContext = context;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.score_list_item, parent, false);
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_kcm);
            viewHolder.tvCredit = (TextView) convertView.findViewById(R.id.tv_xf);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_chengji);
            convertView.setTag(viewHolder);
        } else {
            // Every row reaching this branch was created by the branch above, so its tag holds a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures the Score bound to this position.
        final Score score = mScores.get(position);
        viewHolder.tvCourseName.setText(score.getCourseName());
        viewHolder.tvCredit.setText(score.getCourseCredit());
        viewHolder.tvScore.setText(score.getCourseScore());
        // 每次绑定都重设监听，复用的行打开的是它当前显示的成绩
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScoreDetailActivity.class);
                intent.putExtra("score", score);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The three looked-up TextViews of one row, stored with setTag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView tvCourseName;
        TextView tvCredit;
        TextView tvScore;
    }
}
