/*
 * Shows the live predictions for one service at one stop, one list row per vehicle. onCreate
 * checks the extras, builds the database-backed favorites store and fills the adapter's list view.
 * onResume starts a RefreshTimer whose run shows the progress spinner and calls loadPredictions
 * with the service id and stop id. loadPredictions passes the fetched PredictionsData to
 * handlePredictions, then hands any server messages to the warning box. handlePredictions hides
 * the spinner, schedules the next run, rebuilds the rows through updateServices and may show the
 * notifications dialog. The adapter, stop, service and timer are the state these methods share.
 */
package selteno.jbus.stops;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.dialog.FeedbackDialogFragment;
import selteno.jbus.dialog.NotificationsDialogFragment;
import selteno.jbus.message.WarningBox;
import selteno.jbus.message.WarningBox_;
import selteno.jbus.rest.message.MessageRest;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.PredictionsRest;
import selteno.jbus.rest.predictions.data.MessageData;
import selteno.jbus.rest.predictions.data.PredictionsData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.FavoritesStore;
import unnamed.Logger;
import unnamed.RefreshTimer;
import unnamed.ServiceChangeListener;
import unnamed.StopsRepository;
import unnamed.VehicleFormatter;

/**
 * Lists predictions for one service at one stop. The extras must hold a StopData and a ServiceData
 * under the two "selteno.jbus.selected" keys; if either is missing or of another type, the
 * activity finishes without setting up anything.
 */
public class ShowStopServiceDetailsActivity extends AbstractDetailsActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener, ServiceChangeListener
{
  protected PredictionsRest predictionsRest;
  protected MessageRest messageRest;

  private ListView listView;
  private VehicleFormatter adapter;
  private ServiceData service;
  protected WarningBox warningBox = new WarningBox_();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Kept in the inherited field so the checks below and the casts at the end of the block read
    // the same bundle.
    this.extras = getIntent().getExtras();
    if (this.extras != null) {
      // instanceof is false for a null value, so a key that maps to null also ends in finish().
      if ((this.extras.containsKey("selteno.jbus.selected.stop")) && ((this.extras.get("selteno.jbus.selected.stop") instanceof StopData)))
      {
        if ((this.extras.containsKey("selteno.jbus.selected.service")) && ((this.extras.get("selteno.jbus.selected.service") instanceof ServiceData)))
        {
          // The window feature has to be requested before setContentView; it is what later lets
          // setSupportProgressBarIndeterminateVisibility show and hide the spinner.
          supportRequestWindowFeature(5);
          setContentView(R.layout.activity_stop_service_details);
          SharedPreferences prefs = getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE);
          // Paired with the unregister call in onDestroy; while registered,
          // onSharedPreferenceChanged redraws the list when the mobility filter changes.
          prefs.registerOnSharedPreferenceChangeListener(this);
          prefs.getBoolean("mobilityFilter", false);

          this.databaseHelper = DatabaseHelper.getInstance(this);
          this.stopsRepository = new StopsRepository(this.databaseHelper);
          this.favoritesStore = new FavoritesStore();

          this.favoritesStore.setDatabaseHelper(this.databaseHelper);

          this.stop = ((StopData)this.extras.get("selteno.jbus.selected.stop"));
          this.service = ((ServiceData)this.extras.get("selteno.jbus.selected.service"));

          getSupportActionBar().setTitle(this.stop.getMnemonic());
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);

          this.listView = ((ListView)findViewById(R.id.service_details_list));
          this.listView.setTextFilterEnabled(true);
          this.listView.setFocusable(true);
          this.listView.setFocusableInTouchMode(true);
          // The activity is passed twice: as context and as the ServiceChangeListener whose
          // callbacks redraw the rows.
          this.adapter = new VehicleFormatter(this, this.favoritesStore, this);
          this.listView.setAdapter(this.adapter);
          // predictionsRest must already be set here; the generated subclass injects it before
          // calling this onCreate.
          RestUtils.configureExceptionHandler(this.predictionsRest, this, this);
        } else {
          finish();
        }
      } else {
        finish();
      }
    }
    else
      finish();
  }

  protected void loadPredictions(final long serviceId, final long stopId) {
    // Stays null when the fetch throws or returns null, so the warning box is then given null
    // instead of a list.
    List messages = null;
    try {
      MessageResult predictions = this.predictionsRest.fetchServicePredictionsAndMessages(serviceId, stopId);

      if (predictions != null)
      {
        messages = predictions.getMessages();
        handlePredictions((PredictionsData)predictions.getResult());
      } else {
        // A null response still goes through handlePredictions, so the spinner is hidden and the
        // next refresh is scheduled.
        handlePredictions(null);
      }
    } finally {
      // In finally so the warning box is updated even when the fetch throws; the exception still
      // propagates to the caller afterwards.
      this.warningBox.setMessageRest(this.messageRest);
      this.warningBox.showMessages(this, messages);
    }
  }

  protected void handlePredictions(PredictionsData res)
  {
    setSupportProgressBarIndeterminateVisibility(false);
    // Each handled response, null included, schedules the next refresh 25000 ms (25 s) later, so
    // polling continues from here.
    this.refreshTimer.schedule(25000L);
    if (res != null) {
      this.feedbackEnabled = res.isFeedbackEnabled();
      updateServices(res.getServices());
      // Notifications come only from the first service; with no service or no messages the dialog
      // field is cleared.
      if ((res.getServices().isEmpty()) || (res.getServices().get(0).getMessages().isEmpty())) {
        this.notificationsDialog = null;
      } else {
        List<MessageData> messages = res.getServices().get(0).getMessages();
        // Reuses a dialog already attached under this tag, for example after a configuration
        // change, so the same dialog is not added twice.
        this.notificationsDialog = ((NotificationsDialogFragment)getSupportFragmentManager().findFragmentByTag("NotificationDialog"));

        if (this.notificationsDialog == null) {
          this.notificationsDialog = new NotificationsDialogFragment();
        }
        this.notificationsDialog.setMessages(messages, 0);

        // Shown only when not already attached and when it reports new messages, so repeated
        // refreshes with the same messages do not reopen it.
        if ((!this.notificationsDialog.isAdded()) && (this.notificationsDialog.hasNewMessages()))
          this.notificationsDialog.show(getSupportFragmentManager(), "NotificationDialog");
      }
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.feedbackDialog = new FeedbackDialogFragment();
    this.feedbackDialog.setFeedbackMode(0);

    // Opened on each resume, before the timer runs, because the adapter's favorites store reads
    // from this database.
    this.databaseHelper.open();

    // A new timer on each resume; each run calls loadPredictions, which in the generated subclass
    // runs off the main thread.
    this.refreshTimer = new RefreshTimer() {
      @Override
      public void run() {
        ShowStopServiceDetailsActivity.this.setSupportProgressBarIndeterminateVisibility(true);
        ShowStopServiceDetailsActivity.this.loadPredictions(ShowStopServiceDetailsActivity.this.service.getServiceId(), ShowStopServiceDetailsActivity.this.stop.getId().longValue());
      }
    }.start();
  }

  protected void showMessages()
  {
    // Reached through onViewChanged in the generated subclass, so the container exists once
    // setContentView has run.
    ViewGroup snackbarContainer = (ViewGroup)findViewById(R.id.service_details_snackbar);
    this.warningBox.setMessageRest(this.messageRest);
    this.warningBox.attachView(this, snackbarContainer);
  }

  /**
   * Example: if the first service has vehicles A, B and C, the list gets three rows, each a
   * cloneOf copy of that service with one of the vehicles added; any later services in w are
   * ignored.
   */
  private void updateServices(List<ServiceData> w) {
    Logger.log("cittabus.jbus", "Handling previsions for stop " + this.stop.getId());
    // One entry per vehicle of the first service
    List services = new ArrayList();
    if (!w.isEmpty()) {
      ServiceData service = w.get(0);
      for (VehicleData vehicle : service.getVehicles()) {
        ServiceData s = ServiceData.cloneOf(service);
        s.getVehicles().add(vehicle);
        services.add(s);
      }
    }
    // Clearing before addAll replaces the rows rather than appending to the previous refresh.
    this.adapter.clear();
    this.adapter.addAll(services);
    notifyAdapterChanged();

    // An empty response still clears the list first and then tells the user there is no service.
    if (w.isEmpty())
      Toast.makeText(this, R.string.service_details_no_service, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onServiceAdded(long serviceId)
  {
    // The rows are redrawn with the data they already hold; the list contents do not change.
    notifyAdapterChanged();
  }

  @Override
  public void onServiceRemoved(long serviceId) {
    notifyAdapterChanged();
  }

  private void notifyAdapterChanged() {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
  {
    // Other preference keys are ignored; only this one redraws the rows.
    if ("mobilityFilter".equals(key)) {
      prefs.getBoolean("mobilityFilter", false);
      notifyAdapterChanged();
    }
  }

  @Override
  protected void onDestroy()
  {
    // Unregistered before the base teardown, matching the registration made in onCreate.
    getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onMessageError(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
}
