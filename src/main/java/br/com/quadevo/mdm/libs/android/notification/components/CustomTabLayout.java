package br.com.quadevo.mdm.libs.android.notification.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup slidingTabLayout = (ViewGroup) getChildAt(0);
        int tabCount = slidingTabLayout.getChildCount();
        // Gives every tab at least an equal share of the screen width, e.g. 1080 px over 3 tabs
        // gives 360 px each. The count is the divisor, so with no tabs the width is left at 0.
        int tabMinWidth = tabCount == 0 ? 0 : getContext().getResources().getDisplayMetrics().widthPixels/tabCount;

        for (int i = 0; i < tabCount; i++) {
            slidingTabLayout.getChildAt(i).setMinimumWidth(tabMinWidth);
        }
        // Minimum widths are set before super measures, so this same pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
