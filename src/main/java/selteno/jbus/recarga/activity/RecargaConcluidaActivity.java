/*
 * Full-screen confirmation screen that shows an optional message; its button handler and Back both
 * start RecargaMainActivity_ with FLAG_ACTIVITY_CLEAR_TOP instead of finishing normally.
 */
package selteno.jbus.recarga.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import selteno.jbus.BaseBelnoRelActivity;

public class RecargaConcluidaActivity extends BaseBelnoRelActivity {

    TextView messageView;

    String message;

    protected void setupViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without a message extra, the text from the layout stays as it is.
        if (message != null) {
            messageView.setText(message);
        }
    }

    /**
     * Takes a View so it can serve as a layout click handler; it never calls the real finish and
     * relies on FLAG_ACTIVITY_CLEAR_TOP to remove this screen when RecargaMainActivity_ is already
     * lower in the task.
     */
    public void finish(View view) {
        RecargaMainActivity_
                .intentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
    }

    @Override
    public void onBackPressed() {
        finish(null);
    }
}
