/*
 * Shows a weekly timetable as seven ListView pages in a ViewPager, Monday to Sunday, with seven
 * TextView indicators above it. Courses come in through setCourse, which may run before or after
 * onCreateView; isInitView and isShow let whichever runs second build the pages. getTheDay sets
 * day from today's weekday so the pager opens on today's page, and each page lists that day's
 * courses sorted by period. Tapping an indicator jumps the pager, swiping moves the highlight, and
 * tapping a course opens CourseDetailActivity with that course.
 */
package com.brarelor.hebeupreject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.CourseDetailActivity;
import com.brarelor.hebeupreject.adapter.CourseListAdapter;
import com.brarelor.hebeupreject.adapter.DayCourseViewPagerAdapter;
import com.brarelor.hebeupreject.bean.Course;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 显示每一天的课表
 */
public class DayCourseFragment extends Fragment implements View.OnClickListener{
    static final String T="DayCourseFragment";

    private View mView;
    /**
     * Set by setCourse and kept across view re-creation, so a new view can rebuild its pages from
     * it.
     */
    private List<Course> mCourses;
    /**
     * Weekday from 1 for Monday to 7 for Sunday; starts at 1.
     */
    private int day=1;
    /**
     * Set once any page is built, so the pager of each view is built at most once, by whichever of
     * onCreateView or setCourse runs second.
     */
    private boolean isShow=false;
    /**
     * True after the first onCreateView, so setCourse knows the pager exists.
     */
    private boolean isInitView=false;

    private ViewPager mViewPager;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;           //日期指示器


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView=inflater.inflate(R.layout.fragment_day_course, container, false);
        initView();
        isInitView=true;
        isShow=false;       //新的视图还没有页
        initEvent();
        // Runs before initViewPager so the setCurrentItem there uses today's day.
        getTheDay();      //获取今天是星期几
        // Covers courses set before this view was created.
        if(mCourses!=null&&!isShow){
            initViewPager(mCourses);
        }
        return mView;
    }

    private void initEvent() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
    }

    private void initView() {
        mViewPager=(ViewPager)mView.findViewById(R.id.viewPager);
        tv1=(TextView)mView.findViewById(R.id.tv_1);
        tv2=(TextView)mView.findViewById(R.id.tv_2);
        tv3=(TextView)mView.findViewById(R.id.tv_3);
        tv4=(TextView)mView.findViewById(R.id.tv_4);
        tv5=(TextView)mView.findViewById(R.id.tv_5);
        tv6=(TextView)mView.findViewById(R.id.tv_6);
        tv7=(TextView)mView.findViewById(R.id.tv_7);
    }

    /**
     * 初始化ViewPager控件
     * @param courses     课程数据集
     */
    private void initViewPager(List<Course> courses) {
        // Pages 0 to 6 hold days 1 to 7, so the page index is day minus one; for day 3 (Wednesday)
        // the pager opens on page 2.
        List<ListView> listViews=new ArrayList<ListView>();
        listViews.add(showCourse(courses, 1));
        listViews.add(showCourse(courses, 2));
        listViews.add(showCourse(courses, 3));
        listViews.add(showCourse(courses, 4));
        listViews.add(showCourse(courses,5));
        listViews.add(showCourse(courses, 6));
        listViews.add(showCourse(courses,7));
        mViewPager.setAdapter(new DayCourseViewPagerAdapter(listViews));
        mViewPager.setCurrentItem(day - 1);
        // Added once per view, since initViewPager runs once per view.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every indicator first so only the selected one stays highlighted;
                // positions 0 to 6 map to tv1 to tv7.
                refreshTv();
                switch (position){
                    case 0 :        //周一
                        tv1.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 1 :        //周二
                        tv2.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 2 :        //周三
                        tv3.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 3:         //周四
                        tv4.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 4:         //周五
                        tv5.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 5 :        //周六
                        tv6.setBackgroundResource(R.drawable.circle_bk);
                        break;
                    case 6:         //周日
                        tv7.setBackgroundResource(R.drawable.circle_bk);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 从外部获得课表的方式
     *
     * @param course    课表
     */
    public void setCourse(List<Course> course){
        mCourses=course;
        // Before the view exists this only stores the list; once pages are built, a later list is
        // stored but the shown pages stay as they were.
        if (!isShow&&isInitView){
            initViewPager(mCourses);
        }
    }

    /**
     * 将对应天数课程展示到控件上
     *
     * @param course    课程数据集
     * @param day       要加载到的天数控件
     */
    private ListView showCourse(List<Course> course,int day) {
        ListView listView = new ListView(getContext());
        ViewGroup.LayoutParams layoutParms=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParms);
        // Marks pages as built, keeping setCourse and onCreateView from building them again for
        // this view.
        isShow = true;
        final List<Course> dayCourses=new ArrayList<Course>();
        for (Course c : course) {
            // SKXQ must parse as an integer, else NumberFormatException is thrown; only courses
            // whose value equals day are kept.
            if (Integer.parseInt(c.getSKXQ()) == day) {
                dayCourses.add(c);
            }
        }
        //将课程顺序进行排列
        Collections.sort(dayCourses, new Comparator<Course>() {
            @Override
            public int compare(Course lhs, Course rhs) {
                int left = Integer.parseInt(lhs.getSKJC());
                int right = Integer.parseInt(rhs.getSKJC());
                // Ascending by the integer SKJC, so values 3, 1, 5 list as 1, 3, 5; equal values
                // keep their order because Collections.sort is stable.
                return left < right ? -1 : (left == right ? 0 : 1);
            }
        });
        listView.setAdapter(new CourseListAdapter(dayCourses, getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),CourseDetailActivity.class);
                Bundle bundle=new Bundle();
                // The clicked position indexes dayCourses, the same sorted list given to the
                // adapter; the course goes to CourseDetailActivity as a Serializable under the key
                // "course".
                bundle.putSerializable("course", dayCourses.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return listView;
    }

    /**
     * 获取今天日期，标出当前日期
     *
     */
    public void getTheDay(){
        // Pattern "E" gives the short weekday name in the default locale; the cases match only the
        // Chinese names, so in other locales no indicator is lit and day keeps its current value.
        SimpleDateFormat formatter = new SimpleDateFormat ("E");
        Date curDate    =   new Date(System.currentTimeMillis());//获取当前时间
        switch (formatter.format(curDate)){
            case "周一":        //周一
                day=1;
                tv1.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周二":        //周二
                day=2;
                tv2.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周三":        //周三
                day=3;
                tv3.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周四":        //周四
                day=4;
                tv4.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周五":       //周五
                day=5;
                tv5.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周六":        //周六
                day=6;
                tv6.setBackgroundResource(R.drawable.circle_bk);
                break;
            case "周日":        //周日
                day=7;
                tv7.setBackgroundResource(R.drawable.circle_bk);
                break;
        }
    }


    /**
     * 日期控件点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the seven indicators register this listener, so the cast holds.
        TextView textView=(TextView)v;
        refreshTv();      //刷新控件为未点击状态
        textView.setBackgroundResource(R.drawable.circle_bk);   //设置点击背景

        switch (v.getId()){
            case R.id.tv_1:                     //周一
                // Passing false jumps to the page without the scroll animation.
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.tv_2:                     //周二
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.tv_3:                     //周三
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_4:                     //周四
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.tv_5:                     //周五
                mViewPager.setCurrentItem(4,false);
                break;
            case R.id.tv_6:                     //周六
                mViewPager.setCurrentItem(5,false);
                break;
            case R.id.tv_7:                     //周日
                mViewPager.setCurrentItem(6,false);
                break;
        }
    }

    /**
     * 让全部日期控件全部回归默认状态
     */
    private void refreshTv(){
        // Resource id 0 removes the background, clearing the highlight.
        tv1.setBackgroundResource(0);
        tv2.setBackgroundResource(0);
        tv3.setBackgroundResource(0);
        tv4.setBackgroundResource(0);
        tv5.setBackgroundResource(0);
        tv6.setBackgroundResource(0);
        tv7.setBackgroundResource(0);
    }
}
