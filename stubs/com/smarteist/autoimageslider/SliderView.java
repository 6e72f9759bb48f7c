// Small replacement for the unserved image slider library (autoimageslider): a FrameLayout with a
// ViewPager showing the adapter's pages and a row of indicator dots. It reads no custom XML
// attributes. It implements Runnable: each run moves one page and, while attached, schedules the
// next run on e after i milliseconds (setScrollTimeInSec). Auto-cycle directions: see the
// AUTO_CYCLE_DIRECTION_ constants.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout implements Runnable {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    public final Handler e = new Handler(Looper.getMainLooper());
    public int i = 2000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private SliderViewAdapter<?> adapter;
    private IndicatorAnimations indicatorAnimation;
    private int cycleDirection;
    private boolean forward = true;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildIndicator();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colorIndicator();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(pagesObserver);
        }
        adapter = sliderAdapter;
        pager.setAdapter(sliderAdapter);
        if (sliderAdapter != null) {
            sliderAdapter.registerDataSetObserver(pagesObserver);
        }
        buildIndicator();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations transform) {
        if (transform == SliderAnimations.CUBEINDEPTHTRANSFORMATION) {
            pager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= -1f || position >= 1f) {
                        page.setAlpha(position == 0f ? 1f : 0f);
                        return;
                    }
                    page.setAlpha(1f);
                    page.setCameraDistance(20000f);
                    page.setPivotX(position < 0f ? page.getWidth() : 0f);
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(90f * position);
                }
            });
        } else {
            pager.setPageTransformer(false, null);
        }
    }

    public void setAutoCycleDirection(int direction) {
        cycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        colorIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        colorIndicator();
    }

    public void setScrollTimeInSec(int seconds) {
        i = seconds * 1000;
    }

    /**
     * Nothing in this class posts the first run, because the library's startAutoCycle() and
     * setAutoCycle() are absent. Cycling starts only once run() is called or posted on e, and a
     * view that is detached and attached again stays still until that happens.
     */
    @Override
    public void run() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int current = pager.getCurrentItem();
            int next;
            if (cycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                next = current == 0 ? count - 1 : current - 1;
            } else if (cycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (forward && current == count - 1) {
                    forward = false;
                } else if (!forward && current == 0) {
                    forward = true;
                }
                next = forward ? current + 1 : current - 1;
            } else {
                next = current == count - 1 ? 0 : current + 1;
            }
            pager.setCurrentItem(next, true);
        }
        e.removeCallbacks(this);
        if (isAttachedToWindow()) {
            e.postDelayed(this, i);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        e.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int page = 0; page < count; page++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            indicator.addView(dot, params);
        }
        colorIndicator();
    }

    private void colorIndicator() {
        int current = pager.getCurrentItem();
        for (int page = 0; page < indicator.getChildCount(); page++) {
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(page).getBackground();
            shape.setColor(page == current ? selectedColor : unselectedColor);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
