/*
 * Card-summary variant: a layout update loads the held card's balance and hides the extra view,
 * and an icon tap shows recharge options.
 */
package selteno.jbus.recarga;

import android.view.View;

import unnamed.BalanceService;

public class ResumoCartaoCittaPagFragment
        extends ResumoCartaoFragment {

    BalanceService balanceService;

    @Override
    protected void atualizarLayout() {
        balanceService.loadBalance(getCartao());

        extraView.setVisibility(View.GONE);
    }

    public void onIconClick() {

        showRechargeOptions(selectedCartao);
    }
}
