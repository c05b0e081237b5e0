/*
 * Settings screen with four rows, each of which opens a confirmation AlertDialog where only the
 * "是" button does anything. The four actions are: open SetTimeActivity; delete the "/HEBEU/SIEE"
 * cache directory on a background thread; log out; and download the course table again. Logging
 * out clears the "isLogin" preference, starts LoginActivity in a fresh task and ends the process.
 * The course download fetches UrlManager.ALL_COURSE, rejects any body that is not valid JSON, and
 * writes the rest into the same directory the clear-cache row deletes. The progress dialog
 * inherited from BaseActivity is shown before each slow step and dismissed on every path that
 * finishes.
 */
package com.brarelor.hebeupreject.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Course;
import com.brarelor.hebeupreject.utils.SdCardUtils;

public class SettingActivity extends BaseActivity {
    private final static String T = "SettingActivity";
    private RelativeLayout mSetStartSchoolTime;
    private RelativeLayout retoCourse;
    private RelativeLayout exitLogin;
    private RelativeLayout rlCleanCash;//清空缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setActionbarTitle("设置");
        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // fields initView fills in; reversing the two calls would throw a NullPointerException.
        initView();
        initEvent();
    }

    private void initEvent() {
        //退出当前账号
        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });
        //重新导入课表
        retoCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retoCourseTable();
            }
        });
        //进入设置开学时间
        mSetStartSchoolTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartSchoolTime();
            }
        });
        //清空缓存
        rlCleanCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built anew on every click, so nothing from an earlier dialog is
                // reused.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setIcon(R.mipmap.chaxunbao_ico);
                builder.setTitle("清空缓存");
                builder.setMessage("您确定要清空已经缓存的数据吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog("正在清除缓存中...");
                        // Deletion runs off the UI thread; the 2000 ms sleep keeps the progress
                        // dialog on screen for at least two seconds even when there is little to
                        // delete.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //删除文件夹
                                SdCardUtils.deleteFile(SdCardUtils.createDir("/HEBEU/SIEE"));
                                disMissDialog();
                            }
                        }.start();
                    }
                });
                // The empty handler only lets the button appear; AlertDialog closes itself on
                // click, so "否" just dismisses.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();


            }
        });
    }

    /**
     * 设置开学时间
     */
    private void setStartSchoolTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.chaxunbao_ico);
        builder.setTitle("开学时间设置");
        builder.setMessage("如果校历和课表显示正常，则不需要重新设置开学时间"
                + "\n"
                + "您确定要重新设置开学时间吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This row only navigates; the start date itself is chosen and stored in
                // SetTimeActivity.
                startActivity(new Intent(SettingActivity.this, SetTimeActivity.class));
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
        builder.create().show();
    }

    /**
     * 退出当前账号
     */
    private void exitLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.chaxunbao_ico);
        builder.setTitle("退出");
        builder.setMessage("您确定要退出当前账号吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before LoginActivity
                // starts, so Back cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // commit() writes synchronously, so the flag is persisted before System.exit(0)
                // ends the process on the next line; an asynchronous apply() might not finish in
                // time.
                getSharedPreferences("isLogin", MODE_PRIVATE).edit().putBoolean("isLogin", false).commit();
                System.exit(0);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
        builder.create().show();
    }

    /**
     * 重新导入课表
     */
    private void retoCourseTable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.chaxunbao_ico);
        builder.setTitle("重新导入课表");
        builder.setMessage("如果课表显示正常，则不需要重新导入课表"
                + "\n"
                + "您确定要重新导入课表吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                retoCourse();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
        builder.create().show();
    }

    /**
     * 重新读取课表
     */
    private void retoCourse() {
        // Every outcome of the request below, including a parse failure, reaches disMissDialog, so
        // this dialog never stays open.
        showProgressDialog("正在重新导入课表，请稍候~");
        String url = UrlManager.ALL_COURSE;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {//出错页等不是课表，不缓存
                    // The parsed array is discarded; the call exists only to throw
                    // JsonSyntaxException on a non-JSON body, so nothing unusable reaches the
                    // cache.
                    new Gson().fromJson(responseInfo.result, Course[].class);
                } catch (JsonSyntaxException e) {
                    // Reusing onFailure gives a parse error the same toast and dismissal as a
                    // network error; error is null here, and onFailure only reads msg. The return
                    // keeps the bad body from being written.
                    onFailure(null, "数据错误");
                    return;
                }
                //缓存课表
                SdCardUtils sdCardUtils = new SdCardUtils();
                // The raw response text is stored under CashFileName.TheCourseTable, replacing
                // whatever course table was cached before.
                sdCardUtils.writeData("/HEBEU/SIEE", CashFileName.TheCourseTable, responseInfo.result);
                Toast.makeText(getApplicationContext(), "课表导入成功", Toast.LENGTH_SHORT).show();
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("err", msg);
                Toast.makeText(getApplicationContext(), "课表导入失败", Toast.LENGTH_SHORT).show();
                disMissDialog();
            }
        });

    }

    private void initView() {
        // The ids must exist in activity_setting and must be RelativeLayouts, otherwise these
        // casts throw.
        mSetStartSchoolTime = (RelativeLayout) findViewById(R.id.rl_openTime);
        retoCourse = (RelativeLayout) findViewById(R.id.rl_retoCourse);
        exitLogin = (RelativeLayout) findViewById(R.id.ll_exitLogin);
        rlCleanCash = (RelativeLayout) findViewById(R.id.rl_clean);
    }
}
