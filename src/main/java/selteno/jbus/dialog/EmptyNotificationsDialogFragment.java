package selteno.jbus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import selteno.jbus.R;

/**
 * Stands in for NotificationsDialogFragment when a details screen has no messages: says so, with
 * a single button that only closes it.
 */
public class EmptyNotificationsDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.empty_notifications_title);
		builder.setMessage(R.string.empty_notifications_message);
		// OK just dismisses, which the dialog does by itself after the click.
		builder.setPositiveButton(android.R.string.ok, null);
		return builder.create();
	}

}
