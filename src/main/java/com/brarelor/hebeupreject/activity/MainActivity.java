/*
 * Home screen: a twelve-cell grid built by GridViewAdapter from the icon and label arrays, where
 * tapping cell n starts the activity at index n of mActivities. The options menu opens the course
 * table, settings, feedback and about screens.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.xuanke.XuanKeActivity;
import com.brarelor.hebeupreject.adapter.GridViewAdapter;

/**
 * 主界面：功能九宫格，菜单进入课表、设置、意见反馈和关于
 */
public class MainActivity extends BaseActivity {
    private static final String T = "MainActivity";
    private GridView mGridView;

    /**
     * FontAwesome图标，与mTexts一一对应
     */
    private String[] mIcons = {"\uf0ce", "\uf040", "\uf19d", "\uf005", "\uf015", "\uf073",
            "\uf086", "\uf007", "\uf0c0", "\uf02d", "\uf133", "\uf0a1"};
    /**
     * Icons, labels and activities are matched by position only, so adding, removing or reordering
     * an entry means changing all three arrays together; a tapped position past the end of
     * mActivities would throw.
     */
    private String[] mTexts = {"查询成绩", "查询考试", "培养方案", "教学评估", "查询教室", "教学计划",
            "信息反馈", "个人信息", "学生服务", "选课查询", "校历查询", "学校通知"};
    /**
     * 各格子打开的界面，与mTexts一一对应
     */
    private Class<?>[] mActivities = {InquiryScoreActivity.class, CETActivity.class,
            TeachingActivity.class, EvaluationActivity.class, InquiryClassActivity.class,
            TrainingPlanActivity.class, MessageRebackActivity.class, StudentInfoActivity.class,
            com.brarelor.hebeupreject.activity.studentServer.StudentServerActivity.class,
            XuanKeActivity.class, CalendarActivity.class,
            InformActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first because initData and initEvent both use mGridView.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.id_gridView);
    }

    private void initData() {
        mGridView.setAdapter(new GridViewAdapter(mIcons, mTexts, this));
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped cell index from 0 to 11; for example position 10 starts
                // CalendarActivity, which CalendarTest relies on.
                startActivity(new Intent(MainActivity.this, mActivities[position]));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_course_table:
                startActivity(new Intent(this, CourseTableActivity.class));
                return true;
            case R.id.action_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.action_re_back:
                startActivity(new Intent(this, ReBackActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            default:
                // Items not handled here go to the superclass, which by default reports them as
                // not handled.
                return super.onOptionsItemSelected(item);
        }
    }
}
