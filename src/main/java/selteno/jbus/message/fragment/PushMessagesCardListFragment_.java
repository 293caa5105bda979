/*
 * Builds the message card-list fragment and wires its views. The builder stores the notification
 * type in the arguments bundle, and onCreate reads it back into notificationType before
 * super.onCreate. onCreateView inflates the list layout unless the superclass supplies a view.
 * onViewCreated notifies the helper, which looks up the empty view and the recycler view and then
 * calls setupRecyclerView. findViewById searches only the root view held between onCreateView and
 * onDestroyView.
 */
package selteno.jbus.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selteno.jbus.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PushMessagesCardListFragment_
    extends PushMessagesCardListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's helper is installed around super.onCreate, and the previous helper is
        // restored after it.
        OnViewChangedNotifier tempViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initFromArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(tempViewHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, while no root view is held.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept. The layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager attaches the returned view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_push_messages_card_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so lookups made during teardown get null, not the old
        // views.
        rootView = null;
        super.onDestroyView();
    }

    private void initFromArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readNotificationType();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs onViewChanged, which calls setupRecyclerView, so the list is wired only
        // after this call.
        viewHelper.notifyViewChanged(this);
    }

    public static PushMessagesCardListFragmentBuilder builder() {
        return new PushMessagesCardListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        {
            // Lookups go through this fragment's findViewById, so they search only rootView. Both
            // fields are set before setupRecyclerView uses recyclerView.
            View view = finder.findViewById(R.id.empty_view);
            emptyView = ((TextView) view);
        }
        {
            View view = finder.findViewById(R.id.msg_card_recycler_view);
            recyclerView = ((RecyclerView) view);
        }
        setupRecyclerView();
    }

    private void readNotificationType() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // notificationType stays 0 when the bundle or the key is absent.
            if (args_.containsKey("notificationType")) {
                notificationType = args_.getInt("notificationType");
            }
        }
    }

    public static class PushMessagesCardListFragmentBuilder
        extends FragmentBuilder<PushMessagesCardListFragment_.PushMessagesCardListFragmentBuilder, PushMessagesCardListFragment>
    {

        public PushMessagesCardListFragment build() {
            // Returns this subclass typed as the base class, so callers get the view binding
            // without naming the subclass.
            PushMessagesCardListFragment_ fragment_ = new PushMessagesCardListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PushMessagesCardListFragment_.PushMessagesCardListFragmentBuilder notificationType(int notificationType) {
            // The key must match the one readNotificationType looks up.
            args.putInt("notificationType", notificationType);
            return this;
        }
    }
}
