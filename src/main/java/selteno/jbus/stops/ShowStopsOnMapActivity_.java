/*
 * Adds setup, thread routing and an intent builder to the stops map screen. onCreate swaps in this
 * activity's view notifier and calls setupViewPager, which fills the inflater, shared services and
 * REST clients, all before the base onCreate uses them, then restores the previous notifier. Each
 * setContentView overload notifies the callbacks once the layout is in place. The remaining
 * overrides only choose a thread: view updates are posted to the main looper and loading or
 * storing runs in BackgroundExecutor tasks, so results from the background reach the views through
 * the posted methods.
 */
package selteno.jbus.stops;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.ads.dto.MapPOIData;
import selteno.jbus.rest.message.MessageRest_;
import selteno.jbus.rest.predictions.AvailabilityRest_;
import selteno.jbus.rest.splash.SplashAdData;
import selteno.jbus.rest.splash.SplashAd_;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.user.UserData;
import selteno.jbus.rest.user.UserRest_;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Map;

import android.support.v4.app.ActivityCompat;
import unnamed.AvailabilityServiceFactory;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import unnamed.ConfigLoader;
import unnamed.ImageLoaderFactory;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.PoiManager;
import unnamed.PromotionCacheFactory;
import unnamed.PromotionRepositoryFactory;
import unnamed.PromotionServiceFactory;
import unnamed.RestConfigurator;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

/**
 * Overrides that touch views are posted to the main looper. Overrides that load or store data run
 * through BackgroundExecutor, and any Throwable they raise goes to the default uncaught exception
 * handler.
 */
public final class ShowStopsOnMapActivity_ extends ShowStopsOnMapActivity
  implements HasViews
{
  /**
   * Belongs to this activity and is the current notifier only while onCreate runs.
   */
  private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posts run on the UI thread in the order they were made, after the
   * work already queued there.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(this.callbacks);
    // Has to run before super.onCreate, because the base onCreate may use any of the fields
    // assigned here.
    setupViewPager(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousState);
  }

  private void setupViewPager(Bundle savedInstanceState)
  {
    // The string is the platform's layout inflater service name.
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
    // These come from shared getInstance factories, while the four REST clients at the end are
    // created new for each activity.
    this.promotionStore = PromotionRepositoryFactory.getInstance(this);
    this.poiManager = PoiManager.getInstance((Context) this);
    this.restConfigurator = RestConfigurator.getInstance(this);
    this.userSession = SessionProvider.getInstance(this);
    this.rechargeService = AvailabilityServiceFactory.getInstance(this);
    this.messageRest = MessageRest_.getInstance_(this);
    this.configLoader = ConfigLoader.getInstance(this);
    this.imageLoader = ImageLoaderFactory.getInstance(this);
    this.promotionCodeStore = PromotionCacheFactory.getInstance(this);
    this.promotionService = PromotionServiceFactory.getInstance(this);
    this.splashAdRest = new SplashAd_(this);
    this.availabilityRest = new AvailabilityRest_(this);
    this.userRest = new UserRest_(this);
    this.stopsRest = new StopsRest_(this);
  }

  @Override
  public View findViewById(int id)
  {
    // HasViews needs the non-generic form of the platform method.
    return super.findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires after the base call so the listeners see the inflated views.
    this.callbacks.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.callbacks.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.callbacks.notifyViewChanged(this);
  }

  /**
   * Entry point for starting this screen; the returned builder carries the context and this class
   * as the target.
   */
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not dispatch the back key to onBackPressed themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Each posted wrapper returns at once and the base method runs later on the main thread, so
   * callers on a background thread can use it.
   */
  @Override
  public void refreshStops()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.refreshStops();
      }
    });
  }

  @Override
  public void showRechargeButton()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.showRechargeButton();
      }
    });
  }

  /**
   * The same list object is handed to the posted call without a copy, so changes made to it before
   * the runnable runs are seen by the base method.
   */
  @Override
  public void addStopMarkers(final List<StopData> stops)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.addStopMarkers(stops);
      }
    });
  }

  /**
   * The id is captured in the runnable; if requestMessage is called several times, the posts run
   * in the order they were made.
   */
  @Override
  public void requestMessage(final int id)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.requestMessage(id);
      }
    });
  }

  @Override
  public void clearMessages()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.clearMessages();
      }
    });
  }

  /**
   * The boxed Long is passed through as is, null included.
   */
  @Override
  public void showRechargeIcon(final Long serviceId)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.showRechargeIcon(serviceId);
      }
    });
  }

  /**
   * Posted like showRechargeButton, so when both are called the one called last takes effect last.
   */
  @Override
  public void hideRechargeButton()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.hideRechargeButton();
      }
    });
  }

  @Override
  public void onMessageError(final String summaryText)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.onMessageError(summaryText);
      }
    });
  }

  @Override
  public void applySplashAd(final SplashAdData splashAd)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.applySplashAd(splashAd);
      }
    });
  }

  /**
   * Called from the background tasks to report failures; posting keeps the error display on the UI
   * thread.
   */
  @Override
  public void showGenericError()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.showGenericError();
      }
    });
  }

  /**
   * Pairs with showProgress; both are posted in call order, so a show followed by a hide leaves
   * the indicator hidden.
   */
  @Override
  public void hideProgress()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.hideProgress();
      }
    });
  }

  @Override
  public void addRechargeIcon(final Long serviceId)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.addRechargeIcon(serviceId);
      }
    });
  }

  @Override
  public void endViewportUpdate()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.endViewportUpdate();
      }
    });
  }

  /**
   * All three arguments are captured together, so the icon, the bitmap and the POI data applied in
   * one run always belong to the same call.
   */
  @Override
  public void applyPoiIcon(final ShowStopsOnMapActivity.PoiMarker marker, final Bitmap image, final MapPOIData poiData)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.applyPoiIcon(marker, image, poiData);
      }
    });
  }

  /**
   * As with the stop lists, the map is passed without a copy and is read when the runnable runs.
   */
  @Override
  public void replacePoiMarkers(final Map<Long, ShowStopsOnMapActivity.PoiMarker> markers)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.replacePoiMarkers(markers);
      }
    });
  }

  /**
   * Posted in call order, so an addStopMarkers posted before it is applied first.
   */
  @Override
  public void updateStopMarkers(final List<StopData> stops)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.updateStopMarkers(stops);
      }
    });
  }

  @Override
  public void showProgress()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopsOnMapActivity_.super.showProgress();
      }
    });
  }

  @Override
  public void refreshRecharge()
  {
    // Each background wrapper returns at once. The work runs through BackgroundExecutor, and any
    // Throwable goes to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.refreshRecharge();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadAvailableRegions()
  {
    // Uses the same first argument as loadStopsAndMessages and the same third argument, "process",
    // as onViewportChanged. Whatever BackgroundExecutor does with these strings applies to those
    // tasks together, so changing one string changes how they group.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cittabus.ShowStopsOnMapActivity.CANCELLABLE_TASK", 0, "process")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadAvailableRegions();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadStopsAndMessages(final CameraPosition param, final LatLng param2, final LatLng param3)
  {
    // Shares the "CANCELLABLE_TASK" id with loadAvailableRegions but has an empty serial, so it is
    // not in the "process" group.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cittabus.ShowStopsOnMapActivity.CANCELLABLE_TASK", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadStopsAndMessages(param, param2, param3);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadStopsInViewport(final LatLng param, final LatLng param2)
  {
    // Empty id and serial, so this load is grouped with neither the cancellable id nor "process".
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadStopsInViewport(param, param2);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void consumeMessage(final int param)
  {
    // The only task here with a nonzero delay, 2000 ms, and the only one with the serial
    // "unqueueToast".
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 2000, "unqueueToast")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.consumeMessage(param);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void onViewportChanged(final CameraPosition param, final LatLngBounds param2)
  {
    // Shares the "process" serial with loadAvailableRegions but has no id, so it is not among the
    // "CANCELLABLE_TASK" tasks.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "process")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.onViewportChanged(param, param2);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadSplashAd()
  {
    // The splash ad is fetched here and shown through the posted applySplashAd.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadSplashAd();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void refreshPromotions()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.refreshPromotions();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadConfig()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadConfig();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void reverseGeocode(final Location param)
  {
    // The location is captured as is; the lookup runs on the executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.reverseGeocode(param);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void checkUserExists(final UserData param)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.checkUserExists(param);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadConfigAt(final Location param)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadConfigAt(param);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void loadRechargeIcon(final Long param)
  {
    // Pairs with the posted addRechargeIcon and showRechargeIcon, which take the same service id
    // type on the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.loadRechargeIcon(param);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  public void cacheStops(final LatLng param, final LatLng param2, final List<StopData> param3)
  {
    // Both corners and the stop list are captured by reference, as the posted marker methods
    // capture their lists.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopsOnMapActivity_.super.cacheStops(param, param2, param3);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  /**
   * The type parameter makes the inherited builder methods return this builder, so calls can be
   * chained.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<ShowStopsOnMapActivity_.IntentBuilder>
  {
    private Fragment fragment_;

    public IntentBuilder(Context context)
    {
      super(context, ShowStopsOnMapActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Chooses the first case that applies: a set fragment starts the activity for its result;
      // otherwise an Activity context starts it through ActivityCompat with the request code and
      // the last options; any other context starts it without a result.
      if (this.fragment_ != null)
        this.fragment_.startActivityForResult(this.intent, requestCode);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent);
    }
  }
}
