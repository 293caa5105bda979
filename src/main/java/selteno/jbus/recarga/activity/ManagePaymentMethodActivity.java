/*
 * Lists payment methods in a vertical RecyclerView, shows a label when the list is empty, and
 * closes on the toolbar's Up button. initViews wires the toolbar, layout manager and
 * PaymentMethodAdapter, and it needs toolbar, recyclerView and emptyView assigned first, which
 * ManagePaymentMethodActivity_ does when its layout is set.
 */
package selteno.jbus.recarga.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;

import unnamed.PaymentMethodAdapter;

public class ManagePaymentMethodActivity extends BaseBelnoRelActivity implements PaymentMethodAdapter.Listener {

    protected Toolbar toolbar;

    protected RecyclerView recyclerView;

    protected TextView emptyView;

    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    protected void initViews() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_navigation_arrow_back);
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as both arguments; updateEmptyState is this class's
        // implementation of PaymentMethodAdapter.Listener.
        adapter = new PaymentMethodAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Sets the label for the item count the new adapter starts with.
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // True is returned for every item, so no item reaches the default handling.
        return true;
    }

    @Override
    public void updateEmptyState() {
        // The label shows whenever the adapter is null or has no items, and is hidden otherwise.
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
