/*
 * Shows each Course as a row of R.layout.activity_course_list_item, with the position as item id.
 * getView inflates a new row on every call without using convertView, then labels the classroom,
 * week schedule and teacher. calculate turns the course's start period and period count into a
 * range for the first text.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Course;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private List<Course> mCourses;
    LayoutInflater mInflater;

    public CourseListAdapter(List<Course> courses, Context context) {
        mCourses = courses;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The row views reuse ids named after other item layouts: tv_time holds the period range,
        // tv_listen_score the classroom, tv_read_score the schedule and tv_write_score the
        // teacher.
        View view = mInflater.inflate(R.layout.activity_course_list_item, null);

        TextView tvPart = (TextView) view.findViewById(R.id.tv_time);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvClassRoom = (TextView) view.findViewById(R.id.tv_listen_score);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_read_score);
        TextView tvTeacher = (TextView) view.findViewById(R.id.tv_write_score);

        Course course = mCourses.get(position);
        tvPart.setText(calculate(course));
        tvName.setText(course.getKCM());
        tvClassRoom.setText("教室："+course.getJASM());
        tvTime.setText("时间："+course.getZCSM());
        tvTeacher.setText("教师："+course.getSKJS());
        return view;
    }

    /**
     * 计算课程，如7 - 8节
     */
    private String calculate(Course course){
        // End is start plus count minus one, so SKJC "7" with CXJC "2" gives "7 - 8"; a missing or
        // non-numeric value makes parseInt throw NumberFormatException.
        int start = Integer.parseInt(course.getSKJC());
        int end = Integer.parseInt(course.getCXJC())+start-1;
        return start+" - "+end;
    }
}
