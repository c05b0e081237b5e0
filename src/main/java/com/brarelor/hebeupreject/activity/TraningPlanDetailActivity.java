/*
 * Shows one TrainingPlan, received in the "trainingPlan" extra, together with its completion
 * status. The status comes from a schedule list held in the FANFAN_SCORE_SCHEDULE file, or
 * downloaded from UrlManager.FANGAN_SCORE_SCHEDULE when that file is empty. The entry whose KCM
 * equals the plan's KCM supplies a STATUS, which showContext turns into text. showContext fills
 * every field, but only after a parse or after a failed download. TrainingPlanActivity blanks the
 * file when the user leaves it, so the status is fetched again in each new session.
 */
package com.brarelor.hebeupreject.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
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
import com.brarelor.hebeupreject.bean.FanganSchedule;
import com.brarelor.hebeupreject.bean.TrainingPlan;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 培养方案详细信息查询显示。
 */
public class TraningPlanDetailActivity extends AppCompatActivity {
    protected static final String T = "PlanDetailActivity";

    private TrainingPlan mTrainingPlan;
    private TextView tvCourseName;
    private TextView tvCourseNum;
    private TextView tvXuefen;
    private TextView tvXueQi;
    private TextView tvKzm;
    private TextView tvFangAnM;
    private TextView tvCourseSchedule;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the STATUS of the matching schedule entry. It stays null when no entry matches.
     */
    private String fanganSchedule;
    private SdCardUtils mSdCardUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android rejects the
        // call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_traning_plan_detail);

        // initView must run first, because acceptData can reach showContext, which writes into the
        // text views.
        initView();
        acceptData();
    }


    private void initView() {
        tvCourseName = (TextView) findViewById(R.id.tv_name);
        tvCourseNum = (TextView) findViewById(R.id.tv_courseNum);
        tvXuefen = (TextView) findViewById(R.id.tv_xuefen);
        tvXueQi = (TextView) findViewById(R.id.tv_xueqi);
        tvCourseSchedule = (TextView) findViewById(R.id.tv_schedule);
        tvKzm = (TextView) findViewById(R.id.tv_kzmc);
        tvFangAnM = (TextView) findViewById(R.id.tv_fanganM);
    }

    private void acceptData() {
        Intent intent = getIntent();
        mTrainingPlan = (TrainingPlan) intent.getSerializableExtra("trainingPlan");
        loadSchedule();
    }

    /**
     * 加载方案课程完成情况
     */
    private void loadSchedule() {
        showProgressDialog("正在加载");
        String data = loadFromLocal();
        // On a cache hit the dialog closes right away and no network request is made.
        if (data != null && !"".equals(data)) {
            mProgressDialog.dismiss();
            parseData(data);
        } else {
            loadFromServer();
        }
    }

    private void showProgressDialog(String msg) {
        // A new dialog is created for each call, and mProgressDialog points to the latest one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void parseData(String data) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<FanganSchedule>>() {
        }.getType();
        List<FanganSchedule> schedules = gson.fromJson(data, type);
        // When several entries share the plan's KCM, the last one wins. With no match,
        // fanganSchedule stays null.
        for (FanganSchedule fang : schedules) {
            if (mTrainingPlan.getKCM().equals(fang.getKCM())) {
                fanganSchedule = fang.getSTATUS();
            }
        }

        showContext();
    }

    /**
     * 显示详细信息
     */
    private void showContext() {
        tvCourseName.setText(mTrainingPlan.getKCM() + "(" + mTrainingPlan.getKCSXMC() + ")");
        tvCourseNum.setText(mTrainingPlan.getKCH());
        // Example: STATUS "FAIL" shows "未通过". Any value other than the three handled here leaves
        // the status view unchanged.
        if ("PASS".equals(fanganSchedule)) {
            tvCourseSchedule.setText("通过");
        } else if ("FAIL".equals(fanganSchedule)) {
            tvCourseSchedule.setText("未通过");
        } else if ("NotRead".equals(fanganSchedule)) {
            tvCourseSchedule.setText("未修读");
        }
        tvFangAnM.setText(mTrainingPlan.getFAMC());
        tvKzm.setText(mTrainingPlan.getKZM());
        tvXuefen.setText(mTrainingPlan.getXF());
        // The XNMC and XQM values are joined directly, with no separator.
        tvXueQi.setText(mTrainingPlan.getXNMC() + mTrainingPlan.getXQM());
    }

    /**
     * 从本地加载方案课程完成情况
     *
     * @return
     */
    private String loadFromLocal() {
        mSdCardUtils = new SdCardUtils();
        String data = mSdCardUtils.readFile("/HEBEU/SIEE", CashFileName.FANFAN_SCORE_SCHEDULE);
        Log.e(T, "loadFromLocal:" + data);
        return data;
    }

    /**
     * 从服务器加载方案课程完成情况
     */
    private void loadFromServer() {
        // The xUtils client uses an 8000 ms connection timeout.
        HttpUtils utils = new HttpUtils(8000);
        utils.send(HttpRequest.HttpMethod.GET, UrlManager.FANGAN_SCORE_SCHEDULE, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(T, "方案完成情况" + responseInfo.result);
                try {
                    parseData(responseInfo.result);
                    // The response is saved only after it parses, so an error page never replaces
                    // the cache.
                    save2Local(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等不缓存
                    onFailure(null, "数据错误");
                    return;
                }

                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mProgressDialog.dismiss();
                Toast.makeText(TraningPlanDetailActivity.this, "完成情况加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                // showContext runs even without a status, so the course details still appear after
                // a network failure.
                showContext();
            }
        });
    }

    /**
     * 保存方案完成情况数据
     *
     * @param result
     */
    private void save2Local(String result) {
        // mSdCardUtils is assigned in loadFromLocal, which loadSchedule always calls before
        // loadFromServer.
        mSdCardUtils.writeData("/HEBEU/SIEE", CashFileName.FANFAN_SCORE_SCHEDULE, result);
    }
}
