/*
 * Shows where the vehicles of one service are on a map of its stops and lets the user toggle that
 * service as a favorite. onCreate reads the ServiceData from the extras, sets the toolbar title,
 * reads the favorite state from the database-backed store and puts the map fragment into its
 * container. toggleFavorite keeps the store, the icon and the isFavorite field in step. REST
 * errors from the user-config client are logged and are not shown to the user. On destroy, the
 * user's config is sent to the server when a user with a positive id is signed in.
 */
package selteno.jbus.stops;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.userConfig.UserConfigRest;
import selteno.jbus.rest.userConfig.data.UserConfigData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.User;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

import unnamed.DatabaseHelper;
import unnamed.ErrorLogger;
import unnamed.EventTracker;
import unnamed.FavoritesStore;
import unnamed.Reporter;
import unnamed.SessionManager;

public class ShowVehicleOnStopsMapActivity extends AppCompatActivity
  implements RestUtils.RestErrorMessageHandler
{
  protected UserConfigRest userConfigRest;
  protected ServiceData service;

  protected ProgressBar progressBar;

  private boolean isFavorite;
  private FavoritesStore favorites;

  private ImageView favoriteIcon;

  protected SessionManager userManager;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_vehicle_on_stops_map);

    Bundle extras = getIntent().getExtras();

    // Without extras only the layout is set; the toolbar, favorite icon and map fragment are left
    // as inflated.
    if (extras != null) {
      Toolbar toolbar = (Toolbar)findViewById(R.id.vehicle_map_toolbar);

      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);

      this.service = ((ServiceData)extras.get("selteno.jbus.selected.service"));
      ((TextView)toolbar.findViewById(R.id.vehicle_map_title)).setText(this.service.getRouteMnemonic());

      this.progressBar = ((ProgressBar)findViewById(R.id.vehicle_map_progress));

      this.favorites = new FavoritesStore();

      this.favorites.setDatabaseHelper(DatabaseHelper.getInstance(this));

      // Read once here; after that the field, not the store, tells toggleFavorite which way to
      // switch.
      this.isFavorite = this.favorites.isFavorite(Long.valueOf(this.service.getServiceId()));
      this.favoriteIcon = ((ImageView)findViewById(R.id.vehicle_map_favorite));

      this.favoriteIcon.setImageResource(!this.isFavorite ? R.mipmap.ic_favorite_off : R.mipmap.ic_favorite_on);

      this.favoriteIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Passes the current flag; toggleFavorite flips it and updates the icon to match.
          ShowVehicleOnStopsMapActivity.this.toggleFavorite(ShowVehicleOnStopsMapActivity.this.isFavorite);
        }

      });
      ShowVehicleOnStopsMapFragment_ mapFragment = new ShowVehicleOnStopsMapFragment_();
      // The fragment gets this activity's progress bar along with the selected service.
      mapFragment.setRoute(null, this.service, this.progressBar, true);

      // replace drops any fragment already in the container, so only one map is shown.
      getSupportFragmentManager().beginTransaction().replace(R.id.vehicle_map_container, mapFragment).commit();

      // Client errors from the user-config client are only logged.
      this.userConfigRest.setRestErrorHandler(new RestErrorHandler()
      {
        @Override
        public void onRestClientExceptionThrown(NestedRuntimeException e)
        {
          ErrorLogger.log(e);
        }
      });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Only this one item id is handled, by closing the activity; any other item returns false.
    switch (item.getItemId()) {
    case 16908332:
      finish();
      return true;
    }
    return false;
  }

  protected void saveUserConfig(UserConfigData userConfig)
  {
    try
    {
      // A copy is sent, and any failure is logged and swallowed, so saving the config never ends
      // the activity with an exception.
      this.userConfigRest.sendUserConfig(copyUserConfig(userConfig));
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * Only the user id, app config and version are copied; every other field keeps the value a new
   * UserConfigData has.
   */
  private UserConfigData copyUserConfig(UserConfigData userConfig) {
    UserConfigData copy = new UserConfigData();
    copy.setUserId(userConfig.getUserId());
    copy.setAppConfig(userConfig.getAppConfig());
    copy.setVersion(userConfig.getVersion());

    return copy;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    User user = this.userManager.getCurrentUser();

    // Skipped when no user is signed in or the id is not positive, for example an id of 0.
    if ((user != null) && (user.getUserData().getId() > 0L))
      saveUserConfig(AddressRegisterUtil.createUserConfigData(this));
  }

  private void toggleFavorite(boolean isFavorite)
  {
    if (isFavorite) {
      // Removal goes by service id, while adding below stores the whole ServiceData.
      this.favorites.remove(this.service.getServiceId());
      this.favoriteIcon.setImageResource(R.mipmap.ic_favorite_off);

      this.isFavorite = false;
    } else {
      this.favorites.add(this.service);
      this.favoriteIcon.setImageResource(R.mipmap.ic_favorite_on);

      this.isFavorite = true;
      // Only adding a favorite is reported; the tracking event below is sent in both directions.
      Reporter.report(Reporter.CATEGORY_FAVORITE, Reporter.ACTION_ADD_FAVORITE, String.valueOf(this.service.getServiceId()), this);
    }

    EventTracker.getInstance(this).trackEvent(EventCategory.STOP_DETAILS, EventAction.ACTION_ICON_PRESS, EventLabel.LABEL_FAVORITE_SERVICE);
  }

  /**
   * Left empty, so REST error summaries are not shown on this screen.
   */
  @Override
  public void onMessageError(String summaryText)
  {
  }
}
