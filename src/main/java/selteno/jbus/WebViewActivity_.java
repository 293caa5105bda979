/*
 * Subclass of WebViewActivity that binds the layout's views and starts page loading. onCreate
 * installs this instance's notifier, registers itself as the listener, runs the base onCreate,
 * restores the previous notifier and then sets the layout. Every setContentView variant fires
 * onViewChanged, which looks up the WebView and then calls loadIntentPage. intentBuilder returns a
 * builder for intents that target this class.
 */
package selteno.jbus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.androidannotations.api.SdkVersionHelper;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class WebViewActivity_ extends WebViewActivity implements HasViews, OnViewChangedListener {
  
      { injectionHelper = new OnViewChangedNotifier(); }
  
      private final OnViewChangedNotifier injectionHelper;
  
      
      @Override
      public void onCreate( Bundle savedInstanceState) {
      // Installing this notifier before initInjector makes registerOnViewChangedListener attach to
      // injectionHelper; the previous notifier is put back once the base onCreate returns.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
      initInjector(savedInstanceState);
          
      
          super.onCreate(savedInstanceState);
          
        
        OnViewChangedNotifier.replaceNotifier(previous);
          // Set after the notifier is restored, yet it still triggers onViewChanged because the
          // listener is already registered on injectionHelper.
          setContentView(R.layout.activity_web_view);
      }
    
  
  
  
      
      private void initInjector(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener( this);
          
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
          // Bound here, so loadIntentPage runs after each setContentView call and never before the
          // WebView has been looked up.
          this.webView = ((WebView) presentable.findViewById(R.id.webView));
          super.loadIntentPage();
        }
    
  
      public static class WebViewIntentBuilder extends ActivityIntentBuilder<WebViewIntentBuilder> {
    
          private Fragment fragment;
    
          public WebViewIntentBuilder(Context context) {
              super(context, WebViewActivity_.class);
          }
    
          /**
           * Starts from the fragment when one is set, and otherwise from an Activity context so
           * the result comes back to it; any other context can only start the activity without a
           * result.
           */
          @Override public void startForResult(int requestCode) {
              if (fragment != null) {
                  fragment.startActivityForResult(intent, requestCode);
              } else if (context instanceof Activity) {
                  ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
              } else {
                  context.startActivity(intent);
              }
          }
      }
    
      
      
      public static WebViewIntentBuilder intentBuilder( Context context) {
          return new WebViewIntentBuilder(context);
      }
    

  }
