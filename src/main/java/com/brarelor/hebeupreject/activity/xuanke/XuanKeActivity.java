/*
 * A menu screen for course selection: each tile's click goes to xuanKe, which opens the matching
 * screen for electives, plan courses, retake courses or already selected courses.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;

public class XuanKeActivity extends BaseActivity {
    public static final String T = "XuanKeActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ke);
        setActionbarTitle("选课管理");
    }

    /**
     * Public with a single View parameter, so the layout can bind it as a click handler. An id
     * that matches no case does nothing.
     */
    public void xuanKe(View v) {
        switch (v.getId()) {
            case R.id.ll_ren_xuan_ke://任选课
                startActivity(new Intent(this,RenXuankeActivity.class));
                break;
            case R.id.ll_fangan_kecheng:
                startActivity(new Intent(this,FanganKeActivity.class));
                break;
            case R.id.ll_chongxiu_ke:
                startActivity(new Intent(this,ChongxiuKeActivity.class));
                break;
            case R.id.ll_xuanke_yet:
                startActivity(new Intent(this,XuanKeAleadyActivity.class));
                break;
        }
    }
}
