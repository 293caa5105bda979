/*
 * Wires ResumoCartaoMultiploFragment into the fragment lifecycle with AndroidAnnotations. onCreate
 * reads the card argument and fetches the application, services and list adapter. onCreateView
 * inflates the several-cards layout. onViewCreated fires the notifier, whose onViewChanged binds
 * the views and then runs preencherResumo. builder() makes instances carrying the card under the
 * key injectFragmentArguments_ reads, and showRechargeOptions defers the base behaviour to the
 * main thread.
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

import com.linearlistview.LinearListView;

import unnamed.AvailabilityServiceFactory;
import unnamed.CartaoRecargaAdapterFactory;
import unnamed.CartaoRepositoryFactory;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResumoCartaoMultiploFragment_
    extends ResumoCartaoMultiploFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Belongs to this instance; init_ registers the fragment on it and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showRechargeOptions.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one while init_ runs, so the
        // listener registration lands on onViewChangedNotifier_. The previous one is restored
        // after. init_ comes before super.onCreate so the fields are set first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view (before onCreateView, or after onDestroyView() clears it), every
        // lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Neither parent class overrides onCreateView, so Fragment's default null leads to
        // inflating fragment_resumo_varios_cartoes without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_resumo_varios_cartoes, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Arguments are read first, then the application and the instances from their factories for
     * the hosting activity. The adapter is only used by atualizarLayout.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        application = CittaBusApplication_.getInstance();
        dataManager = AvailabilityServiceFactory.getInstance(this.getActivity());
        cartaoRepository = CartaoRepositoryFactory.getInstance(this.getActivity());
        adapter = CartaoRecargaAdapterFactory.getInstance(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies onViewChanged, so views are bound and the summary is filled only after the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById, which reads contentView_.
        apelidoView = ((TextView) hasViews.findViewById(R.id.cardText));
        iconView = ((ImageView) hasViews.findViewById(R.id.typeIcon));
        optionsContainer = ((FrameLayout) hasViews.findViewById(R.id.recharge_options_frame));
        extraView = ((TextView) hasViews.findViewById(R.id.cardDetails));
        numeroView = ((TextView) hasViews.findViewById(R.id.nameText));
        cartoesList = ((LinearListView) hasViews.findViewById(R.id.cardsList));
        // Runs last because it writes to the views just bound; each new view triggers a fresh
        // repository read.
        preencherResumo();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null && args_.containsKey("cartaoRecargaVO")) {
            cartao = (CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO");
        }
    }

    // Always runs on the main thread
    @Override
    public void showRechargeOptions(final CartaoRecargaVO cartao) {
        // Posting delays the call until the current message finishes, even when already on the
        // main thread; the final parameter is captured for the Runnable.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ResumoCartaoMultiploFragment_.super.showRechargeOptions(cartao);
            }
        });
    }

    /**
     * Builds the fragment with the card passed as an argument.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ResumoCartaoMultiploFragment>
    {

        /**
         * The builder's Bundle becomes the arguments that onCreate later reads through
         * injectFragmentArguments_.
         */
        public ResumoCartaoMultiploFragment build() {
            ResumoCartaoMultiploFragment_ fragment_ = new ResumoCartaoMultiploFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The key must match the one injectFragmentArguments_ reads. preencherResumo uses the
         * card's id, so this is expected before build().
         */
        public FragmentBuilder_ cartao(CartaoRecargaVO cartao) {
            args.putSerializable("cartaoRecargaVO", cartao);
            return this;
        }

    }

}
