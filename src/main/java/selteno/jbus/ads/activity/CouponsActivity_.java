/*
 * Subclass of CouponsActivity that injects services, binds views and moves work between threads.
 * initInjector runs while this instance's notifier is installed; it registers the listener and
 * obtains couponService and userSession. Setting the layout then fires onViewChanged, which binds
 * the views, wires the retry button and calls setupViews. loadCoupons runs the base fetch on
 * BackgroundExecutor. The four UI methods post their base versions to a main-thread Handler, so
 * they can be called from that background thread.
 */
package selteno.jbus.ads.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import selteno.jbus.R;
import selteno.jbus.util.SlidingTabLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PoiManagerFactory;
import unnamed.SessionProvider;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;

public final class CouponsActivity_ extends CouponsActivity implements HasViews, OnViewChangedListener {
  
      { injectionHelper = new OnViewChangedNotifier(); }
  
      private final OnViewChangedNotifier injectionHelper;
  
      
      @Override
      public void onCreate( Bundle savedInstanceState) {
      // The notifier swap lets initInjector register on injectionHelper, and the services are
      // injected before super.onCreate runs.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
      initInjector(savedInstanceState);
          
      
          super.onCreate(savedInstanceState);
          
        
        OnViewChangedNotifier.replaceNotifier(previous);
          // The layout is set last, so couponService and userSession already exist when
          // onViewChanged leads to setupViews and possibly to loadCoupons.
          setContentView(R.layout.activity_coupons);
      }
    
  
  
      /**
       * Bound to the main looper, so posted UI work runs on the main thread whichever thread posts
       * it.
       */
      private Handler handler = new Handler(Looper.getMainLooper());
  
      
      private void initInjector(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener( this);
          this.couponService = (PoiManagerFactory.create( this));
          this.userSession = (SessionProvider.get( this));
      }
    
  
      @Override
      public void setContentView( int layoutResId) {
          super.setContentView(layoutResId);
          injectionHelper.notifyViewChanged( this);
      }
    
  
      @Override
      public void setContentView(View view,  ViewGroup.LayoutParams params) {
          super.setContentView(view, params);
          injectionHelper.notifyViewChanged( this);
      }
    
  
      @Override
      public void setContentView(View view) {
          super.setContentView(view);
          injectionHelper.notifyViewChanged( this);
      }
    
  
      
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform only calls onBackPressed itself from SDK 5 on. On older versions, a first,
        // non-repeated back press calls it here, and the key still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
          onBackPressed();
          return super.onKeyDown(keyCode, event);
        }
    
  
      
      @Override
      public View findViewById(int id) {
          // HasViews needs the non-generic form of the platform method.
          return super.findViewById(id);
      }

      @Override
      public void onViewChanged(HasViews presentable) {
          this.progressBar = ((ProgressBar) presentable.findViewById(R.id.progressBar));
          this.tabLayout = ((SlidingTabLayout) presentable.findViewById(R.id.tabLayout));
          this.retryButton = ((ImageButton) presentable.findViewById(R.id.retryButton));
          this.toolbar = ((Toolbar) presentable.findViewById(R.id.toolbar));
          this.viewPager = ((ViewPager) presentable.findViewById(R.id.viewPager));
          // The retry button reruns loadCoupons, which goes through the background override below.
          if (retryButton != null) {
              retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  CouponsActivity_.this.loadCoupons();
                }
            }
            );
          }
          // setupViews runs only after all five views are bound, because it and the calls it makes
          // use them.
          super.setupViews();
        }
    

        @Override
        public void showErrorMessage(final int message) {
          // Posted rather than run directly, so the base method touches fragments on the main
          // thread even when called from the fetch callback; this call returns before the message
          // is shown.
          handler.post(new Runnable() {
              @Override
              public void run() {
                  CouponsActivity_.super.showErrorMessage(message);
              }
          });
        }

        @Override
        public void refreshFragments() {
          handler.post(new Runnable() {
              @Override
              public void run() {
                  CouponsActivity_.super.refreshFragments();
              }
          });
        }

        @Override
        public void hideLoading() {
          handler.post(new Runnable() {
              @Override
              public void run() {
                  CouponsActivity_.super.hideLoading();
              }
          });
        }

        @Override
        public void showLoading() {
          handler.post(new Runnable() {
              @Override
              public void run() {
                  CouponsActivity_.super.showLoading();
              }
          });
        }

        @Override
        public void loadCoupons() {
          // The base fetch, including its showLoading call, runs on a background thread. Any
          // throwable is handed to the default uncaught exception handler rather than being lost
          // inside the task.
          BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
              @Override
              public void execute() {
                  try {
                      CouponsActivity_.super.loadCoupons();
                  } catch (Throwable exception) {
                      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), exception);
                  }
              }
          });
        }
    
  }
