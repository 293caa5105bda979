package unnamed;

import android.app.Activity;
import android.widget.Toast;

import selteno.jbus.R;

/**
 * Notice of the screen that shows the bank's page for a debit payment (DebitCardWebViewActivity):
 * show() tells the user that the bank's page is opening and that the payment is authorized there.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            if (activity.isFinishing()) {
                return;
            }
            Toast.makeText(activity, R.string.activity_helper_bank_page, Toast.LENGTH_LONG).show();
        }
    }
}
