/*
 * Fetches the student's credit summary with one GET to UrlManager.SEE_ALL_CREDIT and fills five
 * TextViews from the first record of the returned JSON array. onCreate must run initView before
 * initData, because the network callback writes into the views that initView looks up. The
 * progress dialog opened in initData stays up until the callback shows the data, reports an empty
 * result or reports a failure.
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
import com.brarelor.hebeupreject.bean.AllCredit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看学分
 */
public class SeeCreditActivity extends BaseActivity {
    private TextView name;
    private TextView banJi;
    private TextView major;
    private TextView averageCredit;
    private TextView allCredit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_credit);

        setActionbarTitle("总学分");
        
        initView();
        initData();
    }

    private void initData() {
        showProgressDialog("正在获取数据..");
        // The 8000 passed to HttpUtils is the connection timeout in milliseconds.
        HttpUtils httpUtils = new HttpUtils(8000);
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlManager.SEE_ALL_CREDIT, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    parseData(responseInfo);
                } catch (JsonSyntaxException e) {//出错页等
                    // Malformed JSON, such as an HTML error page, goes through onFailure, so the
                    // user sees the same network toast and the dialog closes; the return keeps
                    // disMissDialog from running a second time.
                    onFailure(null, "数据错误");
                    return;
                }
                // Reached after parseData either shows the data or toasts about an empty list, so
                // the dialog closes in both cases.
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast("获取数据失败，检查网络设置");
                disMissDialog();
            }
        });
    }

    /**
     * 解析数据
     * @param responseInfo
     */
    private void parseData(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AllCredit>>(){}.getType();
        List<AllCredit> allCredits = gson.fromJson(responseInfo.result, type);
        // A JSON null or an empty array leaves nothing to show, so only the toast appears and the
        // views keep their layout text.
        if (allCredits == null || allCredits.isEmpty()) {
            showToast("未查到学分信息");
            return;
        }
        // Only the first element is used, and any further records are ignored.
        AllCredit allCredit = allCredits.get(0);
        setData(allCredit);
    }

    private void initView() {
        name = (TextView) findViewById(R.id.tv_name);
        banJi = (TextView) findViewById(R.id.tv_bjName);
        major = (TextView) findViewById(R.id.tv_zyName);
        averageCredit = (TextView) findViewById(R.id.tv_averageCredit);
        allCredit = (TextView) findViewById(R.id.tv_allCredit);
    }

    public void setData(AllCredit data){
        name.setText(data.getXM());
        banJi.setText(data.getBJH());
        major.setText(data.getZYMC());
        // 最多显示6个字符
        String gpa = data.getXFGPA();
        // The value is cut, not rounded: "3.456789" becomes "3.4567", while "3.5" is shown as is.
        averageCredit.setText(gpa.length() > 6 ? gpa.substring(0,6) : gpa);
        allCredit.setText(data.getZXF());
    }
}
