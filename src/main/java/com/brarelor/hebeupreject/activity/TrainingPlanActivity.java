/*
 * Shows training-plan courses in an ExpandableListView and caches the raw JSON per student on
 * external storage. initData shows a dialog and reads the cache; a non-empty cache is parsed at
 * once for an early display. It then always asks the server. A response that parses replaces the
 * list and overwrites the cache. A response that does not parse goes to onFailure, so it is
 * neither shown nor stored. The reload button runs initData again. Pressing back blanks the
 * schedule file that TraningPlanDetailActivity reads.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.TrainingPlanAdapter;
import com.brarelor.hebeupreject.bean.TrainingPlan;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 教学计划
 */
public class TrainingPlanActivity extends BaseActivity {
    private static final String T="TrainingPlanActivity";
    private Button btnReply;
    private LinearLayout emptyView;
    private ExpandableListView mListView;
    /**
     * The cache file name is this prefix followed by getStudentNum(), which gives each student a
     * separate file.
     */
    private String fileName="TrainingPaln";
    private SdCardUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan);
        setActionbarTitle("教学计划");

        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        showProgressDialog("正在加载数据，请稍候~");
        String data=loadFromLocal();
        // Both branches fetch from the server, so the cache only provides an early display. The
        // dialog stays open until the server answers.
        if (data!=null && !"".equals(data)){
            parseData(data);
            loadFromServer();
        }else{
            loadFromServer();
        }
    }

    /**
     * 从本地加载数据
     * @return
     */
    private String loadFromLocal() {
        // utils is assigned here, and save2local relies on it. initData always calls loadFromLocal
        // before any server response can arrive.
        utils=new SdCardUtils();
        String name=fileName+getStudentNum();
        String data= utils.readFile("/HEBEU/SIEE",name);
        Log.e(T,"loadFromLocal:"+data);
        return data;
    }

    /**
     * 从服务器加载数据
     */
    private void loadFromServer() {
        // The xUtils client is built with an 8000 ms connection timeout.
        HttpUtils httpUtils=new HttpUtils(8000);
        // The query value comes from the "zjh" entry in the "user" preferences; if the entry is
        // missing, an empty string is sent.
        String url = "http://203.0.113.10:8030/getfajhkcb.asp?xh=" + getSharedPreferences
                ("user", MODE_PRIVATE).getString("zjh","");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(T,"loadFromServeronSuccess");
                try {
                    // Parsing comes before saving, so malformed JSON throws before anything is
                    // written to the cache.
                    parseData(responseInfo.result);
                    save2local(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等不显示、不缓存
                    // Delegates to this callback's own onFailure, which closes the dialog. The
                    // return keeps the dialog from being dismissed a second time.
                    onFailure(null, "数据错误");
                    return;
                }
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(T,"loadFromServeronFailure");
                disMissDialog();
            }
        });
    }

    /**
     * 保存数据到本地
     * @param result
     */
    private void save2local(String result) {
        utils.writeData("/HEBEU/SIEE",fileName+getStudentNum(),result);
    }

    /**
     * 解析数据
     * @param result
     */
    private void parseData(String result) {
        Gson gson=new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TrainingPlan objects instead of maps.
        Type type=new TypeToken<ArrayList<TrainingPlan>>(){}.getType();
        List<TrainingPlan> trainingPlans=gson.fromJson(result,type);
        /**
         * 初始化Listview
         */
        TrainingPlanAdapter adapter=new TrainingPlanAdapter(trainingPlans,this);
        mListView.setAdapter(adapter);
    }

    /**
     * 添加监听事件
     */
    private void initEvent() {
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 重新加载数据
                 */
                initData();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        emptyView=(LinearLayout)findViewById(R.id.ll_reload);
        btnReply=(Button)findViewById(R.id.btn_reply);
        mListView=(ExpandableListView)findViewById(R.id.id_listView);
        // When the list has no adapter or an empty one, the reload layout holding btnReply is
        // shown in its place.
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void onBackPressed() {
        SdCardUtils mSdCardUtils=new SdCardUtils();
        //退出时清空方案完成情况文件
        mSdCardUtils.writeData("/HEBEU/SIEE",CashFileName.FANFAN_SCORE_SCHEDULE,"");
        super.onBackPressed();
    }
}
