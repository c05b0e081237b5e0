/*
 * Student-services menu with four rows, and the activity itself acts as the click listener for all
 * of them. onClick dispatches on the view id: two rows open SeeCreditActivity and SeeRankActivity,
 * and the other two open InformDetailActivity with "url" and "title" extras for the CET and NCRE
 * score query pages. setFont loads the FontAwesome typeface from assets and applies it to the four
 * icon TextViews.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.studentServer.SeeCreditActivity;
import com.brarelor.hebeupreject.activity.studentServer.SeeRankActivity;

public class StudentServerActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlSiLiuJi;//四六级成绩
    private RelativeLayout rlJiSuanJi;//全国计算机等级考试成绩
    private RelativeLayout rlRank;//查看排名
    private RelativeLayout rlSeeAllCredit;//查看完整的成绩
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_server);
        setActionbarTitle("学生服务");
        initView();
        initEvent();
    }

    private void initEvent() {
        // All four rows share this activity as their listener; onClick tells them apart by view
        // id.
        rlSeeAllCredit.setOnClickListener(this);
        rlSiLiuJi.setOnClickListener(this);
        rlJiSuanJi.setOnClickListener(this);
        rlRank.setOnClickListener(this);
    }

    private void initView() {
        // setFont looks up its icon views on its own, so running it before the row lookups is
        // harmless. It must still come after setContentView.
        setFont();
        rlSeeAllCredit = (RelativeLayout) findViewById(R.id.rl_seeCredit);
        rlSiLiuJi = (RelativeLayout) findViewById(R.id.rl_siLiuJi);
        rlJiSuanJi = (RelativeLayout) findViewById(R.id.rl_jiSuanJi);
        rlRank = (RelativeLayout) findViewById(R.id.rl_seeRank);
    }

    /**
     * 设置字体
     */
    private void setFont() {
        // The font file must be present in assets; Typeface.createFromAsset throws a
        // RuntimeException when the asset is missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        TextView icon = (TextView) findViewById(R.id.icon);
        icon.setTypeface(font);

        TextView iconPaiMing = (TextView) findViewById(R.id.icon_paiming);
        iconPaiMing.setTypeface(font);

        TextView iconSiliuji = (TextView) findViewById(R.id.icon_siliji);
        iconSiliuji.setTypeface(font);

        TextView iconJisunji = (TextView) findViewById(R.id.icon_jisuanji);
        iconJisunji.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values works because they are compile-time constants in an application
        // module. A click from any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.rl_seeCredit://查看成绩
                startActivity(new Intent(this,SeeCreditActivity.class));
                break;
            case R.id.rl_seeRank:
                startActivity(new Intent(this,SeeRankActivity.class));
                break;
            case R.id.rl_siLiuJi:
                // The page address and screen title travel as extras under "url" and "title"; the
                // two query rows differ only in these values.
                Intent intent1 = new Intent(this, InformDetailActivity.class);
                intent1.putExtra("url", "http://203.0.113.10/students/cet46/cet46.asp");
                intent1.putExtra("title", "四六级成绩查询");
                startActivity(intent1);
                break;
            case R.id.rl_jiSuanJi:
                Intent intent2 = new Intent(this, InformDetailActivity.class);
                intent2.putExtra("url", "http://203.0.113.10/students/ncre/NCRE.asp");
                intent2.putExtra("title", "全国计算机等级考试成绩查询");
                startActivity(intent2);
                break;
        }
    }
}
