/*
 * Adds setup and thread routing to the stop-service details screen. onCreate swaps in this
 * activity's view notifier, injects messageRest and predictionsRest and registers itself, so both
 * REST clients exist when the base onCreate configures its exception handler. Each setContentView
 * then fires onViewChanged, which calls showMessages. The refresh timer calls loadPredictions,
 * which runs in the background, and the response reaches the main thread through the posted
 * handlePredictions.
 */
package selteno.jbus.stops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.message.MessageRest_;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.PredictionsData;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

/**
 * UI entry points (handlePredictions, showMessages, onMessageError) are posted to the main looper.
 * loadPredictions runs through BackgroundExecutor, and its results come back to the main thread
 * through the posted handlePredictions.
 */
public final class ShowStopServiceDetailsActivity_ extends ShowStopServiceDetailsActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped only for the duration of onCreate, so the registration in inject
    // lands on this activity's callbacks; the previous one is restored afterwards.
    OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(this.callbacks);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousState);
  }

  private void inject(Bundle savedInstanceState)
  {
    // messageRest comes from a shared instance getter, while predictionsRest is built fresh for
    // each activity.
    this.messageRest = MessageRest_.getInstance_(this);
    this.predictionsRest = new PredictionsRest_(this);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notified only after the base call has inflated the layout, so onViewChanged can find the
    // snackbar container.
    this.callbacks.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.callbacks.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.callbacks.notifyViewChanged((HasViews) this);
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

  @Override
  public View findViewById(int id)
  {
    // HasViews needs the non-generic form of the platform method.
    return super.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // showMessages is posted, so it runs after the current main-thread work, including the rest of
    // onCreate.
    showMessages();
  }

  @Override
  public void showMessages()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        ShowStopServiceDetailsActivity_.super.showMessages();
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
        ShowStopServiceDetailsActivity_.super.onMessageError(summaryText);
      }
    });
  }

  @Override
  public void handlePredictions(final PredictionsData res)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run() {
        // Runs the base method on the main thread, which it needs because it updates the list,
        // spinner and dialog.
        ShowStopServiceDetailsActivity_.super.handlePredictions(res);
      }
    });
  }

  @Override
  public void loadPredictions(final long param, final long param2)
  {
    // Returns at once with zero delay; the base method's fetch runs on an executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ShowStopServiceDetailsActivity_.super.loadPredictions(param, param2);
        }
        catch (Throwable localThrowable)
        {
          // Without this the failure would be lost on the executor thread; the default handler
          // receives it instead.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
