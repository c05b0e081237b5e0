/*
 * Displays one course passed in the "course" Serializable extra. It shows the name, the location,
 * the teacher, the week description and the range of class periods. If the extra is absent, no
 * view is filled.
 */
package com.brarelor.hebeupreject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Course;

public class CourseDetailActivity extends Activity {


    private TextView tvCName;
    private TextView tvClassroom;
    private TextView tvTeacher;
    private TextView tvJie;
    private TextView tvWeek;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_course_detail);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Course course = (Course) intent.getSerializableExtra("course");

        if (course != null) {
            tvCName.setText(course.getKCM());
            // XQM and JXLM are joined directly, with a single space before JASM.
            tvClassroom.setText(course.getXQM() + course.getJXLM() + " " + course.getJASM());
            tvTeacher.setText(course.getSKJS());
            tvWeek.setText(course.getZCSM());
            // SKJC gives the first period and CXJC the number of periods, so a start of 3 with 2
            // periods shows "3-4节". Integer.parseInt throws NumberFormatException if either value
            // is not a plain integer.
            int start = Integer.parseInt(course.getSKJC());
            int jieshu = Integer.parseInt(course.getCXJC());
            int end = start + jieshu - 1;
            tvJie.setText(start + "-" + end + "节");
        }
    }

    private void initView() {
        tvCName = (TextView) findViewById(R.id.tv_name);
        tvClassroom = (TextView) findViewById(R.id.tv_listen_score);
        tvTeacher = (TextView) findViewById(R.id.tv_write_score);
        tvJie = (TextView) findViewById(R.id.tv_jie);
        tvWeek = (TextView) findViewById(R.id.tv_read_score);

    }
}
