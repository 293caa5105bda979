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

import unnamed.BackPressCounter;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.PoiManagerFactory;
import unnamed.SessionProvider;
import unnamed.TaskFlags;
import unnamed.ViewFinder;

public final class CouponsActivity_ extends CouponsActivity implements ViewFinder, InjectionTarget {
  
      { injectionHelper = new InjectionHelper(); }
  
      private final InjectionHelper injectionHelper;
  
      
      @Override
      public void onCreate( Bundle savedInstanceState) {
      InjectionHelper previous = InjectionHelper.replaceCurrent(injectionHelper);
      initInjector(savedInstanceState);
          
      
          super.onCreate(savedInstanceState);
          
        
        InjectionHelper.replaceCurrent(previous);
          setContentView(2130968605);
      }
    
  
  
      private Handler handler = new Handler(Looper.getMainLooper());
  
      
      private void initInjector(Bundle savedInstanceState) {
      InjectionHelper.inject( this);
          this.couponService = (PoiManagerFactory.create( this));
          this.userSession = (SessionProvider.get( this));
      }
    
  
      @Override
      public void setContentView( int layoutResId) {
          super.setContentView(layoutResId);
          injectionHelper.bindViews( this);
      }
    
  
      @Override
      public void setContentView(View view,  ViewGroup.LayoutParams params) {
          super.setContentView(view, params);
          injectionHelper.bindViews( this);
      }
    
  
      @Override
      public void setContentView(View view) {
          super.setContentView(view);
          injectionHelper.bindViews( this);
      }
    
  
      
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (BackPressCounter.count() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
          onBackPressed();
          return super.onKeyDown(keyCode, event);
        }
    
  
      
      @Override
      public void injectViews(ViewFinder presentable) {
          this.progressBar = ((ProgressBar) presentable.findViewById(R.id.progressBar));
          this.tabLayout = ((SlidingTabLayout) presentable.findViewById(R.id.tabLayout));
          this.retryButton = ((ImageButton) presentable.findViewById(R.id.retryButton));
          this.toolbar = ((Toolbar) presentable.findViewById(R.id.toolbar));
          this.viewPager = ((ViewPager) presentable.findViewById(R.id.viewPager));
          if (retryButton != null) {
              retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  CouponsActivity_.this.loadCoupons();
                }
            }
            );
          }
          super.setupViews();
        }
    

        @Override
        public void showErrorMessage(final int message) {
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
          TaskFlags.execute(new TaskFlags.Task("", 0, "") {
              @Override
              public void run() {
                  try {
                      CouponsActivity_.super.loadCoupons();
                  } catch (Throwable exception) {
                      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), exception);
                  }
              }
          });
        }
    
  }
