/*
 * Supplies the base activity's dependencies and threading. onCreate installs lifecycleHelper as
 * the current notifier, fills restHelper and predictionsRest, runs the base onCreate, and then
 * restores the previous notifier. Each setContentView overload tells lifecycleHelper that the
 * views changed. fetchPredictions runs the base fetch on BackgroundExecutor's worker, and
 * showServices posts the base view update to the main looper, so the network call stays off the UI
 * thread while the list update happens on it.
 */
package selteno.jbus.stops.cards.userCards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.predictions.PredictionsRest_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.SessionProvider;

public final class UserServicesPreferencesActivity_
    extends UserServicesPreferencesActivity
    implements HasViews {
  
  private final     OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper so posted work runs on the UI thread regardless of the calling
   * thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousComponentHelper = OnViewChangedNotifier.
        replaceNotifier(lifecycleHelper);
    // Must precede super.onCreate, whose fetchPredictions call needs predictionsRest already set.
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousComponentHelper);
  }

  private void initComponents(Bundle savedInstanceState) {
    restHelper = SessionProvider.getInstance(this);
    predictionsRest = new PredictionsRest_(this);
  }

  @Override
  public View findViewById(int id) {
    // HasViews needs the non-generic form of the platform method.
    return super.findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View viewParam,
      ViewGroup.LayoutParams paramsParam) {
    super.setContentView(viewParam, paramsParam);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View viewParam) {
    super.setContentView(viewParam);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void showServices() {
    mainHandler.post(new Runnable() {

      @Override
      public void run() {
        UserServicesPreferencesActivity_.super.showServices();
      }
    });
  }

  @Override
  public void fetchPredictions() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

      @Override
      public void execute() {
        try {
          UserServicesPreferencesActivity_.super.fetchPredictions();
        } catch (Throwable throwableParam) {
          // Any failure in the background fetch is forwarded to the process's default
          // uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwableParam);
        }
      }
    });
  }

}
