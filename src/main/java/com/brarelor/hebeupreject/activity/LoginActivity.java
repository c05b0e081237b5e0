/*
 * Logs a user in against a remote sign-in page and keeps the outcome in SharedPreferences. On
 * start it skips straight to MainActivity when an earlier login was recorded, and otherwise fills
 * the fields from remembered credentials. Pressing login checks both fields for text, sends a GET
 * with the encoded number and password, and parses a non-empty reply as a JSON list of LoginInfo.
 * A parsed reply stores the user's details, marks the session as logged in, saves or clears the
 * remembered password per the checkbox, then opens MainActivity.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.LoginInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LoginActivity extends BaseActivity {
    private static final String T = LoginActivity.class.getSimpleName();
    private EditText editUserName;
    private EditText editPassword;

    private TextView tvForgetPwd;
    private Button btnLogin;

    private CheckBox rememberPaw;

    /**
     * Mirrors the remember checkbox; read by checkIsRememberPaw when deciding whether to keep the
     * password.
     */
    private boolean isRememberPaw = false;

    /**
     * Assigned in checkIsExitNameAndPsw and reused by checkIsRememberPaw, so that method must run
     * first.
     */
    private SharedPreferences sp;
    private static final String REMEMBER_PSW = "jizhumima";

    private static final String KEY_PSW = "mima";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // This local sp is the "isLogin" file and shadows the field, which holds the REMEMBER_PSW
        // file.
        SharedPreferences sp = getSharedPreferences("isLogin",
                Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("isLogin", false);
        // finish() does not return from onCreate, so the views and listeners below are still set
        // up.
        if (isLogin == true) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        initView();
        checkIsExitNameAndPsw();
        initEvent();
    }

    private void checkIsExitNameAndPsw() {
        // 检查是否有保存的用户名和密码
        sp = getSharedPreferences(REMEMBER_PSW, Context.MODE_PRIVATE);

        String name = sp.getString("uname", "");
        String psw = sp.getString(KEY_PSW, "");

        // An empty stored password means remembering was off, so the box stays unchecked; the flag
        // is set directly because the change listener is only attached later in initEvent.
        if (!"".equals(psw)) {
            rememberPaw.setChecked(true);
            isRememberPaw = true;
        }
        editUserName.setText(name);
        editPassword.setText(psw);
    }

    private void initEvent() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValue();
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            private String url = "http://203.0.113.10:8030/password.asp";
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        InformDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
            }
        });
        // Keeps isRememberPaw equal to isChecked on every toggle.
        rememberPaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isRememberPaw = true;
                } else {
                    isRememberPaw = false;
                }
            }
        });
    }

    private void checkValue() {
        // Only fully empty fields are refused; a field holding just spaces passes on to the
        // request.
        if ("".equals(editUserName.getText().toString()) || "".equals(editPassword.getText().toString())) {
            Toast.makeText(this, "学号或密码为空", Toast.LENGTH_SHORT).show();
        } else
            checkPassword();
    }

    private void checkPassword() {

        // The dialog is dismissed at the start of both onSuccess and onFailure.
        showProgressDialog("正在验证密码");

        String xh = editUserName.getText().toString();
        String password = editPassword.getText().toString();
        // Uri.encode percent-encodes both values so characters such as & cannot split the query,
        // e.g. a password "a&b" is sent as "a%26b".
        String url = "http://203.0.113.10:8030/signin.asp?xh=" + Uri.encode(xh) + "&mm=" + Uri.encode(password);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                //空串为登录失败，
                if ("".equals(responseInfo.result))
                    Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                else {
                    // Reply text that is not JSON raises JsonSyntaxException and an empty list
                    // "[]" raises IndexOutOfBoundsException in paseInfo.
                    try {
                        paseInfo(responseInfo.result);
                    } catch (JsonSyntaxException | IndexOutOfBoundsException e) {
                        //不是用户信息（空列表或出错页）
                        Toast.makeText(LoginActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        // Returning here leaves the isLogin flag unset and keeps the user on this
                        // screen.
                        return;
                    }
                    //记录已经登录
                    getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
                    //记录用户的学号
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("zjh2",
                            editUserName.getText().toString()).apply();

                    // Runs only after a reply has parsed, so remembered credentials are updated
                    // only by a successful login.
                    checkIsRememberPaw();

                    // With isLogin now true, later launches of this activity forward straight to
                    // MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * The number is always written; the password is written only when remembering, and otherwise
     * an empty string overwrites it, which leaves the box unchecked on the next launch.
     */
    private void checkIsRememberPaw() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uname", editUserName.getText().toString());
        if (isRememberPaw) {
            //保存用户名和密码
            editor.putString(KEY_PSW, editPassword.getText().toString());
        } else {
            //仅保存用户名
            editor.putString(KEY_PSW, "");
        }
        editor.apply();

    }

    /**
     * Only the first element of the parsed list is read. Category "01" and "02" show a greeting;
     * any other code shows none but is still stored. The fields go to the "user" file, where "zjh"
     * holds the server's value, separate from "zjh2" written from the typed number.
     */
    private void paseInfo(String result) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<LoginInfo>>() {
        }.getType();
        ArrayList<LoginInfo> studentInfos = gson.fromJson(result,listType);

        String xh = studentInfos.get(0).getZJH();
        String category = studentInfos.get(0).getYHLBDM();
        String name = studentInfos.get(0).getXM();
        if ("01".equals(category)){//01表示是学生的信息
            Toast.makeText(this,"欢迎学生用户："+name, Toast.LENGTH_SHORT).show();
        }else if("02".equals(category)){
            Toast.makeText(this,"欢迎教师用户："+name,Toast.LENGTH_SHORT).show();
        }

        String xydm = studentInfos.get(0).getXSH();

        SharedPreferences sp = getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("zjh",xh);
        editor.putString("lbdm",category);
        editor.putString("xydm",xydm);
        editor.putString("uname",name);
        editor.putString("ubanji",studentInfos.get(0).getBJH());
        editor.apply();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Must run before checkIsExitNameAndPsw and initEvent, which use these views.
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        editUserName = (EditText) findViewById(R.id.etUserName);
        editPassword = (EditText) findViewById(R.id.etPwd);
        rememberPaw = (CheckBox) findViewById(R.id.cb_rememberPsw);
    }
}
