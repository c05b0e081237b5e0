/*
 * Searches retake courses by course name and teacher name. findChongxiu reads both fields and
 * requires each to be non-empty, then getDataFromSerer sends them as the KCM and JSM query
 * parameters to a fixed server address. Gson parses a non-empty response into a list of Xuanke,
 * which is passed whole to ChongXiuDetailActivity for display and selection. courseName and
 * teacherName are shared fields: findChongxiu sets them, and the request reads them.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.bean.Xuanke;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChongxiuKeActivity extends BaseActivity {

    private static final String T = "ChongxiuKeActivity";
    private EditText etCourseName;
    private EditText etTeacherName;
    private String courseName;
    private String teacherName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongxiu_ke);

        setActionbarTitle("重修选课");
        initView();
    }

    private void initView() {
        etCourseName = (EditText) findViewById(R.id.et_course_name);
        etTeacherName = (EditText) findViewById(R.id.et_teacher_name);
    }

    /**
     * The clicked view is used only as the Snackbar anchor. The course name is checked first, so
     * with both fields empty only the course-name prompt appears.
     */
    public void findChongxiu(View v){
        courseName = etCourseName.getText().toString();
        teacherName = etTeacherName.getText().toString();

        // "".endsWith(x) is true only when x is empty, so "   " passes the check and is sent as
        // is.
        if("".endsWith(courseName)){
            Snackbar.make(v,"请输入课程名",Snackbar.LENGTH_SHORT).show();
        }else if("".endsWith(teacherName)) {
            Snackbar.make(v,"请输入教师名",Snackbar.LENGTH_SHORT).show();
        }else{
            getDataFromSerer();
        }
    }

    /**
     * 从服务器获取数据的方法
     */
    private void getDataFromSerer() {
        showProgressDialog("正在查找相关课程...");
        // No timeout argument here, unlike the student-service screens, so the library default
        // applies.
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.20:8030/zxlist.asp";
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("KCM", courseName);
        params.addQueryStringParameter("JSM", teacherName);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, so the parse and the launch of the next
                // screen happen without it.
                disMissDialog();
                Log.e(T,"result:"+responseInfo.result);
                // An empty body means no match; any other body, including "[]", goes on to
                // parseData.
                if("".equals(responseInfo.result)){
                    showToast("没找到该课程");
                }else{
                    parseData(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                showToast("获取数据失败，请检查网络设置");
            }
        });
    }

    /**
     *解析数据
     * @param result 需要解析的数据
     */
    private void parseData(String result) {
        Gson gson = new Gson();
        Type type =new TypeToken<ArrayList<Xuanke>>(){}.getType();
        List<Xuanke> xuankes= gson.fromJson(result, type);

        Intent intent = new Intent(ChongxiuKeActivity.this,ChongXiuDetailActivity.class);
        // The cast holds because the TypeToken asks Gson for an ArrayList, which is Serializable;
        // the detail screen reads the list back under the same "xuanke" key.
        intent.putExtra("xuanke", (Serializable) xuankes);
        startActivity(intent);
    }
}
