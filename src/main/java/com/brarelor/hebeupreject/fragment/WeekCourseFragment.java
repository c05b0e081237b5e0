/*
 * Shows one week of courses as a grid of buttons, seven days by five start sections, where each
 * filled button shows a course and opens its detail screen when tapped. Courses may arrive through
 * setCourses before or after the view exists: setCourses stores the list and draws it at once only
 * when isInitView is set, and onCreateView draws any stored list right after initView has bound
 * the buttons. showCourse picks a button from a course's day and start section, and initBtn fills
 * that button and sets its click action.
 */
package com.brarelor.hebeupreject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.CourseDetailActivity;
import com.brarelor.hebeupreject.bean.Course;

import java.util.List;

/**
 * description：未来一周课表页面中每周课程的一页
 */
public class WeekCourseFragment extends Fragment {
    private static final String T = "WeekCourseFragment";
    /**
     * One button per grid cell, named c_day_section, with day 1 to 7 and start section 1, 4, 6, 8
     * or 10; all 35 are bound by initView and stay null until then.
     */
    private Button c_1_1;
    private Button c_1_4;
    private Button c_1_6;
    private Button c_1_8;
    private Button c_1_10;
    private Button c_2_1;
    private Button c_2_10;
    private Button c_2_4;
    private Button c_2_6;
    private Button c_2_8;
    private Button c_3_1;
    private Button c_3_10;
    private Button c_3_4;
    private Button c_3_6;
    private Button c_3_8;
    private Button c_4_1;
    private Button c_4_10;
    private Button c_4_4;
    private Button c_4_6;
    private Button c_4_8;
    private Button c_5_1;
    private Button c_5_10;
    private Button c_5_4;
    private Button c_5_6;
    private Button c_5_8;
    private Button c_6_1;
    private Button c_6_10;
    private Button c_6_4;
    private Button c_6_6;
    private Button c_6_8;
    private Button c_7_1;
    private Button c_7_10;
    private Button c_7_4;
    private Button c_7_6;
    private Button c_7_8;
    /**
     * Root view inflated in onCreateView; initView looks up every button inside it.
     */
    private View mView;
    /**
     * Latest list passed to setCourses, kept so that onCreateView can draw it if it arrived before
     * the view existed.
     */
    private List<Course> mCourses;

    /**
     * Both drawing paths, in setCourses and in onCreateView, run only while this is false.
     */
    private boolean isShow = false;

    /**
     * Always stores the list, but draws it now only if the buttons are bound; otherwise
     * onCreateView draws it later. Cells are filled and never cleared, so a second call leaves any
     * cell from the earlier list that the new list does not cover.
     */
    public void setCourses(List<Course> courses) {
        mCourses = courses;
        if (!isShow && isInitView) {
            showAllCourse(courses);
        }
    }

    /**
     * Set true in onCreateView only after initView has run, so setCourses never draws onto null
     * buttons.
     */
    boolean isInitView = false;

    /**
     * Empty public no-argument constructor, which the framework uses when it recreates the
     * fragment.
     */
    public WeekCourseFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to container itself.
        mView = inflater.inflate(R.layout.fragment_week_course, container, false);
        initView();
        isInitView = true;
        // Draws a list that setCourses stored before the view was created.
        if (mCourses != null && !isShow) {
            showAllCourse(mCourses);
        }

        return mView;
    }

    /**
     * Draws the courses in list order, so when two courses map to the same cell, the later one's
     * text and click target win. The buttons must already be bound by initView, and a null list
     * throws NullPointerException.
     */
    public void showAllCourse(List<Course> course) {
        for (Course c : course) {
            showCourse(c);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        //第一天
        c_1_1 = (Button) mView.findViewById(R.id.btn_1_1);
        // Layout ids follow the pattern btn_day_section; if an id is not found, findViewById
        // returns null and the first course mapped to that cell throws.
        c_1_4 = (Button) mView.findViewById(R.id.btn_1_4);
        c_1_6 = (Button) mView.findViewById(R.id.btn_1_6);
        c_1_8 = (Button) mView.findViewById(R.id.btn_1_8);
        c_1_10 = (Button) mView.findViewById(R.id.btn_1_10);
        //第2天
        c_2_1 = (Button) mView.findViewById(R.id.btn_2_1);
        c_2_4 = (Button) mView.findViewById(R.id.btn_2_4);
        c_2_6 = (Button) mView.findViewById(R.id.btn_2_6);
        c_2_8 = (Button) mView.findViewById(R.id.btn_2_8);
        c_2_10 = (Button) mView.findViewById(R.id.btn_2_10);
        //第3天
        c_3_1 = (Button) mView.findViewById(R.id.btn_3_1);
        c_3_4 = (Button) mView.findViewById(R.id.btn_3_4);
        c_3_6 = (Button) mView.findViewById(R.id.btn_3_6);
        c_3_8 = (Button) mView.findViewById(R.id.btn_3_8);
        c_3_10 = (Button) mView.findViewById(R.id.btn_3_10);
        //第4天
        c_4_1 = (Button) mView.findViewById(R.id.btn_4_1);
        c_4_4 = (Button) mView.findViewById(R.id.btn_4_4);
        c_4_6 = (Button) mView.findViewById(R.id.btn_4_6);
        c_4_8 = (Button) mView.findViewById(R.id.btn_4_8);
        c_4_10 = (Button) mView.findViewById(R.id.btn_4_10);
        //第5天
        c_5_1 = (Button) mView.findViewById(R.id.btn_5_1);
        c_5_4 = (Button) mView.findViewById(R.id.btn_5_4);
        c_5_6 = (Button) mView.findViewById(R.id.btn_5_6);
        c_5_8 = (Button) mView.findViewById(R.id.btn_5_8);
        c_5_10 = (Button) mView.findViewById(R.id.btn_5_10);
        //第6天
        c_6_1 = (Button) mView.findViewById(R.id.btn_6_1);
        c_6_4 = (Button) mView.findViewById(R.id.btn_6_4);
        c_6_6 = (Button) mView.findViewById(R.id.btn_6_6);
        c_6_8 = (Button) mView.findViewById(R.id.btn_6_8);
        c_6_10 = (Button) mView.findViewById(R.id.btn_6_10);
        //第7天
        c_7_1 = (Button) mView.findViewById(R.id.btn_7_1);
        c_7_4 = (Button) mView.findViewById(R.id.btn_7_4);
        c_7_6 = (Button) mView.findViewById(R.id.btn_7_6);
        c_7_8 = (Button) mView.findViewById(R.id.btn_7_8);
        c_7_10 = (Button) mView.findViewById(R.id.btn_7_10);
    }

    /**
     * 显示课程
     *
     * @param c
     */
    private void showCourse(Course c) {
        // SKXQ holds the day (1 to 7) and SKJC the start section; parseInt throws
        // NumberFormatException on non-numeric text, and nothing here catches it. Example: SKXQ
        // "3" with SKJC "6" selects c_3_6.
        int day = Integer.parseInt(c.getSKXQ());
        int part = Integer.parseInt(c.getSKJC());
        // A day or section outside the listed cases matches nothing, so the course is skipped
        // without error, for example section 2 or day 0.
        switch (day) {
            case 1:
                switch (part) {
                    case 1:
                        initBtn(c_1_1, c);
                        break;
                    case 4:
                        initBtn(c_1_4, c);
                        break;
                    case 6:
                        initBtn(c_1_6, c);
                        break;
                    case 8:
                        initBtn(c_1_8, c);
                        break;
                    case 10:
                        initBtn(c_1_10, c);
                        break;
                }
                break;
            case 2:
                switch (part) {
                    case 1:
                        initBtn(c_2_1, c);
                        break;
                    case 4:
                        initBtn(c_2_4, c);
                        break;
                    case 6:
                        initBtn(c_2_6, c);
                        break;
                    case 8:
                        initBtn(c_2_8, c);
                        break;
                    case 10:
                        initBtn(c_2_10, c);
                        break;
                }
                break;
            case 3:
                switch (part) {
                    case 1:
                        initBtn(c_3_1, c);
                        break;
                    case 4:
                        initBtn(c_3_4, c);
                        break;
                    case 6:
                        initBtn(c_3_6, c);
                        break;
                    case 8:
                        initBtn(c_3_8, c);
                        break;
                    case 10:
                        initBtn(c_3_10, c);
                        break;
                }
                break;
            case 4:
                switch (part) {
                    case 1:
                        initBtn(c_4_1, c);
                        break;
                    case 4:
                        initBtn(c_4_4, c);
                        break;
                    case 6:
                        initBtn(c_4_6, c);
                        break;
                    case 8:
                        initBtn(c_4_8, c);
                        break;
                    case 10:
                        initBtn(c_4_10, c);
                        break;
                }
                break;
            case 5:
                switch (part) {
                    case 1:
                        initBtn(c_5_1, c);
                        break;
                    case 4:
                        initBtn(c_5_4, c);
                        break;
                    case 6:
                        initBtn(c_5_6, c);
                        break;
                    case 8:
                        initBtn(c_5_8, c);
                        break;
                    case 10:
                        initBtn(c_5_10, c);
                        break;
                }
                break;
            case 6:
                switch (part) {
                    case 1:
                        initBtn(c_6_1, c);
                        break;
                    case 4:
                        initBtn(c_6_4, c);
                        break;
                    case 6:
                        initBtn(c_6_6, c);
                        break;
                    case 8:
                        initBtn(c_6_8, c);
                        break;
                    case 10:
                        initBtn(c_6_10, c);
                        break;
                }
                break;
            case 7:
                switch (part) {
                    case 1:
                        initBtn(c_7_1, c);
                        break;
                    case 4:
                        initBtn(c_7_4, c);
                        break;
                    case 6:
                        initBtn(c_7_6, c);
                        break;
                    case 8:
                        initBtn(c_7_8, c);
                        break;
                    case 10:
                        initBtn(c_7_10, c);
                        break;
                }
                break;
        }
    }

    /**
     * 初始化Button的样式，并且设置事件监听
     *
     * @param btn 当前设定的Button
     * @param c   需要显示的课程
     */
    private void initBtn(Button btn, final Course c) {
        // Only cells that receive a course are made clickable by this code.
        btn.setClickable(true);

        // Course names longer than 9 characters are cut to their first 9, so a 12-character name
        // shows only characters 0 to 8.
        String name = c.getKCM();
        if (name.length() > 9) {
            name = name.substring(0, 9);
        }

        // The button shows three lines: the name, then JASM, then SKJS; a null field appears as
        // the text "null".
        String content = name + "\n" + c.getJASM() + "\n" + c.getSKJS();
        btn.setText(content);
        //添加事件监听
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole Course object travels to the detail screen as a Serializable extra
                // under the key "course".
                bundle.putSerializable("course", c);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
