/*
 * Builds SaldoCarteiraView in code. The constructor registers the view on its own notifier and
 * gets the application. onFinishInflate inflates cartao_carteira into the view and fires the
 * notifier, so onViewChanged binds the balance and name views.
 */
package selteno.jbus.recarga;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication_;
import selteno.jbus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaldoCarteiraView_
    extends SaldoCarteiraView
    implements OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate, from create and the framework both, from inflating the
     * children twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * View.findViewById is final and generic here, so the views are looked up through this
     * adapter instead of the view itself.
     */
    private final HasViews views_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return SaldoCarteiraView_.this.findViewById(id);
        }
    };

    public SaldoCarteiraView_(Context context) {
        super(context);
        init_();
    }

    public static SaldoCarteiraView create(Context context) {
        SaldoCarteiraView_ view = new SaldoCarteiraView_(context);
        // A view made in code gets no inflation callback, so this call inflates and binds the
        // children before the view is returned.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cartao_carteira, this);
            onViewChangedNotifier_.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the listener registration attach to this view's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = CittaBusApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        balanceView = ((TextView) hasViews.findViewById(R.id.balanceText));
        nomeView = ((TextView) hasViews.findViewById(R.id.walletNameText));
    }

}
