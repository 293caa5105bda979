/*
 * Stand-in for ViewPagerIndicator's CirclePageIndicator (the library is served only as an apklib,
 * which this build cannot use): a small View that draws one circle per page of its ViewPager, the
 * current page filled, in the library's default look (3 dp radius, white fill, light grey 1 dp
 * ring, centred in a row). Like the library it makes itself the pager's OnPageChangeListener and
 * passes each event on to the listener given to setOnPageChangeListener; with snap the fill jumps
 * to the selected page instead of following the scroll. No touch handling.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private int snapPage;
    private float pageOffset;
    private int scrollState;
    private boolean snap;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pageFill.setStyle(Paint.Style.FILL);
        pageFill.setColor(0x00000000);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(0xffdddddd);
        stroke.setStrokeWidth(1 * density);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(0xffffffff);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        if (currentPage >= count) {
            currentPage = count - 1;
            snapPage = currentPage;
        }
        float spacing = radius * 3;
        float rowWidth = (count - 1) * spacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f - rowWidth / 2.0f;
        float cy = getPaddingTop() + radius;
        float pageRadius = stroke.getStrokeWidth() > 0 ? radius - stroke.getStrokeWidth() / 2.0f : radius;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            if (pageFill.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, pageRadius, pageFill);
            }
            if (pageRadius != radius) {
                canvas.drawCircle(cx, cy, radius, stroke);
            }
        }
        float position = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(startX + position * spacing, cy, radius, fill);
    }
}
