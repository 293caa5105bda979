package selteno.jbus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.R;

/**
 * Row of tabs for a ViewPager, one per page, titled with the adapter's page titles. A tap on a tab
 * shows its page, and a bar under the selected tab follows the pager while it scrolls. The row
 * scrolls sideways when the tabs do not fit, unless setDistributeEvenly(true) shares the width
 * equally among them. A favorite star can be added after the tabs (setFavoriteStarListener).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colors of the tab at a position: getTabColor for its title, getIndicatorColor for the bar
     * under it when selected. Both default to white; override either one.
     */
    public static abstract class TabColorizer {

        public int getIndicatorColor(int position) {
            return DEFAULT_COLOR;
        }

        public int getTabColor(int position) {
            return DEFAULT_COLOR;
        }
    }

    public interface FavoriteStarClickListener {

        /**
         * Receives the star itself, so the listener can change its image.
         */
        void onStarClicked(ImageView starImageView);
    }

    private static final int DEFAULT_COLOR = Color.WHITE;
    private static final TabColorizer DEFAULT_COLORIZER = new TabColorizer() {
    };
    /**
     * Alpha of the titles of the tabs that are not selected.
     */
    private static final int UNSELECTED_TITLE_ALPHA = 0xB3;
    private static final int TAB_PADDING_DP = 16;
    private static final int TITLE_SIZE_SP = 14;
    private static final int INDICATOR_THICKNESS_DP = 3;
    /**
     * Distance kept between the selected tab and the left edge when the row scrolls to it.
     */
    private static final int TITLE_OFFSET_DP = 24;

    private final TabStrip tabStrip;
    private final int titleOffset;
    private boolean distributeEvenly;
    private TabColorizer colorizer = DEFAULT_COLORIZER;
    private ViewPager viewPager;
    private final PageListener pageListener = new PageListener();
    private ImageView starView;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width, which distributeEvenly needs.
        setFillViewport(true);
        titleOffset = dp(TITLE_OFFSET_DP);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes effect on the next setViewPager, which builds the tabs.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * A null colorizer brings back the white defaults.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.colorizer = tabColorizer != null ? tabColorizer : DEFAULT_COLORIZER;
        updateTitleColors();
        tabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's current adapter and follows the pager from now on.
     * Call it again after the adapter's pages change; a pager set before is let go.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        tabStrip.tabCount = 0;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
        addStarView();
    }

    /**
     * Adds the star after the tabs, filled when favorite is true and outlined otherwise. A tap on
     * it goes to the listener, which decides what the star shows next.
     */
    public void setFavoriteStarListener(final FavoriteStarClickListener listener, boolean favorite) {
        if (starView == null) {
            starView = new ImageView(getContext());
            starView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = dp(TAB_PADDING_DP) / 2;
            starView.setPadding(padding, 0, padding, 0);
        }
        starView.setImageResource(favorite ? R.drawable.ic_star_white_32dp : R.drawable.ic_star_outline_white_32dp);
        starView.setActivated(favorite);
        starView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStarClicked(starView);
                }
            }
        });
        addStarView();
    }

    /**
     * Shows the star as filled. Does nothing before setFavoriteStarListener.
     */
    public void setFavoriteStarImageViewActivated() {
        if (starView != null) {
            starView.setImageResource(R.drawable.ic_star_white_32dp);
            starView.setActivated(true);
        }
    }

    private void addStarView() {
        if (starView == null) {
            return;
        }
        if (starView.getParent() != null) {
            ((LinearLayout) starView.getParent()).removeView(starView);
        }
        tabStrip.addView(starView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tabView = createTabView(adapter.getPageTitle(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tabView, lp);
        }
        tabStrip.tabCount = adapter.getCount();
        tabStrip.onPageChanged(viewPager.getCurrentItem(), 0f);
        updateTitleColors();
    }

    private TextView createTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setSingleLine(true);
        int padding = dp(TAB_PADDING_DP);
        textView.setPadding(padding, padding, padding, padding);
        // A page without a title gets an empty tab, which can still be tapped.
        textView.setText(title != null ? title : "");
        return textView;
    }

    /**
     * The selected tab's title gets its full color, the others the same color dimmed.
     */
    private void updateTitleColors() {
        int selected = viewPager != null ? viewPager.getCurrentItem() : -1;
        for (int i = 0; i < tabStrip.tabCount; i++) {
            int color = colorizer.getTabColor(i);
            if (i != selected) {
                color = Color.argb(UNSELECTED_TITLE_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
            }
            ((TextView) tabStrip.getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so that the tab at tabIndex, moved on by positionOffset pixels, sits titleOffset
     * from the left edge (the first tab sits at the edge).
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.tabCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < 0 || position >= tabStrip.tabCount) {
                return;
            }
            tabStrip.onPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        /**
         * A page chosen without a drag (a tap or setCurrentItem) moves the bar at once; during a
         * drag onPageScrolled already moves it.
         */
        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            updateTitleColors();
        }
    }

    /**
     * Holds the tabs (the first tabCount children) and, after them, the star. Draws the bar under
     * the selected tab, sliding it and blending its color towards the next tab as the pager
     * scrolls.
     */
    private class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private int tabCount;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorThickness = dp(INDICATOR_THICKNESS_DP);
        }

        void onPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (tabCount == 0 || selectedPosition < 0 || selectedPosition >= tabCount) {
                return;
            }
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            if (selectionOffset > 0f && selectedPosition < tabCount - 1) {
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            int height = getHeight();
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        /**
         * ratio 1 gives color1, ratio 0 gives color2.
         */
        private int blendColors(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
            float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
            float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
            float a = Color.alpha(color1) * ratio + Color.alpha(color2) * inverse;
            return Color.argb((int) a, (int) r, (int) g, (int) b);
        }
    }
}
