package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.stops.fragment.predictionsFragment.reports.NotificationType;
import selteno.jbus.stops.fragment.predictionsFragment.reports.holders.DialogHolderBase;
import selteno.jbus.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The "send a report" dialog of the stop predictions and route monitor screens. The user picks a
 * kind of report (the kinds depend on the DialogType, see NotificationHelper) and may add a text;
 * on "send" the report is built by a DialogHolderBase from the signed-in user, the location and
 * the stop, service and vehicle given here, and handed to the listener, which sends it. Reports
 * need a signed-in user: without one the dialog only says so.
 */
public class ReportDialog {

    /**
     * Receives a report ready to be sent.
     */
    public interface OnReportListener {
        void onReport(View view, NotificationData notification);
    }

    /**
     * The route monitor's name for the same listener.
     */
    public interface ReportDialogListener extends OnReportListener {
    }

    private final Activity activity;
    private final SessionManager sessionManager;
    private final List<NotificationType> types;
    private final DialogHolderBase holder;
    private final OnReportListener listener;

    private View view;
    private AlertDialog controller;

    public ReportDialog(Activity activity, DialogHolderBase.DialogType dialogType, StopData stop,
                        OnReportListener listener, SessionManager sessionManager) {
        this(activity, dialogType, stop, null, null, listener, sessionManager);
    }

    public ReportDialog(Activity activity, DialogHolderBase.DialogType dialogType, StopData stop,
                        ServiceData service, VehicleData vehicle, OnReportListener listener,
                        SessionManager sessionManager) {
        this.activity = activity;
        this.sessionManager = sessionManager;
        this.listener = listener;
        this.types = NotificationHelper.typesFor(dialogType);

        this.holder = new DialogHolderBase(activity, sessionManager);
        this.holder.stop = stop;
        this.holder.service = service;
        this.holder.vehicle = vehicle;
        this.holder.dialog = this;
        this.holder.callback = new NotificationHelper.Callback() {
            @Override
            public void onNotificationReady(View view, NotificationData notification) {
                if (ReportDialog.this.listener != null) {
                    ReportDialog.this.listener.onReport(view, notification);
                }
            }
        };
    }

    /**
     * Same as show().
     */
    public void open() {
        show();
    }

    /**
     * Opens a new dialog, with the kind list reset and the text empty.
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (!hasSignedInUser()) {
            MessageDialogs.show(R.string.report_login_required, activity);
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
        Spinner typeSpinner = (Spinner) content.findViewById(R.id.report_type_spinner);
        List<String> labels = new ArrayList<String>();
        for (NotificationType type : types) {
            labels.add(activity.getString(NotificationHelper.labelOf(type)));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        holder.view = content;
        holder.handleView(content);
    }

    /**
     * Builds the dialog around the given content; getController().show() shows it.
     */
    public void attach(View content) {
        this.view = content;
        this.controller = new AlertDialog.Builder(activity)
                .setTitle(R.string.report_title)
                .setView(content)
                .setPositiveButton(R.string.report_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                })
                .setNegativeButton(R.string.report_cancel, null)
                .create();
    }

    /**
     * The dialog built by the last attach(), or null before the first one.
     */
    public AlertDialog getController() {
        return controller;
    }

    private void submit() {
        Spinner typeSpinner = (Spinner) view.findViewById(R.id.report_type_spinner);
        EditText textInput = (EditText) view.findViewById(R.id.report_text);
        int position = typeSpinner.getSelectedItemPosition();
        if (position < 0 || position >= types.size()) {
            return;
        }
        NotificationType type = types.get(position);
        String text = textInput.getText().toString().trim();

        NotificationData notification = holder.buildNotification(
                NotificationHelper.typeOf(type), NotificationHelper.detailOf(type), text);
        if (notification == null) {
            // The user signed out while the dialog was open.
            Toast.makeText(activity, R.string.report_login_required, Toast.LENGTH_LONG).show();
            return;
        }
        holder.callback.onNotificationReady(view, notification);
    }

    private boolean hasSignedInUser() {
        if (sessionManager == null) {
            return false;
        }
        User user = sessionManager.getCurrentUser();
        return user != null && user.getUserData() != null && user.getUserData().getId() > 0;
    }
}
