/*
 * Extends ViewPager so that setPagingEnabled(false) makes it ignore touches, leaving
 * setCurrentItem as the only way to change pages.
 */
package com.zenletra.theparentingcompany.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off, so that only setCurrentItem moves it.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, super is never called, so no drag is tracked and the event is reported
        // as unhandled.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves every touch with the child views instead of taking it for a
        // swipe.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
