package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the inbox's notification tabs: each page is one ready-made view (a list), in list
 * order; a page's title is its view's content description ("NOVO", "FAVORITOS", "ARQUIVO"), which
 * the tab layout shows.
 */
public class PageListAdapter extends PagerAdapter {
    private final List<? extends View> pages;

    public PageListAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() == null) container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getContentDescription();
    }
}
