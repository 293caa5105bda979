/*
 * Screen that finishes either on the toolbar's Up button or when CidadeDisponivelRecargaView
 * reports a card added, logging a RECHARGE event through EventTracker on both paths. setupToolbar
 * needs toolbar assigned first, which RecargaAdicionarCartaoActivity_ does before calling it.
 */
package selteno.jbus.recarga.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.recarga.adapter.CidadeDisponivelRecargaView;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import unnamed.EventTracker;

public class RecargaAdicionarCartaoActivity extends BaseBelnoRelActivity implements CidadeDisponivelRecargaView.CardAddedListener {

    Toolbar toolbar;

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_navigation_arrow_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Logged as an exit-screen event with the add-card label, which separates leaving
                // without a card from the added-card event in onCardAdded.
                EventTracker.getInstance(this).trackEvent(EventCategory.RECHARGE, EventAction.ACTION_EXIT_SCREEN,
                        EventLabel.LABEL_ADD_CARD, null, null, Boolean.valueOf(false), false);
                finish();
                break;
        }
        // True is returned for every item, handled or not.
        return true;
    }

    @Override
    public void onCardAdded() {
        EventTracker.getInstance(this).trackEvent(EventCategory.RECHARGE, EventAction.ACTION_BUTTON_PRESS,
                EventLabel.LABEL_ADDED_CARD, null, null, Boolean.valueOf(false), false);
        finish();
    }
}
