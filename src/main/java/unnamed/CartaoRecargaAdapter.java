package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import selteno.jbus.recarga.SaldoCarteiraView;
import selteno.jbus.recarga.SaldoCarteiraView_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.ICarteiraCartao;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet rows of a card with several wallets (ResumoCartaoMultiploFragment's list): one
 * SaldoCarteiraView per wallet, the CittaPag wallets first, then the others.
 */
public class CartaoRecargaAdapter extends BaseAdapter {

    private final Context context;
    private final List<ICarteiraCartao> carteiras = new ArrayList<ICarteiraCartao>();

    public CartaoRecargaAdapter(Context context) {
        this.context = context;
    }

    public void setCartao(CartaoRecargaVO cartao) {
        carteiras.clear();
        if (cartao != null) {
            if (cartao.carteirasCittaPag != null) {
                carteiras.addAll(cartao.carteirasCittaPag);
            }
            if (cartao.carteiras != null) {
                carteiras.addAll(cartao.carteiras);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carteiras.size();
    }

    @Override
    public ICarteiraCartao getItem(int position) {
        return carteiras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaldoCarteiraView view;
        if (convertView instanceof SaldoCarteiraView) {
            view = (SaldoCarteiraView) convertView;
        } else {
            view = SaldoCarteiraView_.create(context);
            // LinearListView adds the rows with their own layout params.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        view.bindCarteira(getItem(position));
        return view;
    }
}
