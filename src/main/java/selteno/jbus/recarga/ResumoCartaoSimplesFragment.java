/*
 * Summary for a single card whose layout step hides the balance and detail text and leaves a dash
 * in the balance view.
 */
package selteno.jbus.recarga;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

public class ResumoCartaoSimplesFragment extends ResumoCartaoFragment {

    TextView valorView;

    TextView detalheView;

    @Override
    protected void atualizarLayout() {
        Resources r = this.application.getResources();
        this.valorView.setVisibility(View.GONE);
        this.valorView.setText("-");
        this.detalheView.setVisibility(View.GONE);
    }
}
