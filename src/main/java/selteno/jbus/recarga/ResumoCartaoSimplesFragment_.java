/*
 * Wires ResumoCartaoSimplesFragment into the fragment lifecycle with AndroidAnnotations. onCreate
 * reads the card argument and fetches the application and services. onCreateView inflates the
 * single-card layout. onViewCreated fires the notifier, whose onViewChanged binds the views,
 * including the balance and detail text, and runs preencherResumo. builder() stores the card under
 * the key injectFragmentArguments_ reads, and showRechargeOptions runs the base behaviour later on
 * the main thread.
 */
package selteno.jbus.recarga;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication_;
import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;

import unnamed.AvailabilityServiceFactory;
import unnamed.CartaoRepositoryFactory;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResumoCartaoSimplesFragment_
    extends ResumoCartaoSimplesFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * This instance's notifier, registered on in init_ and fired in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so the options work always reaches the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes init_'s registration attach to
        // onViewChangedNotifier_, and the previous one is put back. init_ precedes super.onCreate
        // so the fields exist before the base lifecycle goes on.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView sets a content view, and again after onDestroyView() clears it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent classes do not override onCreateView, so the null from Fragment leads to
        // inflating fragment_resumo_cartao, not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_resumo_cartao, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * The card argument is read before the application and the two service instances taken from
     * their factories.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        application = CittaBusApplication_.getInstance();
        dataManager = AvailabilityServiceFactory.getInstance(this.getActivity());
        cartaoRepository = CartaoRepositoryFactory.getInstance(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is where onViewChanged binds the views and triggers preencherResumo.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through findViewById, which reads contentView_.
        numeroView = ((TextView) hasViews.findViewById(R.id.nameText));
        apelidoView = ((TextView) hasViews.findViewById(R.id.cardText));
        extraView = ((TextView) hasViews.findViewById(R.id.cardDetails));
        iconView = ((ImageView) hasViews.findViewById(R.id.typeIcon));
        optionsContainer = ((FrameLayout) hasViews.findViewById(R.id.recharge_options_frame));
        detalheView = ((TextView) hasViews.findViewById(R.id.detailsText));
        valorView = ((TextView) hasViews.findViewById(R.id.balanceText));
        // Called after binding because it writes to these views, and again for each recreated
        // view.
        preencherResumo();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves cartao unchanged.
        if (args_ != null && args_.containsKey("cartaoRecargaVO")) {
            cartao = (CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO");
        }
    }

    // Always runs on the main thread
    @Override
    public void showRechargeOptions(final CartaoRecargaVO cartao) {
        // Even on the main thread, the post runs the call only after the current message, with the
        // captured card.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ResumoCartaoSimplesFragment_.super.showRechargeOptions(cartao);
            }
        });
    }

    /**
     * Builds the fragment with the card passed as an argument.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ResumoCartaoSimplesFragment>
    {

        /**
         * The Bundle filled by the builder becomes the fragment's arguments.
         */
        public ResumoCartaoSimplesFragment build() {
            ResumoCartaoSimplesFragment_ fragment_ = new ResumoCartaoSimplesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Same key as injectFragmentArguments_ reads; preencherResumo needs the card's id, so set
         * it before build().
         */
        public FragmentBuilder_ cartao(CartaoRecargaVO cartao) {
            args.putSerializable("cartaoRecargaVO", cartao);
            return this;
        }

    }

}
