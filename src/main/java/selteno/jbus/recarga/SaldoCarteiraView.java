/*
 * Shows a wallet's name with its balance view hidden. SaldoCarteiraView_ assigns the application
 * and views, so bindCarteira needs an instance whose onFinishInflate has run, such as one from
 * SaldoCarteiraView_.create.
 */
package selteno.jbus.recarga;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.recarga.rest.data.ICarteiraCartao;

public class SaldoCarteiraView extends LinearLayout {
    CittaBusApplication application;

    TextView balanceView;

    TextView nomeView;

    public SaldoCarteiraView(Context context) {
        super(context);
    }

    public void bindCarteira(ICarteiraCartao carteira) {
        Resources r = this.application.getResources();

        // INVISIBLE keeps the balance view's space in the layout, unlike GONE.
        this.balanceView.setVisibility(View.INVISIBLE);
        this.nomeView.setText(carteira.getNome());
    }
}
