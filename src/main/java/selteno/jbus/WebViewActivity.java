/*
 * Shows a web page in a WebView, chosen by the data URI of the launching intent. loadIntentPage
 * strips a configured prefix from the data string and picks a title and a tracking event from
 * substrings of what remains. It then enables JavaScript and DOM storage and loads the page, so
 * the webView field must be set first. The back key steps back through the page history before
 * leaving, and the home button finishes the activity.
 */
package selteno.jbus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import unnamed.Tracker;

public class WebViewActivity extends BaseBelnoRelActivity {

    /**
     * Must be assigned before loadIntentPage or onKeyDown runs, since both dereference it.
     */
    WebView webView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing when the intent has no data URI, so no title is set and no page loads.
     */
    public void loadIntentPage() {
        if (getIntent().getData() != null) {
            String url;

            // keep only the part after the configured prefix, if present
            String[] parts = getIntent().getDataString().split(getString(R.string.webview_url_prefix));

            // String.split treats the prefix as a regular expression. When the data starts with
            // the prefix, parts is an empty string followed by the address, so parts[1] is loaded;
            // without the prefix the length is 1 and the whole string is kept.
            if (parts.length > 1)
                url = parts[1];
            else
                url = getIntent().getDataString();
            // The checks run in this order and the first matching substring wins; only these four
            // cases send a tracking event, and the default title sends none.
            if (url.contains("termos")) {
                setTitle(R.string.webview_title_terms);
                Tracker.get(this).track(EventCategory.UI_ACTION, EventAction.ACTION_LINK_PRESS, EventLabel.LABEL_TERMS);
            } else if (url.contains("politica")) {
                setTitle(R.string.webview_title_privacy);
                Tracker.get(this).track(EventCategory.UI_ACTION, EventAction.ACTION_LINK_PRESS, EventLabel.LABEL_PRIVACY);
            } else if (url.contains("ajuda")) {
                setTitle(R.string.webview_title_help);
                Tracker.get(this).track(EventCategory.UI_ACTION, EventAction.ACTION_LINK_PRESS, EventLabel.LABEL_HELP);
            } else if (url.contains("survey")) {
                setTitle(R.string.webview_title_survey);
                Tracker.get(this).track(EventCategory.UI_ACTION, EventAction.ACTION_LINK_PRESS, EventLabel.LABEL_SURVEY);
            } else {
                setTitle(R.string.webview_title_default);
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the WebView has no history left does the key fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
