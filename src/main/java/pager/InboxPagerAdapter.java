package pager;

import android.view.View;

import java.util.List;

import app.pager.PageListAdapter;

/**
 * Pages of the older inbox screen (MDMOldInboxActivity): one list per status, titled by each
 * list's content description, like the newer inbox's {@link PageListAdapter}.
 */
public class InboxPagerAdapter extends PageListAdapter {

    public InboxPagerAdapter(List<? extends View> pages) {
        super(pages);
    }
}
