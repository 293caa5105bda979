package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.inbox.model.MdmIdDescription;

/**
 * The choices of an in-app message (InAppManager's dialog): one row per choice. With a single
 * choice a tap reports the choice to the listener at once; with several choices a tap toggles the
 * row and the dialog's send button reads {@link #getSelectedItems()}.
 */
public class InAppListAdapter extends RecyclerView.Adapter<InAppListAdapter.ChoiceHolder> {

    /** Told of each tapped choice. */
    public interface InAppListListener {
        void onItemSelected(MdmIdDescription item);
    }

    private final MdmIdDescription[] items;
    private final boolean multiple;
    private final InAppListListener listener;
    private final Activity activity;
    private final boolean[] selected;

    public InAppListAdapter(MdmIdDescription[] items, Boolean multiple, InAppListListener listener, Activity activity) {
        this.items = items == null ? new MdmIdDescription[0] : items;
        this.multiple = multiple != null && multiple;
        this.listener = listener;
        this.activity = activity;
        this.selected = new boolean[this.items.length];
    }

    public MdmIdDescription[] getSelectedItems() {
        List<MdmIdDescription> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) list.add(items[i]);
        }
        return list.toArray(new MdmIdDescription[0]);
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setCheckMarkDrawable(multiple ? android.R.drawable.checkbox_off_background : 0);
        return new ChoiceHolder(row);
    }

    @Override
    public void onBindViewHolder(final ChoiceHolder holder, int position) {
        final MdmIdDescription item = items[position];
        holder.row.setText(item.getDescription());
        holder.row.setChecked(selected[position]);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) return;
                if (multiple) {
                    selected[at] = !selected[at];
                    notifyItemChanged(at);
                }
                if (listener != null) listener.onItemSelected(items[at]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        final CheckedTextView row;

        ChoiceHolder(CheckedTextView row) {
            super(row);
            this.row = row;
        }
    }
}
