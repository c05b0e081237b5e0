/*
 * Shows the contact page layout with the title bar removed.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.view.Window;

import com.brarelor.hebeupreject.R;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_contact_us);
    }
}
