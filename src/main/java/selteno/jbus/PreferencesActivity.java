/*
 * Settings screen built from an XML preference resource, with its values kept in the private
 * CittaBusPrefs file. It also reports screen start and stop to the activity tracker and closes on
 * the Up button.
 */
package selteno.jbus;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import selteno.jbus.message.PreferencesNotificationLevel;

import unnamed.ActivityTracker;

public class PreferencesActivity extends PreferenceActivity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.preferences);
		PreferenceManager manager = this.getPreferenceManager();
		// The name and mode are set before addPreferencesFromResource, so the inflated preferences
		// read and write this file rather than the default one.
		manager.setSharedPreferencesName("CittaBusPrefs");
		manager.setSharedPreferencesMode(Context.MODE_PRIVATE);
		
		addPreferencesFromResource(R.xml.task_bar_preferences);
	}
	
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
			  // Respond to the action bar's Up/Home button
			  case android.R.id.home:
		            finish();
		            return true;
		  }
		  return super.onOptionsItemSelected(item);
	  }
	  
	  /* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		  super.onStart();
		  // Tracked from onStart to onStop, as the base activity does for the other screens.
		  ActivityTracker.trackScreen(this, this.getString(R.string.app_name));
		    PreferencesNotificationLevel preferencesNotificationLevel = PreferencesNotificationLevel.ALL;
	  }
	  
	  /* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		  super.onStop();
		  ActivityTracker.untrackScreen(this);
	  }
}
