package unnamed;

import android.view.View;

/**
 * Receives the clicks on the views of a PromptDialog's content (every view with an id).
 */
public interface PromptDialogListener {

    void onButtonClick(PromptDialog sender, View v);
}
