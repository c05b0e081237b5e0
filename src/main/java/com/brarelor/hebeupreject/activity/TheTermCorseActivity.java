/*
 * Shows the current term's timetable as a fixed grid of 35 buttons: 7 SKXQ values (1 to 7), each
 * with 5 slots that accept SKJC values 1, 4, 6, 8 and 10. onCreate first binds every button, then
 * reads the serialized course list from the "courses" extra. Each course is sent through a nested
 * switch to the one button that matches its SKXQ and SKJC. That button gets the course's text and
 * a click listener that opens CourseDetailActivity with that course. A course with empty SKXQ, or
 * with values outside the grid, is skipped, and its cell keeps its layout state.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Course;

import java.util.List;

/**
 * 本学期课表显示
 */
public class TheTermCorseActivity extends BaseActivity {
    /**
     * The field c_X_Y holds the button for SKXQ value X and SKJC value Y. showCourse picks among
     * these fields by those two numbers.
     */
    private Button c_1_1;
    private Button c_1_4;
    private Button c_1_6;
    private Button c_1_8;
    private Button c_1_10;
    private Button c_2_1;
    private Button c_2_4;
    private Button c_2_6;
    private Button c_2_8;
    private Button c_2_10;
    private Button c_3_1;
    private Button c_3_4;
    private Button c_3_6;
    private Button c_3_8;
    private Button c_3_10;
    private Button c_4_1;
    private Button c_4_4;
    private Button c_4_6;
    private Button c_4_8;
    private Button c_4_10;
    private Button c_5_1;
    private Button c_5_4;
    private Button c_5_6;
    private Button c_5_8;
    private Button c_5_10;
    private Button c_6_1;
    private Button c_6_4;
    private Button c_6_6;
    private Button c_6_8;
    private Button c_6_10;
    private Button c_7_1;
    private Button c_7_4;
    private Button c_7_6;
    private Button c_7_8;
    private Button c_7_10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_term_corse);
        setActionbarTitle("本学期课表");
        // The order matters: receiveData writes into the button fields, so initView has to assign
        // them first.
        initView();
        receiveData();
    }



    private void receiveData() {
        Intent intent = getIntent();
        // The launching intent must carry a bundle holding a serializable List of Course under
        // "courses". The cast is unchecked, so the element type is not verified here.
        List<Course> courses = (List<Course>) intent.getExtras().getSerializable("courses");
        /**
         * 初始化课表，填上数据
         */
        showAllCourse(courses);
    }

    /**
     * 初始化课表
     * @param course
     */
    public void showAllCourse(List<Course> course){
        // A null list leaves the whole grid untouched. If two courses map to the same cell, the
        // later one wins, because initBtn overwrites both the text and the listener.
        if (course != null) {
            for (Course c:course){
                showCourse(c);
            }
        }
    }

    private void initView() {
        c_1_1=(Button)findViewById(R.id.btn_1_1);
        c_1_4=(Button)findViewById(R.id.btn_1_4);
        c_1_6=(Button)findViewById(R.id.btn_1_6);
        c_1_8=(Button)findViewById(R.id.btn_1_8);
        c_1_10=(Button)findViewById(R.id.btn_1_10);
        c_2_1=(Button)findViewById(R.id.btn_2_1);
        c_2_4=(Button)findViewById(R.id.btn_2_4);
        c_2_6=(Button)findViewById(R.id.btn_2_6);
        c_2_8=(Button)findViewById(R.id.btn_2_8);
        c_2_10=(Button)findViewById(R.id.btn_2_10);
        c_3_1=(Button)findViewById(R.id.btn_3_1);
        c_3_4=(Button)findViewById(R.id.btn_3_4);
        c_3_6=(Button)findViewById(R.id.btn_3_6);
        c_3_8=(Button)findViewById(R.id.btn_3_8);
        c_3_10=(Button)findViewById(R.id.btn_3_10);
        c_4_1=(Button)findViewById(R.id.btn_4_1);
        c_4_4=(Button)findViewById(R.id.btn_4_4);
        c_4_6=(Button)findViewById(R.id.btn_4_6);
        c_4_8=(Button)findViewById(R.id.btn_4_8);
        c_4_10=(Button)findViewById(R.id.btn_4_10);
        c_5_1=(Button)findViewById(R.id.btn_5_1);
        c_5_4=(Button)findViewById(R.id.btn_5_4);
        c_5_6=(Button)findViewById(R.id.btn_5_6);
        c_5_8=(Button)findViewById(R.id.btn_5_8);
        c_5_10=(Button)findViewById(R.id.btn_5_10);
        c_6_1=(Button)findViewById(R.id.btn_6_1);
        c_6_4=(Button)findViewById(R.id.btn_6_4);
        c_6_6=(Button)findViewById(R.id.btn_6_6);
        c_6_8=(Button)findViewById(R.id.btn_6_8);
        c_6_10=(Button)findViewById(R.id.btn_6_10);
        c_7_1=(Button)findViewById(R.id.btn_7_1);
        c_7_4=(Button)findViewById(R.id.btn_7_4);
        c_7_6=(Button)findViewById(R.id.btn_7_6);
        c_7_8=(Button)findViewById(R.id.btn_7_8);
        c_7_10=(Button)findViewById(R.id.btn_7_10);
    }
    private void showCourse(Course c){
        // Courses with no SKXQ are dropped here. A non-numeric SKXQ or SKJC makes parseInt throw
        // NumberFormatException.
        if ( !"".equals(c.getSKXQ()) && c.getSKXQ()!=null){
            int day=Integer.parseInt(c.getSKXQ());
            int part=Integer.parseInt(c.getSKJC());
            // Example: SKXQ "3" and SKJC "6" reach case 3, then case 6, and fill c_3_6. An SKJC of
            // 2 or 5, or an SKXQ of 8, falls to default and displays nothing.
            switch (day){
                case 1:
                    switch (part){
                        case 1:initBtn(c_1_1,c);break;
                        case 4:initBtn(c_1_4,c);break;
                        case 6:initBtn(c_1_6,c);break;
                        case 8:initBtn(c_1_8,c);break;
                        case 10:initBtn(c_1_10,c);break;
                        default:break;
                    }break;
                case 2:
                    switch (part){
                        case 1:initBtn(c_2_1,c);break;
                        case 4:initBtn(c_2_4,c);break;
                        case 6:initBtn(c_2_6,c);break;
                        case 8:initBtn(c_2_8,c);break;
                        case 10:initBtn(c_2_10,c);break;
                        default:break;
                    }break;
                case 3:
                    switch (part){
                        case 1:initBtn(c_3_1,c);break;
                        case 4:initBtn(c_3_4,c);break;
                        case 6:initBtn(c_3_6,c);break;
                        case 8:initBtn(c_3_8,c);break;
                        case 10:initBtn(c_3_10,c);break;
                        default:break;
                    }break;
                case 4:
                    switch (part){
                        case 1:initBtn(c_4_1,c);break;
                        case 4:initBtn(c_4_4,c);break;
                        case 6:initBtn(c_4_6,c);break;
                        case 8:initBtn(c_4_8,c);break;
                        case 10:initBtn(c_4_10,c);break;
                        default:break;
                    }break;
                case 5:
                    switch (part){
                        case 1:initBtn(c_5_1,c);break;
                        case 4:initBtn(c_5_4,c);break;
                        case 6:initBtn(c_5_6,c);break;
                        case 8:initBtn(c_5_8,c);break;
                        case 10:initBtn(c_5_10,c);break;
                        default:break;
                    }break;
                case 6:
                    switch (part){
                        case 1:initBtn(c_6_1,c);break;
                        case 4:initBtn(c_6_4,c);break;
                        case 6:initBtn(c_6_6,c);break;
                        case 8:initBtn(c_6_8,c);break;
                        case 10:initBtn(c_6_10,c);break;
                        default:break;
                    }break;
                case 7:
                    switch (part){
                        case 1:initBtn(c_7_1,c);break;
                        case 4:initBtn(c_7_4,c);break;
                        case 6:initBtn(c_7_6,c);break;
                        case 8:initBtn(c_7_8,c);break;
                        case 10:initBtn(c_7_10,c);break;
                        default:break;
                    }break;
                default:break;
            }
        }
    }

    /**
     * 初始化课程按钮，并设置监听
     * @param btn
     * @param c
     */
    private void initBtn(Button btn,final Course c) {
        // Marks the cell clickable, since only cells that received a course get a click listener.
        btn.setClickable(true);
        String name=c.getKCM();
        /**
         * 如果名字太长就显示前9个
         */
        if (name.length()>9){
            name=name.substring(0,9);
        }
        // The button text has five lines: the shortened name, JASM, SKJS, a blank line, then ZCSM.
        String content= name+"\n"+c.getJASM()+"\n"+c.getSKJS()+"\n\n"+c.getZCSM();
        btn.setText(content);
        // The listener captures this particular Course through the final parameter, so each cell
        // opens its own course.
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //设置点击事件
                Intent intent=new Intent(TheTermCorseActivity.this,CourseDetailActivity.class);
                Bundle bundle=new Bundle();
                // The course goes into a Bundle under the key "course" and travels to
                // CourseDetailActivity as a Serializable.
                bundle.putSerializable("course",c);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
