/*
 * Shows today's date and the current teaching week and day of the semester. Two rows open the
 * school calendar and timetable pages in InformDetailActivity. The semester start date is read
 * from the "kaixueshijian" SharedPreferences entry. When that entry is empty, a server page is
 * fetched, the date is cut out of an embedded script, stored, and then used. calculateCalendar
 * turns the date into week and day counts and fills the views, so initView must run before
 * initData.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarActivity extends BaseActivity {

    private static final String T = "CalendarActivity";
    private RelativeLayout rlCalendar;
    private RelativeLayout rlZuoxi;

    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvSystemTime;
    /**
     * Set in initData and reused by save2local, so save2local only works after initData has run.
     */
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setActionbarTitle("校历");

        initView();
        initEvent();
        initData();
    }

    private void initData() {
        sp = getSharedPreferences("kaixueshijian", Context.MODE_PRIVATE);
        String startTime = sp.getString("kaixueshijian", "");

        // A stored date skips the network; an empty value falls back to the server page.
        if (startTime != null && !"".equals(startTime)) {
            Log.e(T, "loadfromlocal");
            calculateCalendar(startTime);
        } else {
            Log.e(T, "loadfromServer");
            String url = "http://203.0.113.10/";
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // lastIndexOf picks the last occurrence of the marker when the page
                            // contains it more than once.
                            int s = responseInfo.result.lastIndexOf("var urodz= new Date");
                            if (s < 0) {//主页上没有开学时间
                                // No marker means the page has no date; the failure path only
                                // logs, so the week and day views keep their layout text.
                                onFailure(null, "no start date");
                                return;
                            }
                            // The marker is 19 characters long, so s + 21 skips the marker and two
                            // more characters, and the date runs up to the next double quote.
                            String time = responseInfo.result.substring(s + 21, responseInfo.result.indexOf('"', s + 21));

                            // The date is saved before it is used, so later visits take the local
                            // path.
                            save2local(time);
                            calculateCalendar(time);
                        }


                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.e(T, msg);
                        }
                    });
        }
    }

    private void save2local(String time) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("kaixueshijian", time);
        // commit writes synchronously.
        edit.commit();
    }


    private void initEvent() {
        rlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarActivity.this, InformDetailActivity.class);
                String url = "http://203.0.113.20:8030/xiaoli2016.htm";
                intent.putExtra("title", "校历");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        rlZuoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarActivity.this, InformDetailActivity.class);
                String url = "http://203.0.113.20:8030/zxsjb.htm";
                intent.putExtra("title", " 作息时间表");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        rlCalendar = (RelativeLayout) findViewById(R.id.rl_calender);
        rlZuoxi = (RelativeLayout) findViewById(R.id.rl_zuoxi);

        tvWeek = (TextView) findViewById(R.id.tv_read_score);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvSystemTime = (TextView) findViewById(R.id.tv_current_time);
        initTime();
    }

    private void initTime() {
        // E appends the day-of-week name, in the device locale, after the year-month-day pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 E");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        tvSystemTime.setText(formatter.format(curDate));
    }

    private void calculateCalendar(String time) {
        // The text is parsed with the Date(String) constructor, so its format must be one that
        // this constructor accepts.
        Date urodz = new Date(time);
        Date now = new Date(System.currentTimeMillis());
        // Both operands are long, so the division truncates to the whole days elapsed since the
        // start date.
        int dni = (int) Math.floor((now.getTime() - urodz.getTime()) / (24 * 60 * 60 * 1000));
        // Counts the start day itself as day 1.
        dni++;
        // dni / 7, plus one when a remainder is left, is a ceiling division: day 7 is week 1, day
        // 8 is week 2 and day 15 is week 3.
        int xl = (int) Math.floor(dni / 7);
        double xl1 = Math.floor(dni % 7);
        if (xl1 > 0) {
            xl++;
        }

        // A negative day count means the semester has not started, and the views are left
        // unchanged.
        if (dni >= 0) {
            Log.e(T, "本学期第" + xl + "周第" + dni + "天");
            tvWeek.setText(xl + "");
            tvDay.setText(dni + "");
        }
    }
}
