/*
 * Handles the broadcast sent when a notification is tapped. It takes a web view either from an MDM
 * notification, recording the open first, or from plain intent extras. It then opens that web view
 * in the inbox screen, or launches the app and shows the built URL in a Custom Tab.
 */
package br.com.quadevo.mdm.libs.android.notification.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity;

import app.carousel.MdmPushHandler;

import app.inbox.model.MdmNotification;
import app.inbox.model.MdmWebView;
import app.inbox.model.TabSelection;

public class MDMNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras() != null) {
            MdmWebView webView = null;
            TabSelection tabSelection = null;
            boolean showExtraWebview = false;
            boolean isAutoRedirect = false;

            // An MDM notification takes precedence. Its inbox channel decides whether the inbox
            // screen is used, and auto-redirect stays false in this branch.
            if (MdmPushHandler.isMdmNotification(intent)) {
                MdmNotification notification = MdmPushHandler.getNotification(intent);
                MdmPushHandler.registerOpen(notification, null, false, context);
                webView = notification.getContent().getWebView();
                tabSelection = notification.getContent().getTabSelection();
                showExtraWebview = notification.hasChannel(MdmNotification.MdmChannel.INBOX);
            } else if (MdmPushHandler.hasWebView(intent)) {
                webView = MdmPushHandler.getWebView(intent);
                showExtraWebview = MdmPushHandler.isShowExtraWebview(intent);
                isAutoRedirect = MdmPushHandler.isAutoRedirect(intent);
            }

            // Without a web view there is no URL to open, so nothing is launched.
            if (webView == null) {
                return;
            }

            // The redirect URL is taken from the web view's URL and expanded by buildUrl with the
            // application context. The Custom Tab branch opens the result.
            String webViewRedirectUrl = MdmPushHandler.getRedirectUrl(webView.getUrl());
            String output = MdmPushHandler.buildUrl(context.getApplicationContext(), webViewRedirectUrl);

            if (showExtraWebview) {
                Intent it = new Intent(context.getApplicationContext(), MDMInboxActivity.class);
                it.putExtra("webview_intent_key", webView);
                if (tabSelection != null) {
                    it.putExtra("inbox_config_key", tabSelection);
                }
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else {
                // Unless auto-redirect is set, the app's launcher activity is started before the
                // Custom Tab. If the package has no launch intent, only the tab opens.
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

                // The tab is launched from a non-activity context, so its intent also needs a new
                // task.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(output));
            }
        }
    }
}
