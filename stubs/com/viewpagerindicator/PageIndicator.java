/*
 * Stand-in for ViewPagerIndicator's PageIndicator (the library is served only as an apklib, which
 * this build cannot use): an indicator that follows a support-library ViewPager.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
