/*
 * Shows the details of one course passed in from the list screen and submits its selection on
 * confirm. onCreate reads the Intent extras, looks up the text views, then fetches the course's
 * time and room from a fixed server by KCH and KXH. The reply's JSON and the passed Xuanke fill
 * the fields. yes sends the prebuilt URL from the Intent and reads the reply text, closing the
 * screen when a selection succeeds; no just closes it.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.bean.Xuanke;
import com.brarelor.hebeupreject.bean.XuankeAddr;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XuanKeSaveActivity extends BaseActivity {

    private static final String T ="RenXuankeDetail";
    private Xuanke mXuanke;
    /**
     * Holds the submit URL from the Intent. loadData uses its own local url for the detail
     * request, so only yes reads this field.
     */
    private String url;
    private TextView tvCouseName;
    private TextView tvCourseNum;
    private TextView tvTeacherName;
    private TextView tvCourseAttr;
    private TextView tvXf;
    private TextView tvXs;
    private TextView tvXiaoqu;
    private TextView tvXueyuan;
    private TextView tvShengyu;
    private TextView tvSkzc;
    private TextView tvAddress;
    private TextView tvXQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_xuan_ke_detail);
        setActionbarTitle("选课");
        // receiveData must precede loadData, which reads mXuanke. initView must also precede it,
        // because the request callback writes the text views.
        receiveData();
        initView();
        loadData();
    }


    private void loadData() {
        showProgressDialog("正在加载课程数据...");
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.10:8030/rxksjdd.asp?KCH=" + mXuanke.getKCH() +
                "&KXH=" + mXuanke.getKXH();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                Log.e(T, "接收到的数据：" + responseInfo.result);
                //展示数据
                try {
                    // A malformed JSON reply is routed to onFailure, which only dismisses the
                    // dialog. Since the exception is thrown before any setText, none of the
                    // fields, including those taken from mXuanke, are filled.
                    showMsg(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等
                    onFailure(null, "数据错误");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
            }
        });
    }

    /**
     * Fields from the JSON fill tvSkzc and tvAddress first. If the passed Xuanke has its own
     * non-empty SKXQ, tvSkzc is overwritten with that day and SKJC; for example, SKXQ "2" and SKJC
     * "3" give "周2   第3节上".
     */
    private void showMsg(String json) {
        if(json != null && !"".endsWith(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<XuankeAddr>>(){}.getType();
            List<XuankeAddr> addrs = gson.fromJson(json,type);
            // Only the first entry is shown. The end period is SKJC + CXJC - 1, e.g. SKJC "3" and
            // CXJC "2" show "3-4节"; both must parse as integers.
            if (!addrs.isEmpty()) {
                XuankeAddr addr = addrs.get(0);
                //显示课程数据
                tvSkzc.setText(" 周"+addr.getSKXQ()+"     "+addr.getSKJC()+
                        "-"+(Integer.parseInt(addr.getSKJC())+Integer.parseInt(addr.getCXJC())-1) + "节    "
                +addr.getZCSM());
                tvAddress.setText(addr.getJASH());
            }
        }
        if(mXuanke.getSKXQ()!=null&&!"".equals(mXuanke.getSKXQ())) {
            tvSkzc.setText("周"+mXuanke.getSKXQ() + "   第"+mXuanke.getSKJC() + "节上");
        }
        //根据内容显示对于数据
        tvCouseName.setText(mXuanke.getKCM());
        tvCourseNum.setText(mXuanke.getKCH());
        tvCourseAttr.setText(mXuanke.getKSLXMC());
        tvTeacherName.setText(mXuanke.getSKJS());
        tvXf.setText(mXuanke.getXF());
        tvXs.setText(mXuanke.getXS());
        tvXiaoqu.setText(mXuanke.getXQM());
        tvXueyuan.setText(mXuanke.getKKXSJC());
        tvShengyu.setText(mXuanke.getBKSKYL());
        tvXQ.setText(mXuanke.getXQ());
    }

    private void initView() {
        tvCouseName = (TextView) findViewById(R.id.tv_name);
        tvCourseNum = (TextView) findViewById(R.id.tv_courseNum);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacherName);
        tvCourseAttr = (TextView) findViewById(R.id.tv_course_attr);
        tvXf = (TextView) findViewById(R.id.tv_xf);
        tvXs = (TextView) findViewById(R.id.tv_xs);
        tvXiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
        tvXueyuan = (TextView) findViewById(R.id.tv_xueyuan);
        tvShengyu = (TextView) findViewById(R.id.tv_sy);
        tvSkzc = (TextView) findViewById(R.id.tv_skzc);
        tvAddress = (TextView) findViewById(R.id.tv_skAddr);
        tvXQ = (TextView) findViewById(R.id.tv_xq);
    }

    private void receiveData() {
        //获取传过来的数据
        Intent intent = getIntent();
        mXuanke = (Xuanke) intent.getSerializableExtra("xuanke");
        url = intent.getStringExtra("url");
    }

    /**
     * Sends the URL received from the list screen. The reply is reduced to its Chinese characters
     * by deleting everything outside U+4E00 to U+9FA5, so markup such as "<p>选课成功</p>" becomes
     * "选课成功". An exact "选课成功" finishes the screen, while "课程已选" only shows a toast.
     */
    public void yes(View v) {
        showProgressDialog("正在提交当前选定课程");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                String reg = "[^\u4e00-\u9fa5]";
                String replyText = responseInfo.result.replaceAll(reg,"");

                Log.e(T, "result:" + responseInfo.result);
                if ("课程已选".equals(replyText)) {
                    showToast("当前课程已选");
                }else if("选课成功".equals(replyText)) {
                    showToast("选课成功");
                    finish();
                }
                //重修选课成功
                String[] parts = responseInfo.result.split(":");
                // After those checks, every reply is also split on ':' and its last piece,
                // stripped the same way, is toasted. A reply ending in ":重修选课成功" finishes the
                // screen, and a reply without ':' is handled as a single piece.
                String lastPart = parts[parts.length - 1].replaceAll(reg,"");
                showToast(lastPart);
                if("重修选课成功".equals(lastPart)) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                showToast("课程提交失败");
            }
        });
    }

    public void no(View v) {
        finish();
    }
}
