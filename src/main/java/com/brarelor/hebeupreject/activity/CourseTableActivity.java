/*
 * Shows the timetable for the current teaching week on two pages, a day view and a week view.
 * initData opens a progress dialog, and getCurrentWeek gets the semester start date from
 * SharedPreferences or, failing that, from the school page. calculateCalendar turns that date into
 * currentWeek and then loads the whole-term course JSON, either from the SD card cache or from
 * UrlManager.ALL_COURSE. parseJson keeps the courses held in currentWeek and hands them to both
 * fragments, while the full list stays in courses for the whole-term screen. A failure shows the
 * load_error panel, whose retry button runs initData again.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.MainViewPageAdapter;
import com.brarelor.hebeupreject.bean.Course;
import com.brarelor.hebeupreject.fragment.DayCourseFragment;
import com.brarelor.hebeupreject.fragment.WeekCourseFragment;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.brarelor.hebeupreject.view.MainViewPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseTableActivity extends BaseActivity {

    private static final String T = "CourseTableActivity";
    private ImageButton btnBack;
    private RadioGroup mRadioGroup;
    private MainViewPage mViewPage;
    private WeekCourseFragment mWeekCourseFragment;
    private DayCourseFragment mDayCourseFragment;
    /**
     * Courses that meet in currentWeek; parseJson appends to this list and passes it to both
     * fragments.
     */
    private List<Course> mCourses = new ArrayList<>();
    /**
     * The 1-based week of the semester, set by calculateCalendar before parseJson uses it as an
     * index into SKZC.
     */
    private int currentWeek;
    private SharedPreferences sp;
    private SdCardUtils mSdCardUtils = new SdCardUtils();
    private Button btnReply;
    private ImageButton btnTheTermCore;
    /**
     * The full parsed term list, null until parseJson succeeds; it is passed unfiltered to
     * TheTermCorseActivity.
     */
    ArrayList<Course> courses;


    private LinearLayout load_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_table);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initData() {
        showProgressDialog("正在加载课程信息");
        getCurrentWeek();
    }

    private void getCurrentWeek() {
        sp = getSharedPreferences("kaixueshijian", Context.MODE_PRIVATE);
        String startTime = sp.getString("kaixueshijian", "");

        Log.e(T, "开学时间:" + startTime);
        // An empty value means no start date has been cached yet, so the date is fetched from the
        // server page.
        if ("".equals(startTime)) {
            Log.e(T, "loadfromServer");
            String url = "http://203.0.113.10/";
            HttpUtils http = new HttpUtils(8000);
            http.send(HttpRequest.HttpMethod.GET,
                    url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            int s = responseInfo.result.lastIndexOf("var urodz= new Date");
                            if (s < 0) {//主页上没有开学时间
                                onFailure(null, "no start date");
                                return;
                            }
                            // Same extraction as the calendar screen: skip the 19-character marker
                            // and two more characters, then read up to the next double quote.
                            String time = responseInfo.result.substring(s + 21, responseInfo.result.indexOf('"', s + 21));

                            SharedPreferences.Editor edit = getSharedPreferences("kaixueshijian", Context.MODE_PRIVATE).edit();
                            // apply writes in the background; calculateCalendar below uses the
                            // in-memory time, so it does not wait for the write.
                            edit.putString("kaixueshijian", time).apply();

                            calculateCalendar(time);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Reached from a network error and also from onSuccess when the page
                            // has no date marker; in the second case error is null and msg is "no
                            // start date".
                            Toast.makeText(getApplicationContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
                            Log.e("CalendarActivity", msg);

                            //显示加载失败提示
                            load_error.setVisibility(View.VISIBLE);
                            disMissDialog();
                        }
                    });
        } else {
            Log.e(T, "loadfromlocal");
            calculateCalendar(startTime);
        }
    }

    private void calculateCalendar(String time) {
        //加载成功，隐藏错误提示
        load_error.setVisibility(View.GONE);

        Date urodz = new Date(time);
        Date now = new Date(System.currentTimeMillis());
        // Same week arithmetic as CalendarActivity: whole days since the start plus one, then a
        // ceiling division by 7. For example, 10 full days after the start gives day 11 and week
        // 2.
        int dni = (int) Math.floor((now.getTime() - urodz.getTime()) / (24 * 60 * 60 * 1000));
        dni++;
        int xl = (int) Math.floor(dni / 7);
        double xl1 = Math.floor(dni % 7);
        if (xl1 > 0) {
            xl++;
        }

        // Before the start date no courses are loaded; the dialog is closed and both fragments get
        // nothing.
        if (dni >= 0) {
            Log.e(T, "本学期第" + xl + "周第" + dni + "天");
            currentWeek = xl;

            String json = loadFromLocal();
            // loadFromLocal returns null for a missing cache file and for an empty one, so both
            // cases go to the server.
            if (json == null) {
                loadFromServer();
            } else {
                if ("".equals(json)) {
                    Log.e(T, "json:" + json);
                    disMissDialog();//停止加载dialog
                } else {
                    Log.e(T, "json:" + json);
                    disMissDialog();
                    // The cached copy is parsed without any network request.
                    parseJson(json);
                }
            }
        } else {
            //还没开学
            disMissDialog();
        }
    }

    /**
     * 加载本地缓存的整学期的课程
     */
    private String loadFromLocal() {
        // Reads the file named by CashFileName.TheCourseTable from the /HEBEU/SIEE folder through
        // SdCardUtils.
        String json = mSdCardUtils.readFile("/HEBEU/SIEE", CashFileName.TheCourseTable);
        if (json == null || "".equals(json)) {
            json = null;
        }
        return json;
    }

    /*加载网络平台整个学期的课程信息*/
    private void loadFromServer() {
        String url = UrlManager.ALL_COURSE;
        HttpUtils http = new HttpUtils(8000);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Parsing runs before saving, so a body that Gson rejects throws
                            // JsonSyntaxException and is never written to the cache.
                            parseJson(responseInfo.result);
                            save2local(responseInfo.result, CashFileName.TheCourseTable);
                        } catch (JsonSyntaxException e) {//出错页等不显示、不缓存
                            // Sends a bad body through the same failure handling as a network
                            // error; the return skips the success-only lines below.
                            onFailure(null, "数据错误");
                            return;
                        }

                        disMissDialog();//停止加载dialog
                        //加载成功，隐藏错误提示
                        load_error.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("err", msg);
                        disMissDialog();//停止加载dialog
                        //显示加载失败提示
                        load_error.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 将整学期的课程缓存至SD卡
     */
    private void save2local(String result, String theTermCorse) {
        // Writes to the same folder and file name that loadFromLocal reads, so the next launch can
        // skip the server.
        mSdCardUtils.writeData("/HEBEU/SIEE", theTermCorse, result);
    }

    /**
     * 解析课程信息
     */
    private void parseJson(String result) {
        // An empty string is reported to the user, and the fragments are not updated.
        if ("".equals(result)) {
            Log.e(T, "数据为空");
            showToast("未查到任何课程信息");
        } else {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Course>>() {
            }.getType();
            courses = gson.fromJson(result, listType);

            // A course with an empty SKXQ is skipped.
            for (Course course : courses) {
                if (!"".equals(course.getSKXQ())) {
                    String skzc = course.getSKZC();
                    Log.e(T, "上课星期：" + skzc);
                    // SKZC is read as one character per week, at position currentWeek - 1, and the
                    // bounds checks keep charAt in range. With currentWeek 3 and SKZC "0110", the
                    // third character is '1', so the course is kept; with currentWeek 5 the string
                    // is too short and the course is dropped.
                    if (skzc != null
                            && currentWeek > 0
                            && currentWeek <= skzc.length()
                            && '1' == skzc.charAt(currentWeek - 1)) {
                        mCourses.add(course);
                    }
                }
            }
            // The fragments receive the filtered list only after the loop has finished.
            mWeekCourseFragment.setCourses(mCourses);
            mDayCourseFragment.setCourse(mCourses);
        }
    }


    private void initEvent() {
        /*响应返回键*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /*radiogroupe监听*/
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb0 shows page 0, the day fragment, and rb1 shows page 1, the week fragment.
                if (checkedId == R.id.rb0) {
                    mViewPage.setCurrentItem(0, false);
                }
                if (checkedId == R.id.rb1) {
                    mViewPage.setCurrentItem(1, false);
                }
            }
        });

        /*重新加载*/
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the start-date step and reopens the progress dialog.
                initData();
            }
        });


        btnTheTermCore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseTableActivity.this, TheTermCorseActivity.class);
                Bundle bundle = new Bundle();
                // courses is the unfiltered term list and is null if no parse has succeeded yet.
                bundle.putSerializable("courses", courses);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });
    }

    private void initView() {
        btnTheTermCore = (ImageButton) findViewById(R.id.btn_the_term_corse);
        btnReply = (Button) findViewById(R.id.btn_reply);
        load_error = (LinearLayout) findViewById(R.id.id_load_error);

        /*返回按钮*/
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mViewPage = (MainViewPage) findViewById(R.id.id_viewPage);
        List<Fragment> fragments = new ArrayList<>();

        // The order in which fragments are added here fixes the page indices the radio listener
        // uses: day is 0 and week is 1.
        mDayCourseFragment = new DayCourseFragment();
        mWeekCourseFragment = new WeekCourseFragment();
        fragments.add(mDayCourseFragment);
        fragments.add(mWeekCourseFragment);

        mViewPage.setAdapter(new MainViewPageAdapter(getSupportFragmentManager(), fragments));
    }


}
