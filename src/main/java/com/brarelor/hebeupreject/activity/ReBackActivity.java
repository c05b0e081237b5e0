/*
 * Collects general feedback with optional name, phone, email, QQ and WeChat fields, and saves it
 * as a ReBack object through the Bmob SDK. The menu action calls submit, which requires non-empty
 * content. A successful save shows a toast and closes the screen, and a failure shows a toast and
 * keeps the form.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.ReBack;

/**
 * Activity  意见反馈
 */
public class ReBackActivity extends BaseActivity {
    private static final String T = "ReBackActivity";
    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etQQ;
    private EditText etWx;
    private EditText etContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_back);
        setActionbarTitle("意见反馈");
        initView();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_yx);
        etQQ = (EditText) findViewById(R.id.et_qq);
        etWx = (EditText) findViewById(R.id.et_wx);
        etContent = (EditText) findViewById(R.id.et_content);
    }


    /**
     * 设置ActionBar,创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_re_back, menu);
        return true;
    }


    /**
     * 点击提交按钮时提交反馈
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_share triggers submit and returns true so the event is handled. Other items go to
        // BaseActivity.
        int id = item.getItemId();
        boolean flag;
        if (id == R.id.action_share) {
            submit();//提交反馈建议
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }


    /**
     * 提交反馈信息
     */
    private void submit() {
        // Content is the only required field; when it is empty only a toast appears and nothing is
        // saved, while empty contact fields are stored as "".
        final String content = etContent.getText().toString();
        if ("".equals(content)) {
            Toast.makeText(this, "请填写您要反馈的信息！", Toast.LENGTH_SHORT).show();
        } else {
            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            String email = etEmail.getText().toString();
            String qq = etQQ.getText().toString();
            String wx = etWx.getText().toString();

            ReBack reBack = new ReBack();
            reBack.setName(name);
            reBack.setPhone(phone);
            reBack.setEmail(email);
            reBack.setQq(qq);
            reBack.setWx(wx);
            reBack.setContent(content);

            // Both save callbacks dismiss this progress dialog.
            showProgressDialog("正在提交您的反馈");
            reBack.save(this, new SaveListener() {
                @Override
                public void onSuccess() {
                    showToast("您的宝贵意见已经提交");
                    disMissDialog();
                    // The activity closes only after a successful save, so after a failure the
                    // entered text stays for another attempt.
                    finish();
                }

                @Override
                public void onFailure(int i, String s) {
                    showToast("提交失败");
                    disMissDialog();
                }
            });
        }
    }
}
