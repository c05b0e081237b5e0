/*
 * Shows course-selection entries, one recycled row per Xuanke in the list given to the
 * constructor. Each row shows the course name with its number in brackets and the SKJS and XQ
 * values. BKSKYL and XQM appear only when present, and each is hidden together with its label when
 * empty. Views are found once per inflated row and kept in a ViewHolder stored as the row's tag.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Xuanke;

import java.util.List;

/**
 * 选择课程的Adapter
 */

public class XuankeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Xuanke> mList;

    Context mContext;

    public XuankeAdapter(Context context, List<Xuanke> mList) {
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // The list must be non-null, since its size is the row count.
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
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, which the list does itself.
            convertView = mInflater.inflate(R.layout.activity_xuanke_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTeacher = (TextView) convertView.findViewById(R.id.tv_write_score);
            viewHolder.tvCourseRest = (TextView) convertView.findViewById(R.id.tv_syl);
            viewHolder.tvXq = (TextView) convertView.findViewById(R.id.tv_xq);
            viewHolder.tvXqm = (TextView) convertView.findViewById(R.id.tv_xqm);
            viewHolder.textSy = (TextView) convertView.findViewById(R.id.id_kslx);
            viewHolder.textXq = (TextView) convertView.findViewById(R.id.id_kzmc);
            convertView.setTag(viewHolder);
        }
        // New and recycled rows both read their holder here: a new row's tag was set just above,
        // and a recycled row keeps the one from its first inflation.
        viewHolder = (ViewHolder) convertView.getTag();
        Xuanke xuanke = mList.get(position);
        viewHolder.tvCourseName.setText(xuanke.getKCM() + "(" + xuanke.getKCH() + ")");
        viewHolder.tvTeacher.setText(xuanke.getSKJS());
        String sy = xuanke.getBKSKYL();

        // A null or empty value hides both the value and its label textSy. The else branch must
        // set VISIBLE again because a recycled row may have been hidden for an earlier item.
        if ("".equals(sy) || sy == null) {
            viewHolder.tvCourseRest.setVisibility(View.GONE);
            viewHolder.textSy.setVisibility(View.GONE);
        } else {
            viewHolder.tvCourseRest.setVisibility(View.VISIBLE);
            viewHolder.textSy.setVisibility(View.VISIBLE);
            viewHolder.tvCourseRest.setText(xuanke.getBKSKYL());
        }

        String xqm = xuanke.getXQM();
        // XQM follows the same rule with its label textXq.
        if ("".equals(xqm) || xqm == null) {
            viewHolder.tvXqm.setVisibility(View.GONE);
            viewHolder.textXq.setVisibility(View.GONE);
        } else {
            viewHolder.tvXqm.setVisibility(View.VISIBLE);
            viewHolder.textXq.setVisibility(View.VISIBLE);
            viewHolder.tvXqm.setText(xuanke.getXQM());
        }

        // XQ is set on every bind with no empty check.
        viewHolder.tvXq.setText(xuanke.getXQ());
        return convertView;

    }

    class ViewHolder {
        TextView tvCourseName;
        TextView tvXqm;
        TextView tvXq;
        TextView tvTeacher;
        TextView tvCourseRest;
        TextView textSy;
        TextView textXq;
    }
}
