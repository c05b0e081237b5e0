/*
 * A menu screen with four tappable rows. Two rows open the credit and rank screens in this
 * package. The other two open InformDetailActivity with a fixed web address and a title in the
 * intent extras. initView applies an icon font to four TextViews and looks up the rows, then
 * initEvent registers the activity itself as each row's click listener, so all routing happens in
 * one onClick switch keyed on view id.
 */
package com.brarelor.hebeupreject.activity.studentServer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.activity.InformDetailActivity;

public class StudentServerActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rlSeeAllCredit;
    private RelativeLayout rlSiLiuJi;
    private RelativeLayout rlJiSuanJi;
    private RelativeLayout rlRank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_server);
        setActionbarTitle("学生服务");

        initView();
        initEvent();
    }

    /**
     * Must follow initView, because the row fields are still null before it runs.
     */
    private void initEvent() {
        rlSeeAllCredit.setOnClickListener(this);
        rlSiLiuJi.setOnClickListener(this);
        rlJiSuanJi.setOnClickListener(this);
        rlRank.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // setFont looks up its own views and only needs setContentView to have run already.
        setFont();
        rlSeeAllCredit = (RelativeLayout) findViewById(R.id.rl_seeCredit);
        rlSiLiuJi = (RelativeLayout) findViewById(R.id.rl_siLiuJi);
        rlJiSuanJi = (RelativeLayout) findViewById(R.id.rl_jiSuanJi);
        rlRank = (RelativeLayout) findViewById(R.id.rl_seeRank);
    }

    private void setFont() {
        // Loads the font from the app's assets folder once and shares the one Typeface across all
        // four icon views; createFromAsset throws if the asset is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        TextView icon = (TextView) findViewById(R.id.icon);
        icon.setTypeface(typeface);

        TextView iconPaiMing = (TextView) findViewById(R.id.icon_paiming);
        iconPaiMing.setTypeface(typeface);

        TextView iconSiliuji = (TextView) findViewById(R.id.icon_siliji);
        iconSiliuji.setTypeface(typeface);

        TextView iconJisunji = (TextView) findViewById(R.id.icon_jisuanji);
        iconJisunji.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        // Only the four row ids that initEvent registered are handled; any other id falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.rl_seeCredit:
                startActivity(new Intent(StudentServerActivity.this,SeeCreditActivity.class));
                break;

            case R.id.rl_seeRank:
                startActivity(new Intent(StudentServerActivity.this,SeeRankActivity.class));
                break;

            case R.id.rl_siLiuJi:
                // Passes the page address under the "url" key and a screen title under "title";
                // the receiving activity must read the same two keys.
                Intent intent = new Intent(StudentServerActivity.this,InformDetailActivity.class);
                intent.putExtra("url","http://203.0.113.10/students/cet46/cet46.asp");
                intent.putExtra("title","四六级成绩查询");
                startActivity(intent);
                break;

            case R.id.rl_jiSuanJi:
                Intent intent2 = new Intent(StudentServerActivity.this,InformDetailActivity.class);
                intent2.putExtra("url","http://203.0.113.10/students/ncre/NCRE.asp");
                intent2.putExtra("title","全国计算机等级考试成绩查询");
                startActivity(intent2);
                break;
        }
    }
}
