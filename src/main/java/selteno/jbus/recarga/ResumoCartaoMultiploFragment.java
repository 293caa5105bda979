/*
 * Summary for several cards: after the shared summary is filled, the list gets the current card
 * through its adapter and is set not to act as a scroll container.
 */
package selteno.jbus.recarga;

import com.linearlistview.LinearListView;

import unnamed.CartaoRecargaAdapter;

public class ResumoCartaoMultiploFragment extends ResumoCartaoFragment {

    CartaoRecargaAdapter adapter;

    LinearListView cartoesList;

    @Override
    protected void atualizarLayout() {
        this.adapter.setCartao(this.getCartao());
        this.cartoesList.setAdapter(adapter);
        this.cartoesList.setScrollContainer(false);
    }
}
