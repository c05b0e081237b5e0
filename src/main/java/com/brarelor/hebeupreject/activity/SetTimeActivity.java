/*
 * Lets the user set the term start date, either by hand in the DatePicker or by reading it from a
 * web page. The hand-set button asks for confirmation, then stores the date as M/D/YYYY under
 * "kaixueshijian" in the shared preferences file of the same name and closes the screen. The
 * network button only moves the picker to the fetched date, and the user still saves it with the
 * hand-set button. The dateTime field is shared by the button and picker listeners.
 */
package com.brarelor.hebeupreject.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;

/**
 * Activity 调整时间表
 */
public class SetTimeActivity extends BaseActivity {
    private static final String T = "SetTimeActivity";

    private DatePicker mDatePicker;
    private Button btnLoadFromServer;
    private Button btnHandSet;
    /**
     * Date text as month/day/year with a one-based month and no zero padding, for example
     * "3/5/2016".
     */
    private String dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_time);
        setActionbarTitle("设置时间");
        initView();
        initEvent();

    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        btnLoadFromServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从网络读取日期
                readTimeFromServer();
            }
        });
        btnHandSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, so the month gets +1; a picker on 5 March 2016
                // reports month 2, which gives "3/5/2016".
                int year = mDatePicker.getYear();
                int month = mDatePicker.getMonth();
                int day = mDatePicker.getDayOfMonth();
                dateTime = (month + 1) + "/" + day + "/" + year;
                AlertDialog.Builder builder = new AlertDialog.Builder(SetTimeActivity.this);
                builder.setIcon(R.mipmap.chaxunbao_ico);
                builder.setTitle("完成设置");
                builder.setMessage("您确定要将开学时间设置为" + dateTime + "吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //缓存
                        getSharedPreferences("kaixueshijian", MODE_PRIVATE).edit().putString("kaixueshijian", dateTime).apply();
                        finish();
                    }
                });
                // The empty listener just lets the button close the dialog, leaving the stored
                // date unchanged.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Log.e(T, "dateTime:" + dateTime);

            }
        });


        // Month index 1 is February, so the picker opens on 1 February 2016; each later change
        // rebuilds dateTime in the same M/D/YYYY form.
        mDatePicker.init(2016,1, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateTime = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                Log.e(T, "dateTime:" + dateTime);
            }
        });
    }


    /**
     * 从网络上读取日期
     */
    private void readTimeFromServer() {
        showProgressDialog("正在获取数据，请耐心等待~");
        String url = "http://203.0.113.10/";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The start date is taken from the last occurrence of this 19-character
                        // marker. Skipping 21 characters passes the marker and the opening (", and
                        // the date runs to the closing quote, e.g. "2/27/2016" or "10/12/2026".
                        int startIndex = responseInfo.result.lastIndexOf("var urodz= new Date");
                        // When the page has no marker, the request goes through onFailure with a
                        // null error so the progress dialog still closes; the picker keeps its
                        // date.
                        if (startIndex < 0) {//主页上没有开学时间
                            onFailure(null, "no start date");
                            return;
                        }
                        String time = responseInfo.result.substring(startIndex + 21, responseInfo.result.indexOf('"', startIndex + 21));
                        Snackbar.make(btnHandSet, "获取到的开学时间为" + time, Snackbar.LENGTH_LONG).show();
                        setDatePickertime(time);
                        disMissDialog();

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Only the message is logged, and no snackbar is shown for a failed fetch.
                        Log.e(T, msg);
                        disMissDialog();
                    }
                });

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mDatePicker = ((DatePicker) findViewById(R.id.datePicker));
        btnLoadFromServer = ((Button) findViewById(R.id.btn_read_from_net));
        btnHandSet = ((Button) findViewById(R.id.btn_hand_set));


    }


    /**
     * 设置DatePicker的显示时间
     *
     * @param datePickertime datePickertime String
     */
    public void setDatePickertime(String datePickertime) {

        // Expects the M/D/YYYY form, so the parts are [month, day, year], and the month is shifted
        // back to zero-based. For example, "2/27/2016" gives updateDate(2016, 1, 27). Fewer than
        // three parts or a non-numeric part throws.
        String[] times = datePickertime.split("/");
        int year = Integer.parseInt(times[2]);
        int month = Integer.parseInt(times[0]);
        int day = Integer.parseInt(times[1]);
        mDatePicker.updateDate(year, month - 1, day);

    }
}
