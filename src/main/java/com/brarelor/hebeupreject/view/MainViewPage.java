/*
 * A ViewPager subclass with only the two standard constructors, the second used when it is
 * declared in a layout file; it adds no behavior.
 */
package com.brarelor.hebeupreject.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * description：主界面使用的ViewPager
 */
public class MainViewPage extends ViewPager {

    public MainViewPage(Context context) {
        super(context);
    }

    public MainViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
