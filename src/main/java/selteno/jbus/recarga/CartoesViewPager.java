package selteno.jbus.recarga;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ViewPager that caps its height at the first child plus the current page's natural height plus
 * 50dp.
 */
public class CartoesViewPager extends ViewPager {

    public CartoesViewPager(Context context) {
        super(context);
    }

    public CartoesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an AT_MOST height counts as wrap content. EXACTLY and UNSPECIFIED leave the width
        // spec alone.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

        View firstChild = getChildAt(0);
        int width = getMeasuredWidth();
        if (firstChild != null) {
            int height = firstChild.getMeasuredHeight();

            // Pin the width to the measured width when the height wraps its content
            if (wrapHeight) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }

            // Height of the current page's fragment view
            int listViewHeight = measureViewHeight(((Fragment)getAdapter().instantiateItem(this, getCurrentItem())).getView());

            // 50dp in pixels. For example, at density 2.0 this is 100px.
            int addInfoHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            // First child + current page + 50dp, as an upper bound
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height+listViewHeight+addInfoHeight, MeasureSpec.AT_MOST);
        }

        // The first super.onMeasure supplied the width and the child heights. This second pass
        // applies the new specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures the view without constraints and returns its height; 0 for null.
     *
     * @param listView view to measure
     */
    public int measureViewHeight(View listView) {
        if (listView == null) {
            return 0;
        }

        // A spec of 0 is UNSPECIFIED in both dimensions, so the view reports its full
        // unconstrained height.
        listView.measure(0, 0);
        return listView.getMeasuredHeight();
    }


}
