/*
 * Runs a debit-card payment page inside a WebView and turns its outcome into an activity result
 * for the caller. onCreate shows a progress dialog, exposes a JsBridge to the page's scripts under
 * the name androidJSInterface, and loads the url field, which must already hold the address when
 * onCreate reaches loadUrl. Every page start restarts a countdown and replaces the progress
 * dialog, and every page finish cancels the countdown. The activity ends when the page calls
 * success or fail on the bridge, a load error occurs, the countdown expires, a script closes the
 * window, or Back is pressed with no page history; most of these paths put an extra_message string
 * in the result intent.
 */
package selteno.jbus.recarga.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.Logger;

public class DebitCardWebViewActivity extends BaseBelnoRelActivity {

    /**
     * Page address passed to loadUrl in onCreate; nothing in this class assigns it, so it has to
     * be set (for example from intent extras) before onCreate runs, otherwise loadUrl is given
     * null.
     */
    protected String url;

    protected WebView webView;

    protected JsBridge jsBridge;
    /**
     * Replaced on each page start, so only the most recent dialog is tracked and dismissed by
     * onPageFinished and onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Created by the first startTimeoutTimer call and reused by later calls; timerRunning records
     * whether it was started and is cleared on expiry or before a restart.
     */
    CountDownTimer timeoutTimer;
    boolean timerRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_webview);
        webView = (WebView) findViewById(R.id.webView);

        final Activity activity = this;

        // JavaScript must be enabled for the page to call the bridge methods at all.
        webView.getSettings().setJavaScriptEnabled(true);
        new ActivityHelper.Builder(this).show();
        // This first dialog covers the time until the first onPageStarted, which dismisses it and
        // shows its own.
        progressDialog = ProgressDialog.show(activity, "Pagamento cartão de débito", "Iniciando processo...");

        jsBridge = new JsBridge(this);
        // Page scripts reach success and fail through the global object androidJSInterface; only
        // methods annotated with @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(jsBridge, "androidJSInterface");

        webView.setWebChromeClient(new WebChromeClient() {
            // Lets a script-initiated window close end the activity; no result is set on this
            // path.
            public void onCloseWindow(WebView window) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                // Dismisses the previous page's dialog before showing a new one so redirects do
                // not stack dialogs; the isFinishing check avoids touching dialogs of a closing
                // activity.
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                // Each page start gives the page 35000 ms; with the one-second tick the dialog
                // counts down once fewer than 31000 ms remain.
                startTimeoutTimer(35000);
                if (!activity.isFinishing()) {
                    progressDialog = ProgressDialog.show(activity, "Pagamento cartão de débito", "Processando...");
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("busapp.recarga", "Processing webview url click...");
                // Returning false keeps every navigated link inside this WebView.
                return false;
            }

            public void onPageFinished(WebView view, final String url) {
                // Stops the countdown so a page that has loaded is not ended by the timeout.
                cancelTimeout();
                Logger.debug("busapp.recarga", "Finished loading URL: " + url);
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            // Any load error ends the flow with RESULT_OK and the platform's error description as
            // extra_message; the timeout uses the same code, so a caller tells them apart only by
            // the message text.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.error("busapp.recarga", "Error: " + description);
                Toast.makeText(activity, "Ocorreu um erro na tentativa de processar o pagamento. Tente novamente mais tarde.", Toast.LENGTH_SHORT).show();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("extra_message", description);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        // DOM storage is enabled before loadUrl so the page's scripts can use web storage from the
        // first load.
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

    protected void initViews() {
        // Setup happens in onCreate.
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from calling setResult and finish on a destroyed
        // activity, and dismissing the dialog avoids leaking its window.
        cancelTimeout();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back walks the page history first; only on the first page does it leave, reporting
        // RESULT_FIRST_USER with no extras.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
        }
        return true;
    }

    /**
     * The timeout argument takes effect only when the timer is first created; later calls restart
     * that same timer, cancelling a running countdown first, so it keeps its original length.
     */
    private void startTimeoutTimer(long timeout) {
        if (timeoutTimer != null) {
            if (timerRunning) {
                timeoutTimer.cancel();
                timerRunning = false;
            }
            timeoutTimer.start();
            timerRunning = true;
        } else {
            timeoutTimer = new CountDownTimer(timeout, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows the remaining seconds once the countdown drops below 31 seconds
                    if (millisUntilFinished < 31000
                            && progressDialog != null
                            && progressDialog.isShowing()) {
                        // Example: at 12400 ms remaining the message reads "Processando... (12)",
                        // because toSeconds truncates.
                        progressDialog.setMessage("Processando... ("
                                + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + ")");
                    }
                }

                // Expiry reports RESULT_OK with a fixed timeout text as extra_message.
                public void onFinish() {
                    timerRunning = false;
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("extra_message", "Tempo de espera esgotado. Tente novamente.");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }.start();
            timerRunning = true;
        }
    }

    /**
     * Called from onPageFinished and onDestroy; does nothing when no timer was ever created.
     */
    public void cancelTimeout() {
        if (timeoutTimer != null) {
            if (timerRunning) {
                timeoutTimer.cancel();
            }
        }
    }

    /**
     * Its methods run when page scripts call them, on a thread other than the UI thread; each one
     * puts the page's string in extra_message, sets a result and finishes the activity.
     */
    public class JsBridge {

        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Reports the page's success text under RESULT_CANCELED.
         */
        @JavascriptInterface
        public void success(String retorno) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra_message", retorno);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }

        /**
         * Reports the page's failure text under RESULT_FIRST_USER, the same code Back uses when it
         * leaves, though Back sends no extra.
         */
        @JavascriptInterface
        public void fail(String retorno) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra_message", retorno);
            setResult(RESULT_FIRST_USER, returnIntent);
            finish();
        }
    }
}
