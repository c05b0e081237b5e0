/*
 * Splash screen that fades rlEntry in over one second while it makes sure the "inform" data is
 * cached, then opens LoginActivity and closes itself. The two booleans act as a join: the
 * animation's end sets aninIsFinish, the data path sets isgetData, and each then calls
 * jumpToNextPage, which navigates only once both are true. Whichever of the two finishes second
 * therefore triggers the jump. Data comes from the local file when one is present; otherwise it is
 * fetched over HTTP with a 5000 ms timeout and saved.
 */
package com.brarelor.hebeupreject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.utils.SdCardUtils;

public class SplashActivity extends Activity {


    SdCardUtils utils;
    RelativeLayout rlEntry;
    /**
     * Set to true only in onAnimationEnd.
     */
    boolean aninIsFinish = false;
    /**
     * Means "the data step has finished", not "data is present": the network failure path sets it
     * too, so the splash screen moves on even when offline.
     */
    boolean isgetData = false;
    String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        utils = new SdCardUtils();
        rlEntry = (RelativeLayout) findViewById(R.id.rlEntry);
        initAnim();
    }

    //1.让splash动画和联网请求同时进行,
    //2.当动画执行完成和数据获取成功后跳转到登录页面
    private void initAnim() {
        //1.splash动画:渐变
        AnimationSet set = new AnimationSet(false);
        // Alpha runs from 0 to 1 over 1000 ms; setFillAfter keeps the view fully opaque after the
        // animation instead of snapping back to transparent.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(1000);
        alpha.setFillAfter(true);
        set.addAnimation(alpha);
        //2.监听动画执行过程
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Loading starts when the animation starts, so the local read or network request
                // overlaps the fade rather than following it.
                initData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                aninIsFinish = true;
                jumpToNextPage();
            }
        });

        //3.控件执行动画
        if (rlEntry != null) {
            rlEntry.startAnimation(set);
        }

    }

    private void initData() {
        //判断本地有无数据,如果有,则直接跳转,否则从网络拉取数据;
        json = loadFromLocal();
        // A null result and an empty string both count as "no cache" and lead to the server
        // request.
        if (json != null && !"".equals(json)) {
            isgetData = true;
            jumpToNextPage();
        } else {
            loadFromServer();
        }
    }

    private void loadFromServer() {


        String url = "http://203.0.113.10/info/newsmore.asp";
        HttpUtils http = new HttpUtils(5000);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                save2local(responseInfo.result);
                isgetData = true;
                jumpToNextPage();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("err", msg);
                // Nothing is saved on failure, so the next launch finds no local file and tries
                // the server again.
                isgetData = true;
                jumpToNextPage();
            }
        });
    }

    //保存到本地以便享用
    private void save2local(String result) {
        utils.writeData("/HEBEU/SIEE", "inform", result);
    }

    private String loadFromLocal() {
        // utils is replaced with a new SdCardUtils before reading, and writeData in save2local
        // later uses this instance.
        utils = new SdCardUtils();
        return utils.readFile("/HEBEU/SIEE", "inform");
    }

    private void jumpToNextPage() {
        /**
         * 如果动画结束且数据已获取,则跳转到登录界面
         */
        if (aninIsFinish && isgetData) {
            // finish() removes the splash screen from the back stack, so Back from the login
            // screen does not return to it.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
