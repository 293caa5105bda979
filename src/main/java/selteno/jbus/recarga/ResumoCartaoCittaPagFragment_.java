/*
 * Sets up the card-summary fragment. onCreate reads the card from arguments and creates the
 * application reference, card repository, availability service and balance service. onCreateView
 * inflates the summary layout unless the superclass returns a view. onViewCreated binds five views
 * and the icon click listener, then calls preencherResumo. showRechargeOptions always posts its
 * superclass body to the main looper, so the options appear on the UI thread, after the call has
 * returned.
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
import unnamed.BalanceServiceFactory;
import unnamed.CardRepositoryFactory;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class ResumoCartaoCittaPagFragment_
    extends ResumoCartaoCittaPagFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Main-looper handler, used only by showRechargeOptions.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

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
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null superclass view is kept; the summary layout is inflated only as a fallback.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_resumo_cartao_cittapag, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so lookups made during teardown get null.
        rootView = null;
        super.onDestroyView();
    }

    private void initFromArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The card and all services are set before super.onCreate and before any view binding.
        readCardArgument();
        // The application comes from its class's static accessor, not from the activity.
        application = CittaBusApplication_.getInstance();
        cartaoRepository = CardRepositoryFactory.create(getActivity());
        dataManager = AvailabilityServiceFactory.create(getActivity());
        balanceService = BalanceServiceFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs onViewChanged, which ends in preencherResumo.
        viewHelper.notifyViewChanged(this);
    }

    public static ResumoCartaoCittaPagFragmentBuilder builder() {
        return new ResumoCartaoCittaPagFragmentBuilder();
    }

    /**
     * Lookups cast without checks; a missing id leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        {
            View view = finder.findViewById(R.id.inp_extra);
            extraView = ((TextView) view);
        }
        {
            View view = finder.findViewById(R.id.inp_apelido);
            apelidoView = ((TextView) view);
        }
        {
            View view = finder.findViewById(R.id.inp_widget);
            iconView = ((ImageView) view);
        }
        {
            View view = finder.findViewById(R.id.recarga_options_container);
            optionsContainer = ((FrameLayout) view);
        }
        {
            View view = finder.findViewById(R.id.inp_numerocartao);
            numeroView = ((TextView) view);
        }
        // The listener is attached only when the icon exists; taps call onIconClick, which ends in
        // the posted showRechargeOptions.
        if (iconView!= null) {
            iconView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onIconClick();
                }

            }
            );
        }
        preencherResumo();
    }

    private void readCardArgument() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("cartaoRecargaVO")) {
                // cartao stays unchanged when the bundle or the key is absent; a value of another
                // type fails the cast.
                cartao = ((CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO"));
            }
        }
    }

    @Override
    public void showRechargeOptions(final CartaoRecargaVO card) {
        // card is final so the posted body can capture it; the superclass call runs later on the
        // main thread.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ResumoCartaoCittaPagFragment_.super.showRechargeOptions(card);
            }

        });
    }

    public static class ResumoCartaoCittaPagFragmentBuilder
        extends FragmentBuilder<ResumoCartaoCittaPagFragment_.ResumoCartaoCittaPagFragmentBuilder, ResumoCartaoCittaPagFragment>
    {

        public ResumoCartaoCittaPagFragment build() {
            // Each build creates a new instance with the builder's arguments attached.
            ResumoCartaoCittaPagFragment_ fragment_ = new ResumoCartaoCittaPagFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ResumoCartaoCittaPagFragment_.ResumoCartaoCittaPagFragmentBuilder cardData(CartaoRecargaVO cardData) {
            // The key must match the one readCardArgument looks up.
            args.putSerializable("cartaoRecargaVO", cardData);
            return this;
        }
    }
}
