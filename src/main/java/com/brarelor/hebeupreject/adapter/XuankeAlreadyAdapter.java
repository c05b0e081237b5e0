/*
 * Lists already-selected courses, one recycled row per XuankeAlready, showing its KCM, SKJS,
 * KSLXMC, KCSXMC and XKZTSM as plain text. Views are found once per inflated row and kept in a
 * ViewHolder tag. Every bind overwrites all five fields, so no text from a recycled row's earlier
 * item remains. Positions serve as item ids.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.XuankeAlready;

import java.util.List;

/**
 * 显示已选课程列表的Adapter
 */

public class XuankeAlreadyAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<XuankeAlready> mList;

    /**
     * The list is stored as given; it must be non-null because getCount reads its size.
     */
    public XuankeAlreadyAdapter(Context context, List<XuankeAlready> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_xuanke_yet_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_write_score);
            viewHolder.tvKcsx = (TextView) convertView.findViewById(R.id.tv_kcsx);
            viewHolder.tvKslx = (TextView) convertView.findViewById(R.id.tv_kslx);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        }
        // New and recycled rows both get their holder from the tag set at inflation.
        viewHolder = (ViewHolder) convertView.getTag();
        XuankeAlready course = mList.get(position);
        viewHolder.tvCourseName.setText(course.getKCM());
        viewHolder.tvTeacherName.setText(course.getSKJS());
        viewHolder.tvKslx.setText(course.getKSLXMC());
        viewHolder.tvKcsx.setText(course.getKCSXMC());
        viewHolder.tvState.setText(course.getXKZTSM());
        return convertView;
    }

    class ViewHolder {
        TextView tvCourseName;
        TextView tvTeacherName;
        TextView tvKcsx;
        TextView tvKslx;
        TextView tvState;

    }
}
