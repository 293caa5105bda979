package selteno.jbus.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selteno.jbus.R;

import unnamed.FragmentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

/**
 * Inflates the card list layout, binds its views and reads notificationType from the arguments.
 */
public final class PushMessagesCardListFragment_
    extends PushMessagesCardListFragment
    implements ViewFinder, InjectionTarget
{

    private View rootView;
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void a_(Bundle savedInstanceState) {
        // The fragment's helper is installed around super.a_, and the previous helper is restored
        // after it.
        InjectionHelper tempViewHelper = InjectionHelper.swap(viewHelper);
        initFromArguments(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.swap(tempViewHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The default layout is used only when the superclass supplies no view.
            rootView = inflater.inflate(2130968682, container, false);
        }
        return rootView;
    }

    @Override
    public void g() {
        // Cleared before super.g so lookups made during teardown get null, not the old views.
        rootView = null;
        super.g();
    }

    private void initFromArguments(Bundle savedInstanceState) {
        InjectionHelper.bind(this);
        readNotificationType();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding runs injectViews, which calls setupRecyclerView, so the list is wired only after
        // this call.
        viewHelper.bindViews(this);
    }

    public static PushMessagesCardListFragmentBuilder builder() {
        return new PushMessagesCardListFragmentBuilder();
    }

    @Override
    public void injectViews(ViewFinder finder) {
        {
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
        Bundle args_ = j();
        if (args_!= null) {
            // A missing key leaves notificationType at its int default of 0.
            if (args_.containsKey("notificationType")) {
                notificationType = args_.getInt("notificationType");
            }
        }
    }

    public static class PushMessagesCardListFragmentBuilder
        extends FragmentBuilderBase<PushMessagesCardListFragment_.PushMessagesCardListFragmentBuilder, PushMessagesCardListFragment>
    {

        public PushMessagesCardListFragment build() {
            PushMessagesCardListFragment_ fragment_ = new PushMessagesCardListFragment_();
            fragment_.g(args);
            return fragment_;
        }

        public PushMessagesCardListFragment_.PushMessagesCardListFragmentBuilder notificationType(int notificationType) {
            // The key must match the one read in readNotificationType.
            args.putInt("notificationType", notificationType);
            return this;
        }
    }
}
