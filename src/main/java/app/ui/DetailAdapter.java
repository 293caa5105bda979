/*
 * Shows an array of PaymentCondition entries as rows in a RecyclerView. ProductAdapter builds one
 * per product and passes the product's unread flag as the dark setting. onCreateViewHolder
 * inflates LayoutIds.paymentConditionItem, and DetailViewHolder looks up the three text views once
 * per inflated row. onBindViewHolder then fills in the currency, the formatted amount and the
 * description, and gives all three views the same colour.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.LayoutIds;
import app.carousel.ViewIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.inbox.model.PaymentCondition;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    /**
     * Held by reference and indexed directly by adapter position. getItemCount reports its length,
     * so an empty array yields no rows at all.
     */
    private PaymentCondition items[];
    private boolean dark;

    private Context context;

    public DetailAdapter(PaymentCondition items[], boolean dark, Context context) {
        this.items = items;
        this.dark = dark;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {

        final PaymentCondition paymentCondition = items[position];

        // Uses the pt-BR currency format with the currency symbol blanked, so only the number with
        // Brazilian grouping and decimals remains; for example 1234.5 shows as 1.234,50. The
        // currency itself goes into its own view. A new formatter is built on every bind.
        DecimalFormat df2 = (DecimalFormat) DecimalFormat.getCurrencyInstance(new Locale("pt", "BR"));// gets locale specific symbol
        DecimalFormatSymbols dfs2 = df2.getDecimalFormatSymbols();
        dfs2.setCurrencySymbol("");
        df2.setDecimalFormatSymbols(dfs2);
        String priceText = df2.format(paymentCondition.getAmount());
        holder.getNameText().setText(paymentCondition.getCurrency());
        holder.getValueText().setText(priceText);

        holder.getExtraText().setText(paymentCondition.getDescription());

        // This is an ARGB colour whose 0x96 alpha gives a dimmed black; dark rows use opaque black
        // instead. All three views are coloured on every bind because recycled holders keep the
        // previous row's colour.
        String textColor = "#96000000";
        if (dark) {
            textColor = "#000000";
        }
        holder.getNameText().setTextColor(Color.parseColor(textColor));
        holder.getValueText().setTextColor(Color.parseColor(textColor));
        holder.getExtraText().setTextColor(Color.parseColor(textColor));
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(LayoutIds.paymentConditionItem, parent, false);

        DetailViewHolder viewHolder = new DetailViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView valueText;
        private TextView nameText;
        private TextView extraText;

        DetailViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(ViewIds.priceCurrency);
            valueText = itemView.findViewById(ViewIds.priceAmount);
            extraText = itemView.findViewById(ViewIds.priceDescription);
        }

        public TextView getValueText() {
            return valueText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getExtraText() {
            return extraText;
        }
    }
}
