package selteno.jbus.recarga;

import android.content.Context;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication_;
import selteno.jbus.R;

import unnamed.HasViews;
import unnamed.OnViewChangedListener;
import unnamed.OnViewChangedNotifier;

public final class SaldoCarteiraView_
    extends SaldoCarteiraView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SaldoCarteiraView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so create calls onFinishInflate itself to
     * inflate and bind the views.
     */
    public static SaldoCarteiraView create(Context context) {
        SaldoCarteiraView_ view = new SaldoCarteiraView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate cartao_carteira and bind views only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cartao_carteira, this);
            onViewChangedNotifier_.a((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped only while this view registers as listener, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.a(onViewChangedNotifier_);
        OnViewChangedNotifier.a((OnViewChangedListener) this);
        application = CittaBusApplication_.initServices();
        OnViewChangedNotifier.a(previousNotifier);
    }

    @Override
    public void a(HasViews hasViews) {
        // Either field is null if cartao_carteira lacks the id.
        balanceView = ((TextView) hasViews.findViewById(R.id.balanceText));
        nomeView = ((TextView) hasViews.findViewById(R.id.walletNameText));
    }

}
