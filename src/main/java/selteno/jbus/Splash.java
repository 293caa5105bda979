/*
 * Launch screen that picks where the app goes first and holds the splash up for a minimum time.
 * start runs once the views are bound. It picks a tutorial slide set on first runs, otherwise a
 * splash ad when one is active, otherwise the stops map. Every path ends in startWithDelay, which
 * measures from startTime and finishes this activity when it launches. Delayed steps go through a
 * main-looper handler, so they run on the UI thread.
 */
package selteno.jbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import selteno.jbus.rest.pushNotifications.PushNotificationsRest;
import selteno.jbus.rest.splash.SplashAdData;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import unnamed.ErrorLogger;
import unnamed.EventTracker;
import unnamed.ShareIntents;
import unnamed.Startup;

public class Splash extends Activity {

	ImageView splashImage;
	View splashBackground;
	PushNotificationsRest pushNotifications;
	private long startTime;
	private Handler handler = new Handler(Looper.getMainLooper());
	
    protected void start() {
		Startup.run(this);

		EventTracker.getTracker(this).send(EventCategory.UI_ACTION, EventAction.ACTION_START_APP, EventLabel.LABEL_APP_START, true);

		startTime = System.currentTimeMillis();
		// isFirstTimeApp is checked first. On a fresh install it also marks route types as seen,
		// so only tutorial set 0 shows.
		if (isFirstTimeApp()) {
			Intent tutorialIntent = new Intent(this, TutorialSliderActivity.class);
			// Array resource IDs are passed, not the arrays. TutorialSliderActivity reads them
			// back under the same keys.
			tutorialIntent.putExtra("images", R.array.tutorial_images_0);
			tutorialIntent.putExtra("titles", R.array.tutorial_image_titles_0);
			tutorialIntent.putExtra("texts", R.array.tutorial_image_texts_0);
			startWithDelay(tutorialIntent);
		} else if (isFirstTimeRouteTypes()) {
			Intent tutorialIntent = new Intent(this, TutorialSliderActivity.class);
			tutorialIntent.putExtra("images", R.array.tutorial_images_1);
			tutorialIntent.putExtra("titles", R.array.tutorial_image_titles_1);
			tutorialIntent.putExtra("texts", R.array.tutorial_image_texts_1);
			startWithDelay(tutorialIntent);
		} else {
			final SplashAdData splashAdData = SplashAdData.getSplashAdData(this);
			if (splashAdData.isActive()) {
				showAd(splashAdData);
			} else {
				Intent i = new Intent(this, ShowStopsOnMapActivity_.class);
				startWithDelay(i);
			}
		}

        ShareIntents.register(getApplicationContext());
    }


	/**
	 * Returns true only when the flag is missing, and then stores false for both flags, so later
	 * calls return the stored false.
	 */
	private boolean isFirstTimeApp() {

		SharedPreferences sharedPrefs = getSharedPreferences("isFirstTimeAppKey", Context.MODE_PRIVATE);
		if (sharedPrefs.contains("isFirstTimeAppVal")) {
			return sharedPrefs.getBoolean("isFirstTimeAppVal", false);
		} else {
			sharedPrefs.edit().putBoolean("isFirstTimeAppVal", false).putBoolean("isFirstTimeRouteTypesVal", false).apply();
			return true;
		}
	}

	/**
	 * Returns true once, for installs that have the app flag but not this one, and stores false at
	 * the same time.
	 */
	private boolean isFirstTimeRouteTypes() {

		SharedPreferences sharedPrefs = getSharedPreferences("isFirstTimeAppKey", Context.MODE_PRIVATE);
		if (sharedPrefs.contains("isFirstTimeRouteTypesVal")) {
			return sharedPrefs.getBoolean("isFirstTimeRouteTypesVal", false);
		} else {
			sharedPrefs.edit().putBoolean("isFirstTimeRouteTypesVal", false).apply();
			return true;
		}
	}

	protected void showAd(final SplashAdData splashAdData) {

		try {
			// The ad image comes from a fixed file in the app's files directory. With no file, or
			// on any exception, the map opens instead.
			File adFile = new File(getFilesDir(), "splashAdFileName");

			if (adFile.exists()) {

				Target adImageTarget = new Target() {

					@Override
					public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

						// Shows at least 1000 ms of plain splash before the ad fades in. If the
						// bitmap loads at 300 ms, the fade is posted 700 ms later; if it loads at
						// 1200 ms, the fade starts at once. The map opens getTime() ms after the
						// fade starts, through startWithDelay.
						long diff = System.currentTimeMillis() - startTime;
						if (diff > 1000) {
							animateAd(splashAdData, bitmap);
							handler.postDelayed(
									new Runnable() {
										@Override
										public void run() {
											startWithDelay(new Intent(Splash.this, ShowStopsOnMapActivity_.class));
										}
									},
									splashAdData.getTime());
						} else {
							handler.postDelayed(
									new Runnable() {
										@Override
										public void run() {
											animateAd(splashAdData, bitmap);
											handler.postDelayed(
													new Runnable() {
														@Override
														public void run() {
															startWithDelay(new Intent(Splash.this, ShowStopsOnMapActivity_.class));
														}
													},
													splashAdData.getTime());
										}
									},
									1000 - diff);
						}
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						// A failed load skips the ad and goes to the map.
						startWithDelay(new Intent(Splash.this, ShowStopsOnMapActivity_.class));
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
					}
				};

				// The target is kept as the view's tag so that a strong reference exists during
				// the load; Picasso holds targets only weakly.
				splashImage.setTag(adImageTarget);
				Picasso.with(this).load(adFile).into((Target) splashImage.getTag());

			} else {
				startWithDelay(new Intent(this, ShowStopsOnMapActivity_.class));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			startWithDelay(new Intent(this, ShowStopsOnMapActivity_.class));
		}
	}

	protected void startWithDelay(final Intent intent) {

		// Launches no earlier than 1500 ms after startTime. At 400 ms the launch is posted 1100 ms
		// later, and past 1500 ms it happens at once.
		long diff = System.currentTimeMillis() - startTime;
		if (diff > 1500) {
			launchActivity(intent);
		} else {
			handler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							launchActivity(intent);
						}
					},
					1500 - diff);
		}
	}

	protected void launchActivity(Intent intent) {
		startActivity(intent);
		// Finishing takes the splash off the back stack.
		finish();
	}

	private void animateAd(final SplashAdData splashAdData, final Bitmap bitmap){

		// Fades the current image out over 200 ms, then fades in over 200 ms. The background
		// color, the ad bitmap and the tracking event are set as the fade-in starts from zero
		// alpha.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				Animation newAnimation = new AlphaAnimation(0.0f, 1.0f);
				newAnimation.setInterpolator(new DecelerateInterpolator());
				newAnimation.setDuration(200);
				newAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// getBgcolor must return a color string that Color.parseColor accepts,
						// such as #RRGGBB.
						splashBackground.setBackgroundColor(Color.parseColor(splashAdData.getBgcolor()));
						splashImage.setImageBitmap(bitmap);
						EventTracker.getTracker(getBaseContext()).send(EventCategory.UI_ACTION, EventAction.ACTION_START_APP, EventLabel.LABEL_SPLASH_AD);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				splashImage.startAnimation(newAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(200);

		splashImage.startAnimation(animation);
	}
}
