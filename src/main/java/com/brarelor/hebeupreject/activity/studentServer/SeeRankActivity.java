/*
 * Shows the student's rank and GPA in two versions by chaining two GET requests. SEE_RANK_FIRST
 * fills the name, count, GPA and rank in the "first" fields, and only after that response parses
 * does getBestRank request SEE_RANK_BEST for the "best" pair. One progress dialog, opened in
 * initData, covers both requests and closes only when the second request finishes or either step
 * fails. initView must run before initData, since both parse methods write into the views it looks
 * up.
 */
package com.brarelor.hebeupreject.activity.studentServer;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.bean.CreditRank;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看排名
 */
public class SeeRankActivity extends BaseActivity {
    private static final String T = "SeeRankActivity";
    private TextView tvName;
    private TextView tvCount;
    private TextView tvAverageCreditFirst;
    private TextView tvAverageCreditBest;
    private TextView tvRankFirst;
    private TextView tvRankBest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_rank);
        
        setActionbarTitle("查看学分排名");
        
        initView();
        initData();
    }

    /**
     * 从服务器获取数据的方法
     */
    private void initData() {
        showProgressDialog("正在查找数据...");
        HttpUtils httpUtils = new HttpUtils(8000);
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlManager.SEE_RANK_FIRST, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    parseData(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等
                    // A parse error stops the chain here: the second request is never sent, and
                    // onFailure closes the dialog.
                    onFailure(null, "数据错误");
                    return;
                }
                // This runs even when parseData found an empty list, because that case returns
                // normally; the dialog stays open into the second request.
                getBestRank();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast("数据加载失败，请检查网络设置");
                disMissDialog();
            }
        });
    }

    /**
     * 获取最好成绩
     */
    private void getBestRank() {
        // A fresh client with the same 8000 ms timeout; this call is made from inside the first
        // request's success callback.
        HttpUtils httpUtils = new HttpUtils(8000);
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlManager.SEE_RANK_BEST, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    parseBestData(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等
                    // Same handling as the first request: the toast appears, and the return keeps
                    // the dialog from being closed twice.
                    onFailure(null, "数据错误");
                    return;
                }
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast("数据加载失败，请检查网络设置");
                disMissDialog();
            }
        });
    }

    private void parseBestData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CreditRank>>(){}.getType();
        List<CreditRank> creditRanks = gson.fromJson(result, type);
        // Unlike parseData, an empty second result shows no toast and leaves the best-GPA and
        // best-rank fields unchanged.
        if (creditRanks == null || creditRanks.isEmpty()) {
            return;
        }
        // Both best fields are read from the first record only.
        tvAverageCreditBest.setText(creditRanks.get(0).getXFGPA());
        tvRankBest.setText(creditRanks.get(0).getZYPM());
    }

    /**
     * 解析数据
     * @param result
     */
    private void parseData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CreditRank>>(){}.getType();
        List<CreditRank> creditRanks = gson.fromJson(result, type);
        // An empty first result only shows a toast; the caller still goes on to getBestRank.
        if (creditRanks == null || creditRanks.isEmpty()) {
            showToast("未查到排名信息");
            return;
        }
        tvName.setText(creditRanks.get(0).getXM());
        tvCount.setText(creditRanks.get(0).getZYRS());
        tvAverageCreditFirst.setText(creditRanks.get(0).getXFGPA());
        tvRankFirst.setText(creditRanks.get(0).getZYPM());
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvAverageCreditFirst = (TextView) findViewById(R.id.tv_averageCredit_first);
        tvAverageCreditBest = (TextView) findViewById(R.id.tv_averageCredit_best);
        tvRankFirst = (TextView) findViewById(R.id.tv_rank_first);
        tvRankBest = (TextView) findViewById(R.id.tv_rank_best);
    }
}
