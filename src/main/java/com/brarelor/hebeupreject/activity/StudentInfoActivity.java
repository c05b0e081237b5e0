/*
 * Shows the logged-in student's profile as a list of label/value rows. initData shows a progress
 * dialog and first renders any cached JSON stored in the "user" preferences under "uInfo" plus the
 * student number. It then always requests fresh data using the "zjh" preference as the xh query
 * value. A response that parses is drawn and then overwrites the cache. A parse error or network
 * failure only dismisses the dialog and shows a Snackbar, so whatever list was drawn before stays
 * visible. The reload button runs initData again, and parseJson turns the first StudentInfo of the
 * array into the rows the adapter displays.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.StudentInfoListAdapter;
import com.brarelor.hebeupreject.bean.StudentInfo;
import com.brarelor.hebeupreject.bean.StudentInfoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudentInfoActivity extends BaseActivity {
    private final static String T = "StudentInfoActivity";
    /**
     * Set as the ListView's empty view in parseJson, so it appears whenever the adapter holds no
     * rows.
     */
    private LinearLayout layoutReload;
    private Button btnReload;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        setActionbarTitle("个人信息");
        // initView has to come first: initData and initEvent both use the view fields it assigns.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        showProgressDialog("正在加载个人信息，请稍候~");
        String json = loadFromLocal();
        // The cached copy is drawn right away so the list shows before the network answers; the
        // server is queried in both branches to refresh it.
        if (json != null && !"".equals(json)) {
            parseJson(json);
            loadFromServer();
        } else {
            loadFromServer();
        }
    }

    private void loadFromServer() {
        // With no "zjh" saved the default "" is used, so the request goes out with an empty xh
        // value.
        String zjh = getSharedPreferences("user", MODE_PRIVATE).getString("zjh", "");
        String url = "http://203.0.113.20:8030/getstudentbyxh.asp?xh=" + zjh;
        // 8000 ms request timeout.
        HttpUtils http = new HttpUtils(8000);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(T, responseInfo.result);
                // Dismissing before parsing closes the dialog whether or not the body turns out to
                // be valid.
                disMissDialog();
                try {
                    // Parsing comes before saving, so a JsonSyntaxException skips save2local and a
                    // body that cannot be parsed is never cached.
                    parseJson(responseInfo.result);
                    save2local(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等不显示、不缓存
                    // Passes a null error; onFailure only logs msg, dismisses the dialog again and
                    // shows the Snackbar.
                    onFailure(null, "数据错误");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("err", msg);
                disMissDialog();
                // btnReload only serves as the anchor view from which Snackbar finds a parent to
                // show in.
                Snackbar.make(btnReload, "获取更新失败", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void save2local(String result) {
        //含身份证号，只存在应用私有的存储里
        getSharedPreferences("user", MODE_PRIVATE).edit().putString("uInfo" + getStudentNum(), result).apply();
    }

    private String loadFromLocal() {
        // The key matches the one save2local writes, so each student number has its own cached
        // profile.
        String name = "uInfo" + getStudentNum();
        String s = getSharedPreferences("user", MODE_PRIVATE).getString(name, "");
        Log.e(T, "loadFromLocal:" + s);
        return s;
    }

    private void parseJson(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<StudentInfo> at
        // runtime, which Gson needs to build StudentInfo elements instead of generic maps.
        Type type = new TypeToken<ArrayList<StudentInfo>>() {
        }.getType();
        ArrayList<StudentInfo> studentInfos = gson.fromJson(result, type);
        List<StudentInfoItem> studentInfoItems = new ArrayList<StudentInfoItem>();
        // Only the first array element is shown. A null result or an empty array leaves
        // studentInfoItems empty, so the else branch shows the empty view.
        if (studentInfos != null && studentInfos.size() != 0) {
            StudentInfo studentInfo = studentInfos.get(0);
            studentInfoItems.add(new StudentInfoItem("姓名", studentInfo.getName()));
            studentInfoItems.add(new StudentInfoItem("英文名", studentInfo.getEnglishName()));
            studentInfoItems.add(new StudentInfoItem("性别", studentInfo.getSex()));
            studentInfoItems.add(new StudentInfoItem("生日", studentInfo.getCSRQ()));
            studentInfoItems.add(new StudentInfoItem("民族", studentInfo.getMz()));
            studentInfoItems.add(new StudentInfoItem("学生类别", studentInfo.getXslb()));
            // The student number row comes from the "zjh2" preference, not from the response;
            // studentInfo.getNumber() is only logged on the next line.
            studentInfoItems.add(new StudentInfoItem("学号", getSharedPreferences("user", MODE_PRIVATE).getString("zjh2", "")));
            Log.e(T, "学号:" + studentInfo.getNumber());
            studentInfoItems.add(new StudentInfoItem("身份证号", studentInfo.getShenfenzhenghao()));
            studentInfoItems.add(new StudentInfoItem("高考考生号", studentInfo.getGkksh()));
            // The three "分界" entries with empty values split the list into a personal group, a
            // school group and a status group; how they are drawn is up to StudentInfoListAdapter.
            studentInfoItems.add(new StudentInfoItem("分界", ""));
            studentInfoItems.add(new StudentInfoItem("校区", studentInfo.getXqm()));
            studentInfoItems.add(new StudentInfoItem("学院", studentInfo.getXym()));
            studentInfoItems.add(new StudentInfoItem("系所", studentInfo.getMajorName()));
            studentInfoItems.add(new StudentInfoItem("班级", studentInfo.getBJH()));
            studentInfoItems.add(new StudentInfoItem("年级", studentInfo.getNjmc()));
            studentInfoItems.add(new StudentInfoItem("分界", ""));
            studentInfoItems.add(new StudentInfoItem("政治面貌", studentInfo.getZzmm()));
            studentInfoItems.add(new StudentInfoItem("是否有学籍", studentInfo.getSfyxj()));
            studentInfoItems.add(new StudentInfoItem("是否有国家学籍", studentInfo.getSfygjxj()));
            studentInfoItems.add(new StudentInfoItem("预计毕业时间", studentInfo.getYjbysj()));
            studentInfoItems.add(new StudentInfoItem("分界", ""));
            // Both branches set the same empty view and adapter; they differ only in whether the
            // list holds rows.
            mListView.setEmptyView(layoutReload);
            mListView.setAdapter(new StudentInfoListAdapter(studentInfoItems, getApplication()));
        } else {
            mListView.setEmptyView(layoutReload);
            mListView.setAdapter(new StudentInfoListAdapter(studentInfoItems, getApplication()));
        }
    }

    private void initView() {
        layoutReload = (LinearLayout) findViewById(R.id.ll_reload);
        btnReload = (Button) findViewById(R.id.btn_reply);
        mListView = (ListView) findViewById(R.id.id_listView);
    }
}
