/*
 * Base for stop detail screens: builds the options menu with the mobility filter, favorites and
 * feedback items, and ties a RefreshTimer and DatabaseHelper to the activity lifecycle. The
 * mobility filter is a flag in the CittaBusPrefs shared preferences, read when the menu is built
 * and flipped on each press. refreshTimer must be set before the first onPause, and extras before
 * feedback is offered, since both are used without null checks.
 */
package selteno.jbus.stops;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.dialog.EmptyNotificationsDialogFragment;
import selteno.jbus.dialog.FeedbackDialogFragment;
import selteno.jbus.dialog.NotificationsDialogFragment;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import unnamed.DatabaseHelper;
import unnamed.EventTracker;
import unnamed.FavoritesStore;
import unnamed.RefreshTimer;
import unnamed.StopsRepository;

public abstract class AbstractDetailsActivity extends BaseBelnoRelActivity implements RestUtils.RestErrorMessageHandler {

    /**
     * Static, so one dialog instance is shared by every screen of this kind; while
     * notificationsDialog is null, the empty dialog is shown instead.
     */
    protected static NotificationsDialogFragment notificationsDialog;
    protected static final EmptyNotificationsDialogFragment emptyNotificationsDialog = new EmptyNotificationsDialogFragment();

    protected static FeedbackDialogFragment feedbackDialog;

    /**
     * Mirrors the mobilityFilter preference and the checked state of its menu item.
     */
    protected boolean mobilityFilter;

    protected RefreshTimer refreshTimer;

    protected ViewGroup contentView;
    protected Bundle savedState = null;

    protected DatabaseHelper databaseHelper;
    protected FavoritesStore favoritesStore;
    protected StopsRepository stopsRepository;
    protected StopData stopData;
    protected Boolean loaded = false;

    /**
     * Shared by the stop and stop-service screens: the launch extras, the stop they name, the
     * feedback flag from the last predictions and the root layout the screen animates.
     */
    protected Bundle extras;
    protected StopData stop;
    protected boolean feedbackEnabled;
    protected ViewGroup parentLayout;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_feedback_menu, menu);

        MenuItem musicFilterItem = menu.findItem(R.id.music_filter_menu);
        if (musicFilterItem != null) {
            musicFilterItem.getSubMenu();
        }

        // Read from preferences each time the menu is built, so the checked state matches the last
        // saved value, even one saved from another screen.
        SharedPreferences prefs = this.getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE);
        mobilityFilter = prefs.getBoolean("mobilityFilter", false);

        MenuItem mobilityFilterItem = menu.findItem(R.id.mobility_filter);
        if (mobilityFilterItem != null) {
            mobilityFilterItem.setChecked(mobilityFilter);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.mobility_filter:
                SharedPreferences prefs = this.getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();

                // The new value inverts the stored preference, not this field; for example, a
                // stored false becomes true and is written back.
                mobilityFilter = !prefs.getBoolean("mobilityFilter", false);

                editor.putBoolean("mobilityFilter", mobilityFilter);

                item.setChecked(mobilityFilter);

                // commit writes synchronously, so the next menu build already reads the new value.
                editor.commit();

                EventTracker.get(this).track(EventCategory.STOP_DETAILS, EventAction.ACTION_ICON_PRESS, EventLabel.LABEL_ACCESSIBILITY);

                break;
            case android.R.id.home:
                animateAndFinish(contentView);
                break;

            case R.id.see_favorites_item:
                if (notificationsDialog != null) {
                    notificationsDialog.show(getSupportFragmentManager(), "NotificationDialog");
                } else {
                    emptyNotificationsDialog.show(getSupportFragmentManager(), "EmptyNotificationDialog");
                }

                EventTracker.get(this).track(EventCategory.STOP_DETAILS, EventAction.ACTION_ICON_PRESS, EventLabel.LABEL_FAVORITE_SERVICE);

                break;
            case R.id.feedback_item:
                // Offered only when the last predictions allowed feedback for this stop.
                if (feedbackEnabled && feedbackDialog != null) {
                    // The location is read from extras under a fixed key and cast, so a missing
                    // entry passes null to the dialog.
                    feedbackDialog.setStop(stop, (Location) extras.get("selteno.jbus.location.currentLocation"));
                    feedbackDialog.show(getSupportFragmentManager(), "FeedbackDialog");
                }
                break;
            default:
                // Any other item goes to the base class, and its return value is passed through.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here; the lifecycle methods below close it.
        this.databaseHelper = DatabaseHelper.create(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The same cancel and close run in onPause, onStop and onDestroy, so both must tolerate
        // being called again.
        refreshTimer.cancel();
        databaseHelper.close();
    }

    @Override
    protected void onStop() {
        super.onStop();

        refreshTimer.cancel();
        databaseHelper.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        refreshTimer.cancel();
        databaseHelper.close();
    }

    protected void animateAndFinish(View contentView){
        if (contentView == null) {
            // contentView is never assigned here: without a view to animate the screen just closes.
            finish();
            return;
        }
        // fillAfter keeps the view at its slid-out position until finish, so it does not snap back
        // first.
        Animation _animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        _animation.setFillAfter(true);
        _animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero resources drop the default exit transition, which would otherwise play
                // after the slide.
                overridePendingTransition(0, 0);
            }
        });
        contentView.startAnimation(_animation);
    }

}
