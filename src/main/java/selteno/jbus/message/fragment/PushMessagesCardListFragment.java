package selteno.jbus.message.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import unnamed.PushMessagesAdapter;

/**
 * Lists message cards for one notificationType, which comes from the fragment arguments.
 */
public class PushMessagesCardListFragment
        extends Fragment {

    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected TextView emptyView;

    protected int notificationType;

    protected void setupRecyclerView() {

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // notificationType must already be read. It is set from arguments in onCreate, before the view
        // exists.
        adapter = new PushMessagesAdapter(getContext(), notificationType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When isVisible() holds, emptyView is shown exactly when the adapter has no items. The adapter
        // must have been set up by then.
        if (isVisible()) {
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
