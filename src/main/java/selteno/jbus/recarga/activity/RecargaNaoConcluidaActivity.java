/*
 * Shows how a recharge ended. The icon reflects completed, the text shows message when one is
 * given, and leaving by button or by back reopens the main recharge screen.
 */
package selteno.jbus.recarga.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;

public class RecargaNaoConcluidaActivity extends BaseBelnoRelActivity {

    protected boolean completed = true;
    protected String message;

    protected ImageView iconView;

    protected TextView messageView;


    protected void setupViews() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (message != null) {
            messageView.setText(message);
        }

        if (completed) {
            iconView.setBackgroundResource(R.drawable.ic_tutorial_3);
        } else {
            iconView.setBackgroundResource(R.drawable.ic_failure);
        }
    }


    /**
     * Opens the main screen with CLEAR_TOP, so if it is already in the task, this screen and any
     * others above it are closed.
     */
    public void finish(View view) {
        RecargaMainActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    @Override
    public void onBackPressed() {
        finish(null);
    }
}
