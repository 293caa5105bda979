/*
 * Keeps a list of pending in-app items in local storage as a JSON array, shows one of them as a
 * dialog over the activity in front, and posts the user's answer to the server. trackActivities
 * must run first, since showItem finds the front activity through the shared tracker and does
 * nothing without it. The dialog is built on the UI thread. Its listeners remove or postpone the
 * stored item and hand the answer to the process methods, which send it from a new thread through
 * the report builders and postReport. Failures are passed to ErrorReporter rather than thrown.
 */
package app.carousel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.storage.LocalStorage;
import app.config2.ActivityTracker;
import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.inbox.model.InAppContent;
import app.inbox.model.MdmIdDescription;
import app.inbox.model.MdmInAppItem;
import app.inbox.model.MdmNotification;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import app.ui.InAppListAdapter;
import app.registration.AppConfig;

public final class InAppManager {
    /**
     * Shared by trackActivities and showItem; it stays null until trackActivities runs, and
     * showItem shows nothing while it is null.
     */
    private static ActivityTracker activityTracker;

    /**
     * Follows the application's activities from now on, so that `showItem` finds the one in front.
     * HandsSdk calls it each time it is configured; the tracker of an earlier call is let go.
     */
    public static void trackActivities(Application application) {
        if (activityTracker != null) application.unregisterActivityLifecycleCallbacks(activityTracker);
        activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Builds the multiple-choice answer as JSON: the notification's campaign, pushset and
     * formatted time, plus the chosen ids in the given order. An empty array still sends an empty
     * list. Nothing is posted when no registration record is stored. Any failure while building or
     * posting is reported instead of thrown, so the background thread that calls this never sees
     * it.
     */
    private static void reportMultiple(MdmNotification notification, String[] itemIds, Context context) {
        JSONObject json = new JSONObject();
        try {
            final DateFormat df = JsonHelper.getDateFormat();
            json.put("campaign", notification.getCampaign());
            json.put("pushset", notification.getPushset());
            json.put("dateTime", df.format(notification.getDateTime()));
            JSONArray jsonArr = new JSONArray();
            for(String itemId: itemIds) {
                jsonArr.put(itemId);
            }
            json.put("itemIds", jsonArr);
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            if(appConfig != null) {
                postReport(json.toString(), appConfig.getConfig().getEndpoint("notificationInAppMultiple", context), context);
            }
        }
        catch(Throwable error) {
            ErrorReporter.reportError(error, "mdm-inapp", 4);
        }
    }

    /**
     * Same payload as reportMultiple but with one itemId string, posted to the single-choice
     * endpoint.
     */
    private static void reportSingle(MdmNotification notification, String itemId, Context context) {
        JSONObject json = new JSONObject();
        try {
            final DateFormat df = JsonHelper.getDateFormat();
            json.put("campaign", notification.getCampaign());
            json.put("pushset", notification.getPushset());
            json.put("dateTime", df.format(notification.getDateTime()));
            json.put("itemId", itemId);
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            if(appConfig != null) {
                postReport(json.toString(), appConfig.getConfig().getEndpoint("notificationInAppSingle", context), context);
            }
        }
        catch(Throwable error) {
            ErrorReporter.reportError(error, "mdm-inapp", 4);
        }
    }

    /**
     * Sends the typed answer under "text" to the text endpoint exactly as the user left it, so an
     * empty field sends an empty string.
     */
    private static void reportText(MdmNotification notification, String text, Context context) {
        JSONObject json = new JSONObject();
        try {
            final DateFormat df = JsonHelper.getDateFormat();
            json.put("campaign", notification.getCampaign());
            json.put("pushset", notification.getPushset());
            json.put("dateTime", df.format(notification.getDateTime()));
            json.put("text", text);
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            if(appConfig != null) {
                postReport(json.toString(), appConfig.getConfig().getEndpoint("notificationInAppText", context), context);
            }
        }
        catch(Throwable error) {
            ErrorReporter.reportError(error, "mdm-inapp", 4);
        }
    }

    /**
     * Posts fire-and-forget: the callback ignores success, error and finish, so a failed post is
     * neither retried nor reported here. Only an exception thrown by postJson itself reaches the
     * catch, where it is wrapped with a message before reporting.
     */
    private static void postReport(String data, String endpoint, Context context) {
        try
        {
            HttpClient.postJson(context, data, endpoint, HttpClient.HttpMethod.POST, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject result) {}
                @Override
                public void onError(int errorCode) {}
                @Override
                public void onFinished() { }
            });
        }
        catch(Throwable error)
        {
            ErrorReporter.reportError(new Throwable("Could not save push report in queue.", error), "mdm-inapp", 4);
        }
    }

    /**
     * Prepends the new item, so the stored list runs newest first. No check for an existing id is
     * made: adding an id twice stores two entries, findItem then returns the newer one, and
     * removeItem drops both.
     */
    public static void addItem(MdmInAppItem item, Context context) {
        MdmInAppItem[] existing = loadItems(context);
        JSONArray json = new JSONArray();
        final JSONObject itemJson = item.toJson();
        json.put(itemJson);
        for(MdmInAppItem record: existing) {
            json.put(record.toJson());
        }
        final String content = json.toString();
        // The storage key is the item type name plus "[]", and every read and write in this class
        // uses it, so they all work on one list.
        LocalStorage.save(context.getApplicationContext(), content, MdmInAppItem.typeName() + "[]");
    }

    /**
     * Matches on the notification id and returns the first hit, which is the most recently added
     * copy. Returns null when no stored item has the id.
     */
    public static MdmInAppItem findItem(String id, Context context) {
        MdmInAppItem[] existing = loadItems(context);
        for(MdmInAppItem item: existing) {
            if(item.getNotification().getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Content that does not parse as a JSON array counts as an empty list. Each entry is parsed on
     * its own, and one that fails is reported and skipped, so a single bad record does not hide
     * the rest.
     */
    public static MdmInAppItem[] loadItems(Context context) {
        final String storageContent = LocalStorage.load(context.getApplicationContext(), MdmInAppItem.typeName() + "[]");
        JSONArray storageJson;
        try {
            storageJson = new JSONArray(storageContent);
        }
        catch(JSONException error) {
            storageJson = new JSONArray();
        }
        List<MdmInAppItem> result = new ArrayList<>();
        for(int i = 0; i < storageJson.length(); i++) {
            try
            {
                JSONObject obj = storageJson.getJSONObject(i);
                MdmInAppItem item = new MdmInAppItem(obj);
                result.add(item);
            }
            catch(Throwable error) {
                ErrorReporter.reportError(error, "mdm-inapp", 4);
            }
        }
        return result.toArray(new MdmInAppItem[0]);
    }

    /**
     * Runs the report on a new thread, so the click listeners that call it do no network work on
     * the UI thread. The call returns at once without waiting for the post.
     */
    public static void processMultiple(final MdmNotification notification, final String[] itemIds, final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    reportMultiple(notification, itemIds, context);
                }
                catch(Throwable error) {
                    ErrorReporter.reportError(new Throwable("Could not process multiple.", error), "mdm-inapp", 4);
                }
            }
        }.start();
    }

    /**
     * Same threading as processMultiple, for one chosen id.
     */
    public static void processSingle(final MdmNotification notification, final String itemId, final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    reportSingle(notification, itemId, context);
                }
                catch(Throwable error) {
                    ErrorReporter.reportError(new Throwable("Could not process single.", error), "mdm-inapp", 4);
                }
            }
        }.start();
    }

    /**
     * Same threading as processMultiple, for the typed text.
     */
    public static void processText(final MdmNotification notification, final String text, final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    reportText(notification, text, context);
                }
                catch(Throwable error) {
                    ErrorReporter.reportError(new Throwable("Could not process text.", error), "mdm-inapp", 4);
                }
            }
        }.start();
    }

    /**
     * Rewrites the stored list without any entry whose notification id equals the given item's.
     * When none matches, the list is saved back unchanged.
     */
    public static void removeItem(MdmInAppItem item, Context context) {
        MdmInAppItem[] existing = loadItems(context);
        JSONArray json = new JSONArray();
        for(MdmInAppItem record: existing) {
            if(!record.getNotification().getId().equals(item.getNotification().getId())) {
                json.put(record.toJson());
            }
        }
        final String content = json.toString();
        LocalStorage.save(context.getApplicationContext(), content, MdmInAppItem.typeName() + "[]");
    }

    /**
     * Shows the item only while the tracker reports the app visible, using the activity it holds
     * as current. Otherwise the call returns without showing or storing anything.
     */
    public static void showItem(MdmInAppItem item) {
        if(activityTracker != null && activityTracker.isAppVisible()) {
            showItemOnUiThread(item, activityTracker.getCurrentActivity());
        }
    }

    /**
     * Dialog views must be built on the UI thread, so the InAppDialog runnable is posted there.
     * This method returns before the dialog appears.
     */
    public static void showItemOnUiThread(MdmInAppItem item, Activity activity) {
        activity.runOnUiThread(new InAppDialog(item, activity));
    }

    /**
     * Swaps the given item in at the position of each stored entry with the same notification id,
     * keeping the order. It does not insert: when no entry matches, the given item is not saved.
     */
    public static void updateItem(MdmInAppItem item, Context context) {
        MdmInAppItem[] existing = loadItems(context);
        JSONArray json = new JSONArray();
        for(MdmInAppItem record: existing) {
            if(!record.getNotification().getId().equals(item.getNotification().getId())) {
                json.put(record.toJson());
            }
            else {
                json.put(item.toJson());
            }
        }
        final String content = json.toString();
        LocalStorage.save(context.getApplicationContext(), content, MdmInAppItem.typeName() + "[]");
    }

    /**
     * Builds and shows the dialog for one item. The listeners it creates get this object as owner,
     * so they can reach the item and the activity.
     */
    static class InAppDialog implements Runnable {
        final MdmInAppItem item;
        final Activity activity;
        InAppDialog(MdmInAppItem item, Activity activity) {
            this.item = item;
            this.activity = activity;
        }
        @Override
        public void run() {
            try {
                InAppContent content = item.getNotification().getContent().getInAppContent();
                View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialogLayout, null);
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                // The action button gets a listener in every case, but it is made visible and
                // labeled only when button text is given.
                Button actionButton = dialogView.findViewById(ViewIds.actionButton);
                if(content.getButtonText() != null) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(content.getButtonText());
                }
                // A TEXT item shows an input field, and the action button sends what was typed;
                // any other type shows a list of choices instead.
                if(content.getType().equals(InAppContent.InAppContentType.TEXT)) {
                    EditText inputField = dialogView.findViewById(ViewIds.inputText);
                    inputField.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new InAppTextClickListener(this, inputField, dialog));
                } else {
                    // With MULTIPLE the user picks several entries and sends them with the action
                    // button. For other list types the adapter reports a pick through
                    // InAppSelectionCallback, which answers at once.
                    Boolean multiple = content.getType().equals(InAppContent.InAppContentType.MULTIPLE);
                    InAppListAdapter adapter = new InAppListAdapter(content.getItems(), multiple, new InAppSelectionCallback(this, multiple, dialog), activity);
                    RecyclerView listView = dialogView.findViewById(ViewIds.itemList);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    listView.setLayoutManager(new LinearLayoutManager(activity));
                    // The send listener is attached in both list modes, so in single-choice mode
                    // the button sends whatever the adapter reports as selected.
                    actionButton.setOnClickListener(new InAppSendClickListener(this, adapter, dialog));
                }
                // Cancel and later buttons appear only when their text is given. Only these
                // listeners remove the item, so a dialog closed any other way leaves it stored.
                if(content.getCancelText() != null) {
                    Button cancelButton = dialogView.findViewById(ViewIds.cancelButton);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(content.getCancelText());
                    cancelButton.setOnClickListener(new InAppCancelClickListener(this, dialog));
                }
                if(content.getLaterText() != null) {
                    Button laterButton = dialogView.findViewById(ViewIds.laterButton);
                    laterButton.setVisibility(View.VISIBLE);
                    laterButton.setText(content.getLaterText());
                    laterButton.setOnClickListener(new InAppLaterClickListener(this, dialog));
                }
                TextView title = dialogView.findViewById(ViewIds.titleView);
                title.setText(content.getTitle());
                TextView message = dialogView.findViewById(ViewIds.messageView);
                message.setText(content.getBody());
                // A transparent window background lets the inflated layout draw its own shape. A
                // failure here is ignored, so the dialog is still shown.
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                catch(Throwable error) {} // ignore
                dialog.show();
            }
            catch(Throwable error) {
                // Any failure while building the dialog is reported and no dialog appears; the
                // item stays in storage.
                ErrorReporter.reportError(new Throwable("Could not save push report in queue.", error), "mdm-inapp", 4);
            }
        }

        /**
         * Answers a TEXT item: reports the typed text, removes the item from storage and closes
         * the dialog.
         */
        static class InAppTextClickListener implements View.OnClickListener {
            final InAppDialog owner;
            final EditText text;
            final AlertDialog dialog;
            InAppTextClickListener(InAppDialog owner, EditText text, AlertDialog dialog) {
                this.owner = owner;
                this.text = text;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                // The notification object is handed to the report thread before removeItem runs.
                // Removal only rewrites storage, so it does not change what is sent.
                processText(owner.item.getNotification(), text.getText().toString(), owner.activity.getApplicationContext());
                removeItem(owner.item, owner.activity.getApplicationContext());
                dialog.dismiss();
            }
        }

        /**
         * Receives picks from the list adapter. Only single-choice mode acts on them, since in
         * multiple mode the selection is sent by the action button.
         */
        static class InAppSelectionCallback implements InAppListAdapter.InAppListListener {
            final InAppDialog owner;
            final Boolean multiple;
            final AlertDialog dialog;
            InAppSelectionCallback(InAppDialog owner, Boolean multiple, AlertDialog dialog) {
                this.owner = owner;
                this.multiple = multiple;
                this.dialog = dialog;
            }
            @Override
            public void onItemSelected(MdmIdDescription item) {
                if(!multiple) { // a single choice is reported as soon as it is picked
                    removeItem(owner.item, owner.activity.getApplicationContext());
                    processSingle(owner.item.getNotification(), item.getId(), owner.activity.getApplicationContext());
                    dialog.dismiss();
                }
            }
        }

        /**
         * Collects the ids of every entry the adapter marks selected, in the adapter's order, and
         * sends them as one multiple report; with nothing selected an empty list is sent. The item
         * is then removed and the dialog closed.
         */
        static class InAppSendClickListener implements View.OnClickListener {
            final InAppDialog owner;
            final InAppListAdapter adapter;
            final AlertDialog dialog;
            InAppSendClickListener(InAppDialog owner, InAppListAdapter adapter, AlertDialog dialog) {
                this.owner = owner;
                this.adapter = adapter;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                List<String> itemIds = new ArrayList<>();
                MdmIdDescription[] selectedItems = adapter.getSelectedItems();
                for(MdmIdDescription descriptor: selectedItems) {
                    itemIds.add(descriptor.getId());
                }
                processMultiple(owner.item.getNotification(), itemIds.toArray(new String[0]), owner.activity.getApplicationContext());
                removeItem(owner.item, owner.activity.getApplicationContext());
                dialog.dismiss();
            }
        }

        /**
         * Drops the item for good: it is removed from storage and nothing is reported to the
         * server.
         */
        static class InAppCancelClickListener implements View.OnClickListener {
            final InAppDialog owner;
            final AlertDialog dialog;
            InAppCancelClickListener(InAppDialog owner, AlertDialog dialog) {
                this.owner = owner;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                removeItem(owner.item, owner.activity.getApplicationContext());
                dialog.dismiss();
            }
        }

        /**
         * The first postponement stamps the current time on the item object itself and stores it
         * through updateItem, so a later showing of the stored item sees the date.
         */
        static class InAppLaterClickListener implements View.OnClickListener {
            final InAppDialog owner;
            final AlertDialog dialog;
            InAppLaterClickListener(InAppDialog owner, AlertDialog dialog) {
                this.owner = owner;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                // first "later" postpones the item, a second one drops it
                if(owner.item.getDateLater() == null) {
                    owner.item.setDateLater(new Date());
                    updateItem(owner.item, owner.activity.getApplicationContext());
                }
                else {
                    removeItem(owner.item, owner.activity.getApplicationContext());
                }
                dialog.dismiss();
            }
        }
    }
}
