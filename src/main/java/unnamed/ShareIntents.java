package unnamed;

import android.content.Context;
import android.content.Intent;

import selteno.jbus.R;

/**
 * Sharing the app: the message recommending it (drawer "Share", the map's share prompt), the
 * message with the user's promotion code (ShareActivity), and the launch count the share prompt
 * is based on (register, once per launch from Splash).
 */
public final class ShareIntents {

    private ShareIntents() {
    }

    /**
     * Counts this launch of the app for the share prompt (AppRating.getLaunchCount).
     */
    public static void register(Context context) {
        AppRating.countLaunch(context);
    }

    /**
     * @return a chooser for the message recommending the app
     */
    public static Intent createShareIntent(Context context) {
        return Intent.createChooser(createAppShareIntent(context), context.getString(R.string.share_chooser_title));
    }

    /**
     * @return a chooser for a message with the promotion code, its description and the store link
     */
    public static Intent createMessageIntent(Context context, String promoCode, String description) {
        String text = context.getString(R.string.share_promo_code_text, promoCode,
                description != null ? description.trim() : "", AppRating.storeLink(context));
        return Intent.createChooser(textIntent(context, text), context.getString(R.string.share_chooser_title));
    }

    static Intent createAppShareIntent(Context context) {
        return textIntent(context, context.getString(R.string.share_app_text, AppRating.storeLink(context)));
    }

    private static Intent textIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
