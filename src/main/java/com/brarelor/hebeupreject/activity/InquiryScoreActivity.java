/*
 * Shows student scores as four fragment pages in a swipe pager: this term, all scores, failed, and
 * plan scores. Each fragment is made from a URL constant, a cache file name and a layout. A radio
 * group switches between pages 0 and 1. On the all-scores page, a floating button opens a
 * full-screen popup menu that jumps to any page. The all-scores fragment is kept in a field so
 * both the radio group and the popup can ask it to show all scores or only failed ones.
 */
package com.brarelor.hebeupreject.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.MainViewPageAdapter;
import com.brarelor.hebeupreject.fragment.AllScoreFragment;
import com.brarelor.hebeupreject.fragment.FailerScoreFragment;
import com.brarelor.hebeupreject.fragment.FanganScoreFragment;
import com.brarelor.hebeupreject.fragment.TheTermScoreFragment;
import com.brarelor.hebeupreject.utils.UIUitils;
import com.brarelor.hebeupreject.view.MainViewPage;

import java.util.ArrayList;
import java.util.List;

public class InquiryScoreActivity extends BaseActivity{
    private ImageButton btnBack;
    private FloatingActionButton btnMore;
    private MainViewPage mViewPage;
    private RadioGroup mRadioGroup;
    private AllScoreFragment mAllScoreFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inquiry_score);
        initView();
        // initView must run first, because initEvent attaches listeners to the views it looks up;
        // mAllScoreFragment is set later in initViewPage, before any radio or popup click can use
        // it.
        initEvent();
        initViewPage();
    }

    private void initViewPage() {
        mAllScoreFragment = AllScoreFragment.newInstance(UrlManager.ALL_SCORE
                ,CashFileName.ALL_SCORE,R.layout.fragment_all_score);
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(TheTermScoreFragment.newInstance(UrlManager.THE_SCORE
                ,CashFileName.THE_TERM_SCORE,R.layout.fragment_the_term_score));
        list.add(mAllScoreFragment);
        list.add(FailerScoreFragment.newInstance(UrlManager.FAIL_SCORE
                ,CashFileName.FAILURE_SCORE,R.layout.fragment_failer_score));
        list.add(FanganScoreFragment.newInstance(UrlManager.FANGAN_SCORE
                ,CashFileName.FANGAN_SCORE,R.layout.fragment_fangan_score));
        mViewPage.setAdapter(new MainViewPageAdapter(getSupportFragmentManager(),list));
        // A limit of 4 covers all four pages, so every fragment stays loaded while the user
        // switches.
        mViewPage.setOffscreenPageLimit(4);
    }

    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryScoreActivity.this.onBackPressed();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb0 and rb1 are handled. The "more" button is visible only on page 1, the
                // all-scores page, and choosing that page also resets the fragment to show all
                // scores.
                if(checkedId == R.id.rb0) {
                    setViewPageCurrentItem(0);
                    btnMore.setVisibility(View.GONE);
                }
                if(checkedId == R.id.rb1) {
                    setViewPageCurrentItem(1);
                    btnMore.setVisibility(View.VISIBLE);
                    mAllScoreFragment.showAllScore();
                }
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindow(v);
            }
        });
    }

    public void setViewPageCurrentItem(int posistion){
        mViewPage.setCurrentItem(posistion,false);
    }
    private void initView() {
        mViewPage = (MainViewPage) findViewById(R.id.id_viewPage);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnMore = (FloatingActionButton) findViewById(R.id.btn_more);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) btnMore
                .getLayoutParams();
        // Lifts the floating button above the navigation bar, plus 15, so it is not covered on
        // devices with on-screen navigation keys.
        params.bottomMargin = UIUitils.getNavigationBarHeight(this) + 15;
    }

    private void showPopUpWindow(View v){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_score_inquiry_popupwinow, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageButton button = (ImageButton)view.findViewById(R.id.btn_bukao);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // Uses the same bottom offset as the floating button, so the popup's close button sits
        // where the button was and turns 135 degrees over 500 ms.
        params1.bottomMargin = UIUitils.getNavigationBarHeight(this) + 15;
        ObjectAnimator animator = ObjectAnimator.ofFloat(button,"rotation",0,135);
        animator.setDuration(500);
        animator.start();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Both the all-scores and ever-failed items go to page 1 and pick the fragment's view; the
        // shangbujige and fanganCJ items only switch to pages 2 and 3.
        view.findViewById(R.id.allScore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setViewPageCurrentItem(1);
                mAllScoreFragment.showAllScore();
            }
        });
        view.findViewById(R.id.cengbujige).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setViewPageCurrentItem(1);
                mAllScoreFragment.showFailerScore();
            }
        });
        view.findViewById(R.id.shangbujige).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setViewPageCurrentItem(2);
            }
        });
        view.findViewById(R.id.fanganCJ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setViewPageCurrentItem(3);
            }
        });

        // Focusable, touchable outside and a background drawable together let the back key and
        // outside touches close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // getHeight returns the MATCH_PARENT value -1 given to the constructor, so the y offset is
        // the anchor's screen y plus 1, and x is the anchor's screen x.
        popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,location[0],location[1] - popupWindow.getHeight());
    }
}
