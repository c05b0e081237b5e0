/*
 * Shows the details of a single Score received as the serializable extra "score". onCreate reads
 * the extra, binds the views, then fills them, and showContent depends on both earlier steps. If
 * the extra is absent, showContent does nothing and the views keep their layout defaults.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Score;

public class ScoreDetailActivity extends AppCompatActivity {

    private Score mScore;
    private TextView tvCourseName;
    private TextView tvCourseNum;
    private TextView tvXueShi;

    private TextView tvXuefen;
    private TextView tvXueqi;
    private TextView tvKaoLeixing;
    private TextView tvCourseTime;
    private TextView TvCourseScore;
    private TextView tvDengji;
    private TextView tvJidian;
    private TextView tvBukao;
    private TextView tvReason;
    private TextView tvFangan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score_detail);
        acceptData();
        initView();
        showContent();
    }

    private void showContent() {
        if (mScore != null) {
            // Shows the course name with its attribute in parentheses.
            tvCourseName.setText(mScore.getCourseName() + "("+mScore.getCourseAttr()+")");
            tvCourseNum.setText(mScore.getCourseNum());
            tvXueShi.setText(mScore.getCourseTime());
            tvXuefen.setText(mScore.getCourseCredit());
            // Shows the school year with the term in parentheses.
            tvXueqi.setText(mScore.getXuenian()+"("+mScore.getXueqi()+")");
            tvKaoLeixing.setText(mScore.getKaoshileixing());
            tvCourseTime.setText(mScore.getCourseTime());
            TvCourseScore.setText(mScore.getCourseScore());
            tvDengji.setText(mScore.getCourseRankScore());
            tvJidian.setText(mScore.getJidianScore());
            tvBukao.setText(mScore.getShifoubukao());
            tvReason.setText(mScore.getSpecialReason());
            tvFangan.setText(mScore.getPeiyangfangan());
        }

    }

    private void acceptData() {
        // Returns null when the intent carries no "score" extra, which showContent checks for.
        mScore= (Score) getIntent().getSerializableExtra("score");

    }

    private void initView() {
        tvCourseName = (TextView) findViewById(R.id.tv_name);
        tvCourseNum = (TextView) findViewById(R.id.tv_courseNum);
        tvXueShi = (TextView) findViewById(R.id.tv_xueshi);
        tvXuefen = (TextView) findViewById(R.id.tv_xuefen);
        tvXueqi = (TextView) findViewById(R.id.tv_xueqi);
        tvKaoLeixing = (TextView) findViewById(R.id.tv_leixing);
        tvCourseTime = (TextView) findViewById(R.id.tv_time);
        TvCourseScore = (TextView) findViewById(R.id.tv_chengji);
        tvDengji = (TextView) findViewById(R.id.tv_dengji);
        tvJidian = (TextView) findViewById(R.id.tv_jidianchengji);
        tvBukao = (TextView) findViewById(R.id.tv_bukao);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvFangan = (TextView) findViewById(R.id.tv_fangan);
    }
}
