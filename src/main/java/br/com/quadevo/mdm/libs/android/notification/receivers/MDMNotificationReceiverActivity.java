/*
 * Does the same work as the notification broadcast receiver, but as an activity that is started by
 * a notification tap and has no screen of its own. It records the open together with an optional
 * item id and cancels the carousel notification whose id is given. It then opens the inbox screen
 * or launches the app plus a Custom Tab, and finishes itself on both the early and the normal
 * exit.
 */
package br.com.quadevo.mdm.libs.android.notification.receivers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationManagerCompat;

import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity;

import app.carousel.MdmPushHandler;

import app.inbox.model.MdmNotification;
import app.inbox.model.MdmWebView;
import app.inbox.model.TabSelection;

public class MDMNotificationReceiverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every launch below goes through the application context rather than this activity, so
        // each started intent sets FLAG_ACTIVITY_NEW_TASK.
        final Context context = getApplicationContext();
        Intent intent = getIntent();

        if(intent.getExtras() != null) {
            MdmWebView webView = null;
            TabSelection tabSelection = null;
            boolean showExtraWebview = false;
            boolean isAutoRedirect = false;

            if (MdmPushHandler.isMdmNotification(intent)) {
                MdmNotification notification = MdmPushHandler.getNotification(intent);
                // The item id may be absent, in which case null is passed to registerOpen.
                String itemId = intent.getStringExtra("item_id_intent_key");
                MdmPushHandler.registerOpen(notification, itemId, false, context);
                webView = notification.getContent().getWebView();
                tabSelection = notification.getContent().getTabSelection();
                showExtraWebview = notification.hasChannel(MdmNotification.MdmChannel.INBOX);
            } else if (MdmPushHandler.hasWebView(intent)) {
                webView = MdmPushHandler.getWebView(intent);
                showExtraWebview = MdmPushHandler.isShowExtraWebview(intent);
                isAutoRedirect = MdmPushHandler.isAutoRedirect(intent);
            }

            // -1 is the default when no carousel id was sent. Only a real id triggers the cancel,
            // which removes the carousel from the shade once one of its items is tapped.
            int id = intent.getIntExtra("CAROUSEL_NOTIFICATION_ID_KEY", -1);

            if (id != -1) {
                // A failing cancel does not stop the flow.
                try {
                    NotificationManagerCompat.from(context).cancel(id);
                } catch (Exception e) {
                }
            }

            // With no web view there is nothing to open. The activity finishes at once so it does
            // not stay on screen.
            if (webView == null) {
                this.finish();
                return;
            }

            String webViewRedirectUrl = MdmPushHandler.getRedirectUrl(webView.getUrl());
            String output = MdmPushHandler.buildUrl(context.getApplicationContext(), webViewRedirectUrl);

            // The inbox channel, or the show-extra-webview extra, sends the web view to the inbox
            // screen, along with the tab selection when one exists.
            if (showExtraWebview) {
                Intent it = new Intent(context.getApplicationContext(), MDMInboxActivity.class);
                it.putExtra("webview_intent_key", webView);
                if (tabSelection != null) {
                    it.putExtra("inbox_config_key", tabSelection);
                }
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else {
                // Unless auto-redirect is set, the app's launcher activity is opened first so that
                // the Custom Tab appears above it.
                if (!isAutoRedirect) {
                    Intent launchIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .build();

                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(output));
            }
        }

        // The activity is reached on the normal path as well as when there are no extras, and is
        // closed in both cases.
        this.finish();
    }
}
