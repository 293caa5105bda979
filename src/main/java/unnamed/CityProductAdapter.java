package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import selteno.jbus.recarga.adapter.CidadeDisponivelRecargaView;
import selteno.jbus.recarga.adapter.CidadeDisponivelRecargaView_;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;

import java.util.ArrayList;
import java.util.List;

/**
 * List of RecargaAdicionarCartaoFragment under the city spinner: the add-card form
 * (CidadeDisponivelRecargaView) of the chosen city. clear() empties it when another city is
 * chosen. The form's context is the hosting activity, which hears of an added card through
 * CidadeDisponivelRecargaView.CardAddedListener.
 */
public class CityProductAdapter extends BaseAdapter {

    private final Context context;
    private final List<CidadeDisponivelRecargaCittaPagVO> cidades = new ArrayList<CidadeDisponivelRecargaCittaPagVO>();

    public CityProductAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        cidades.clear();
        notifyDataSetChanged();
    }

    public void setCity(CidadeDisponivelRecargaCittaPagVO cidade) {
        cidades.clear();
        if (cidade != null) {
            cidades.add(cidade);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cidades.size();
    }

    @Override
    public CidadeDisponivelRecargaCittaPagVO getItem(int position) {
        return cidades.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = cidades.get(position).getId();
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CidadeDisponivelRecargaView view;
        if (convertView instanceof CidadeDisponivelRecargaView) {
            view = (CidadeDisponivelRecargaView) convertView;
        } else {
            view = CidadeDisponivelRecargaView_.create(context);
            // LinearListView adds the rows with their own layout params.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        view.bind(getItem(position));
        return view;
    }
}
