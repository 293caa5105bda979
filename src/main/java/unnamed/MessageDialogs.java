package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a message in a simple dialog with an OK button. Nothing is shown when the activity is
 * finishing, since a dialog cannot be attached to it any more.
 */
public final class MessageDialogs {

    private MessageDialogs() {
    }

    public static void show(int messageRes, Activity activity) {
        if (activity != null) {
            show(activity.getString(messageRes), activity);
        }
    }

    public static void show(String message, Activity activity) {
        if (activity == null || activity.isFinishing() || message == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
