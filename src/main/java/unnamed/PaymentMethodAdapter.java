package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;

import java.util.List;

/**
 * Saved payment cards of ManagePaymentMethodActivity, newest first. Each row shows the card's
 * brand, last digits, holder and expiry, with a button that removes the card from the device after
 * a confirmation; the listener then updates the empty state.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    /**
     * Told when the number of cards changed.
     */
    public interface Listener {
        void updateEmptyState();
    }

    private final Context context;
    private final Listener listener;
    private final CardRepository cardRepository;
    private final List<MaskedCreditCardVO> cards;

    public PaymentMethodAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.cardRepository = CardRepositoryFactory.getInstance(context);
        this.cards = cardRepository.getSavedCards();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MaskedCreditCardVO card = cards.get(position);

        holder.numberView.setText(context.getString(R.string.payment_method_number,
                card.issuer != null ? card.issuer : "", card.lastDigits != null ? card.lastDigits : ""));
        holder.holderView.setText(card.cardHolder);
        holder.expiryView.setText(context.getString(R.string.payment_method_expiry,
                card.expire_month != null ? card.expire_month : "", card.expire_year != null ? card.expire_year : ""));
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemove(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    private void confirmRemove(final MaskedCreditCardVO card) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.payment_method_remove_confirm, card.lastDigits))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remove(card);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void remove(MaskedCreditCardVO card) {
        int position = cards.indexOf(card);
        cardRepository.delete(card);
        if (position >= 0) {
            cards.remove(position);
            notifyItemRemoved(position);
        }
        if (listener != null) {
            listener.updateEmptyState();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView numberView;
        final TextView holderView;
        final TextView expiryView;
        final View removeButton;

        ViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.payment_method_number);
            holderView = (TextView) itemView.findViewById(R.id.payment_method_holder);
            expiryView = (TextView) itemView.findViewById(R.id.payment_method_expiry);
            removeButton = itemView.findViewById(R.id.payment_method_remove);
        }
    }
}
