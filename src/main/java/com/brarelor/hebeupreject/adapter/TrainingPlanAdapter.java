/*
 * Groups training-plan courses into an expandable list, with one group for each distinct join of a
 * plan's XNMC and XQM values. The constructor builds two parallel lists once: groupNames, and
 * mLists, where mLists.get(i) holds the plans whose key equals groupNames.get(i). Every getter
 * indexes both lists by the same group position. Tapping a course row opens the detail activity
 * with that plan attached.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.TraningPlanDetailActivity;
import com.brarelor.hebeupreject.bean.TrainingPlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 培养方案的ExpandableListView的Adapter
 */

public class TrainingPlanAdapter extends BaseExpandableListAdapter {
    private static final String T = "TrainingPlanAdapter";


    private LayoutInflater mInflater;
    private List<TrainingPlan> mTrainingPlans;
    private Context mContext;


    private List<String> groupNames;        //分组的名字
    /**
     * Entry i holds the plans keyed groupNames.get(i), in input order; it stays null when the
     * input list is null.
     */
    private List<List<TrainingPlan>> mLists;

    public TrainingPlanAdapter(List<TrainingPlan> trainingPlans, Context context) {
        mTrainingPlans = trainingPlans;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        calculateGroupCount();
    }

    /**
     * 根据数据的学年和学期确定分组
     */

    private void calculateGroupCount() {
        // This list is created even for a null input, so getGroupCount then returns 0.
        groupNames = new ArrayList<>();
        if (mTrainingPlans != null) {
            for (TrainingPlan t : mTrainingPlans) {
                // The two strings are joined with no separator; the result is empty, and so goes
                // to "其它", only when both parts are empty strings.
                String groupName = t.getXNMC() + t.getXQM();
                if ("".equals(groupName))
                    groupName = "其它";
                // The contains check drops duplicate keys and keeps first-seen order until the
                // sort.
                if (!groupNames.contains(groupName)) {
                    groupNames.add(groupName);
                }
            }
            // "其它" sorts first. Every other key must start with four digits, or parseInt throws
            // NumberFormatException; e.g. keys starting "2016" and "2017" compare 2016 < 2017, so
            // the 2016 group is listed first.
            Collections.sort(groupNames, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    if ("其它".equals(lhs) || "其它".equals(rhs)) return "其它".equals(lhs) ? -1 : 1;
                    if (Integer.parseInt(lhs.substring(0, 4)) < Integer.parseInt(rhs.substring(0, 4))) {
                        return -1;
                    } else if (Integer.parseInt(lhs.substring(0, 4)) > Integer.parseInt(rhs.substring(0, 4))) {
                        return 1;
                    } else if (Integer.parseInt(lhs.substring(0, 4)) == Integer.parseInt(rhs.substring(0, 4))) {
                        // With equal leading numbers, lhs is placed first when its last character
                        // is "秋" and after rhs otherwise.
                        if ("秋".equals(lhs.substring(lhs.length() - 1, lhs.length())))
                            return -1;
                        else
                            return 1;
                    }

                    return -1;
                }
            });
            mLists = new ArrayList<>();


            // This loop rescans all plans for each group and must compute the key exactly as the
            // first loop does, or a plan would land in no group.
            for (String s:groupNames) {
                List<TrainingPlan> trainingPlans=new ArrayList<>();
                for (TrainingPlan t:mTrainingPlans){
                    String groupName = t.getXNMC() + t.getXQM();
                    if ("".equals(groupName))
                        groupName = "其它";
                    if(s.equals(groupName)){
                        trainingPlans.add(t);
                    }
                }
                mLists.add(trainingPlans);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //配置组内容
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_training_plan_list_item1, null);
        }
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
        TextView tvGroupCount = (TextView) convertView.findViewById(R.id.tv_group_count);
        tvGroupName.setText(groupNames.get(groupPosition));
        // Joining with "" turns the count into text; an int passed to setText would be read as a
        // string resource id.
        tvGroupCount.setText("" + (mLists.get(groupPosition).size()));
        return convertView;
    }

    class ViewHolder {
        TextView tvCourseName;
        TextView tvCourseAttr;
        TextView tvCourseCategory;
        TextView tvCourseCredit;
        TextView tvKZMC;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_training_plan_list_item2, null);
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvCourseAttr = (TextView) convertView.findViewById(R.id.tv_kcsx);
            viewHolder.tvCourseCategory = (TextView) convertView.findViewById(R.id.tv_kslx);
            viewHolder.tvCourseCredit = (TextView) convertView.findViewById(R.id.tv_xf);
            viewHolder.tvKZMC = (TextView) convertView.findViewById(R.id.tv_kzmc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This is final so the click listener below captures the plan bound in this call.
        final TrainingPlan trainingPlan = mLists.get(groupPosition).get(childPosition);
        viewHolder.tvCourseName.setText(trainingPlan.getKCM() + "(" + trainingPlan.getKCH() + ")");
        viewHolder.tvCourseAttr.setText(trainingPlan.getKCSXMC());
        viewHolder.tvCourseCategory.setText(trainingPlan.getKSLXMC());
        viewHolder.tvCourseCredit.setText(trainingPlan.getXF());
        viewHolder.tvKZMC.setText(trainingPlan.getKZM());
        // The listener is replaced on every bind, so a recycled row opens the plan it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TraningPlanDetailActivity.class);
                // putExtra accepts this object only because TrainingPlan is Serializable or
                // Parcelable.
                intent.putExtra("trainingPlan", trainingPlan);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
