/*
 * Screen-size helpers: dp to pixel conversion using the application context's display density, and
 * the navigation bar height read from the system dimension resource.
 */
package com.brarelor.hebeupreject.utils;

import android.content.Context;
import android.content.res.Resources;

import com.brarelor.hebeupreject.MainApplication;

/**
 * description：界面尺寸工具类
 */
public class UIUitils {

    /**
     * dp转px
     */
    public static int dip2px(int dp) {
        float density = MainApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取虚拟导航栏高度，没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which leads to the 0 result below.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
