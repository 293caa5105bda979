package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of a PromptDialog (or a report dialog): a layout resource, inflated once when the
 * dialog is built.
 */
public class Alert {

    private final int layoutId;
    private View view;

    public Alert(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * @return the inflated content; the same view on every call
     */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
        }
        return view;
    }
}
