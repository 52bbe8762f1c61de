package com.taldetor.android.game.birdland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragableSpace extends FrameLayout {
    private int currentPage = 0;
    private float downX;

    public DragableSpace(Context context) {
        super(context);
    }

    public DragableSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setCurrentPage(currentPage);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(i == currentPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentPage(currentPage + (dx < 0 ? 1 : -1));
                downX = Float.NaN;
            }
        }
        return true;
    }
}
