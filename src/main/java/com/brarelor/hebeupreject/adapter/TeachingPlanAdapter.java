/*
 * Shows TeachingPlan entries as rows with course name, plan name, plan number, credit and a
 * coloured status. getView reuses recycled rows through a ViewHolder tag and rewrites the four
 * plain texts on each bind. The status label, its colour and the row background come from the
 * STATUS value, with the stored Context used to resolve the colour resources.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.TeachingPlan;

import java.util.List;

public class TeachingPlanAdapter extends BaseAdapter {

    private static final String T = "TeachingPlanAdapter";
    private List<TeachingPlan> mTeachingPlen;

    private LayoutInflater mInflater;
    Context mContext;

    /**
     * The Context is kept alongside the inflater because getView needs its resources for the
     * colorPrimaryDark, pass and unpass colours.
     */
    public TeachingPlanAdapter(List<TeachingPlan> teachingPlen, Context context) {

        mTeachingPlen = teachingPlen;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTeachingPlen.size();
    }

    @Override
    public Object getItem(int position) {
        return mTeachingPlen.get(position);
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
            convertView = mInflater.inflate(R.layout.activity_teaching_plan_list_item, parent, false);
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvFamc = (TextView) convertView.findViewById(R.id.tv_famc);
            viewHolder.tvFadm = (TextView) convertView.findViewById(R.id.tv_fadm);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_xf);
            viewHolder.rl_bk = (RelativeLayout) convertView.findViewById(R.id.rl_bk);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item at this position supplies every value bound below, and position must be within
        // the list's range.
        TeachingPlan teachingPlan = mTeachingPlen.get(position);
        viewHolder.tvCourseName.setText(teachingPlan.getKCM());
        viewHolder.tvFamc.setText(teachingPlan.getFAMC());
        // The plan number from getFAJHH goes into the view named tv_fadm.
        viewHolder.tvFadm.setText(teachingPlan.getFAJHH());
        viewHolder.tvScore.setText(teachingPlan.getXF());

        // PASS shows "已通过" in colorPrimaryDark, NotRead shows "未修读" in blue and FAIL shows "未通过"
        // in red. PASS and NotRead share the pass background, while FAIL uses unpass. Matching is
        // case-sensitive through equals, and a null status matches nothing.
        if("PASS".equals(teachingPlan.getSTATUS())){
            viewHolder.tvStatus.setText("已通过");
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            viewHolder.rl_bk.setBackgroundColor(mContext.getResources().getColor(R.color.pass));
        }else if("NotRead".equals(teachingPlan.getSTATUS())){
            viewHolder.tvStatus.setText("未修读");
            viewHolder.tvStatus.setTextColor(Color.BLUE);
            viewHolder.rl_bk.setBackgroundColor(mContext.getResources().getColor(R.color.pass));
        }else if ("FAIL".equals(teachingPlan.getSTATUS())){
            viewHolder.tvStatus.setText("未通过");
            viewHolder.tvStatus.setTextColor(Color.RED);
            viewHolder.rl_bk.setBackgroundColor(mContext.getResources().getColor(R.color.unpass));
        }

        // For any other STATUS none of the branches runs, so the status text, its colour and the
        // row background are not set in this call.
        return convertView;
    }


    /**
     * Holds the row's five TextViews and the RelativeLayout whose background shows the status
     * colour, and is stored as the row's tag.
     */
    class ViewHolder {
        TextView tvCourseName;
        TextView tvFamc;
        TextView tvFadm;
        TextView tvStatus;
        TextView tvScore;
      RelativeLayout rl_bk;
    }
}
