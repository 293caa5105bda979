/*
 * Base activity that reports its lifecycle to the tracking helpers. The session starts in onCreate
 * and pauses and resumes with the activity, and the screen is tracked from onStart to onStop.
 */
package selteno.jbus;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.ActivityTracker;
import unnamed.SessionTracker;

public class BaseBelnoRelActivity extends AppCompatActivity {

	private boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    SessionTracker.start(this.getApplicationContext());
	}


	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.trackScreen(this, this.getString(R.string.app_name));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.untrackScreen(this);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	public boolean isDestroyed() {
		
		// Below API 17 the platform method does not exist, so the flag is used instead. onDestroy
		// sets the flag before its super call.
		if (Build.VERSION.SDK_INT >= 17){
			return (super.isDestroyed());
		} else {
			return destroyed;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.pause();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    SessionTracker.resume();
	}
	
}
