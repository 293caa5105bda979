package selteno.jbus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import unnamed.BackPressCounter;
import unnamed.CompatHelper;
import unnamed.IntentBuilder;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

public final class WebViewActivity_ extends WebViewActivity implements ViewFinder, InjectionTarget {
  
      { injectionHelper = new InjectionHelper(); }
  
      private final InjectionHelper injectionHelper;
  
      
      @Override
      public void onCreate( Bundle savedInstanceState) {
      InjectionHelper previous = InjectionHelper.replaceCurrent(injectionHelper);
      initInjector(savedInstanceState);
          
      
          super.onCreate(savedInstanceState);
          
        
        InjectionHelper.replaceCurrent(previous);
          setContentView(2130968631);
      }
    
  
  
  
      
      private void initInjector(Bundle savedInstanceState) {
      InjectionHelper.inject( this);
          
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
          this.webView = ((WebView) presentable.findViewById(R.id.webView));
          super.loadIntentPage();
        }
    
  
      public static class WebViewIntentBuilder extends IntentBuilder<WebViewIntentBuilder> {
    
          private Fragment fragment;
    
          public WebViewIntentBuilder(Context context) {
              super(context, WebViewActivity_.class);
          }
    
          @Override public void startForResult(int requestCode) {
              if (fragment != null) {
                  fragment.a(intent, requestCode);
              } else if (context instanceof Activity) {
                  CompatHelper.startActivityForResult((Activity)context, intent, requestCode, options);
              } else {
                  context.startActivity(intent);
              }
          }
      }
    
      
      
      public static WebViewIntentBuilder intentBuilder( Context context) {
          return new WebViewIntentBuilder(context);
      }
    

  }
