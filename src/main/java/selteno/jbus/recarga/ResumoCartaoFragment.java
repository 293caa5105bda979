/*
 * Shows a summary of one recharge card and hosts a child fragment with its recharge options.
 * Subclasses bind the views and services, then call preencherResumo. preencherResumo reloads the
 * card from the repository, fills the nickname and number, hides the extra text, asks for the
 * options and lets atualizarLayout finish the layout. showRechargeOptions needs the child fragment
 * manager that preencherResumo stores first.
 */
package selteno.jbus.recarga;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.fragment.RechargeOptionsFragment;
import selteno.jbus.recarga.fragment.RechargeOptionsFragment_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;

import java.text.SimpleDateFormat;

import unnamed.AvailabilityService;
import unnamed.CartaoRepository;
import unnamed.TextFormatter;

public abstract class ResumoCartaoFragment extends Fragment {

    AvailabilityService dataManager;

    CittaBusApplication application;

    CartaoRepository cartaoRepository;

    TextView numeroView;

    TextView apelidoView;

    TextView extraView;

    ImageView iconView;

    FrameLayout optionsContainer;

    RechargeOptionsFragment rechargeOptionsFragment;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Set in preencherResumo. If showRechargeOptions runs while it is still null, the exception is
     * caught and the options container is hidden.
     */
    private FragmentManager fragmentManager;

    /**
     * The card the options fragment was built or last refreshed for, compared with the incoming
     * card in showRechargeOptions.
     */
    protected CartaoRecargaVO selectedCartao = null;

    public CartaoRecargaVO cartao;

    /**
     * Needs cartao set, since its id drives the lookup, and the views bound. The repository's
     * result replaces the card passed in, so later steps and getCartao see it.
     */
    public void preencherResumo() {
        fragmentManager = getChildFragmentManager();

        this.cartao = this.cartaoRepository.findById(this.cartao.id);

        Resources r = this.application.getResources();

        if(TextFormatter.isEmpty(this.cartao.apelido)) {
            this.apelidoView.setText(R.string.cards_title_not_configured);
        } else {
            this.apelidoView.setText(String.format(r.getString(R.string.cards_title), this.cartao.apelido));
        }

        // With no matching city, the raw number is shown unformatted.
        CidadeDisponivelRecargaCittaPagVO cidadeCittapag = this.dataManager.getAvailability().getCidadeCittapag(this.cartao.cidadeId);

        if (cidadeCittapag != null) {
            this.numeroView.setText(cidadeCittapag.getFormattedCardNumber(this.cartao.numero));
        } else {
            this.numeroView.setText(this.cartao.numero);
        }

        this.extraView.setVisibility(View.GONE);

        // The subclasses in this package post this call to the main looper, so the options are
        // added after atualizarLayout has run.
        this.showRechargeOptions(cartao);

        this.atualizarLayout();
    }

    protected abstract void atualizarLayout();

    public CartaoRecargaVO getCartao() {
        return this.cartao;
    }

    /**
     * The first call builds the options fragment and places it in recharge_options_frame. Later
     * calls only refresh it when the city id and number match; a different card leaves it as is.
     * An exception clears the fragment and hides the container, so the next call builds again.
     */
    protected void showRechargeOptions(CartaoRecargaVO cartao) {
        if (optionsContainer != null) {
            optionsContainer.setVisibility(View.VISIBLE);
        }
        try {
            if (rechargeOptionsFragment == null) {
                selectedCartao = cartao;
                new RechargeOptionsFragment_();
                rechargeOptionsFragment = RechargeOptionsFragment_.builder().withCartaoRecarga(cartao).build();

                // Without a container the fragment is still kept, so later calls take the refresh
                // branch.
                if(optionsContainer != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.recharge_options_frame, rechargeOptionsFragment, "fragment_container");
                    ft.commit();
                }
            }
            // Same card: refresh the options already shown
            else if (cartao.cidadeId == selectedCartao.cidadeId && cartao.numero.equals(selectedCartao.numero)) {
                selectedCartao = cartao;
                rechargeOptionsFragment.setCartaoRecarga(cartao);
                rechargeOptionsFragment.updateBalance(true);
            }
        } catch (Exception e) {
            Log.e("ResumoCartaoFragment", "Could not show recharge options", e);
            rechargeOptionsFragment = null;
            if (optionsContainer != null) {
                optionsContainer.setVisibility(View.GONE);
            }
        }
    }
}
