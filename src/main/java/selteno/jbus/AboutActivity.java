/*
 * Shows the about screen: the app name with its version, and a text view in which matched URL and
 * email patterns become links. AboutActivity_ binds both views once the layout is set and then
 * calls setupContent, so the two fields are null before that call.
 */
package selteno.jbus;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppVersion;

public class AboutActivity extends BaseBelnoRelActivity{

	TextView versionView;
	TextView linksView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The Up button in the action bar closes this screen.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	public void setupContent() {
		String version = AppVersion.get(this);
		versionView.setText(getString(R.string.app_name_version, version));
		
		Pattern urlPattern = 
				Pattern.compile(getString(R.string.url_regex));
				
		// Every match gets the same target, because the filter ignores the matched text and
		// returns the fixed url_linked string. Linkify then combines that string with the scheme.
		// The email filter below works the same way.
		Linkify.TransformFilter urlFilter = new Linkify.TransformFilter() {
	        @Override
	        public final String transformUrl(final Matcher match, 
	        		String url) {        	
	            return getString(R.string.url_linked);
	        }
	    };
	    
	    Pattern emailPattern = 
	    		Pattern.compile(getString(R.string.email_regex));
	    Linkify.TransformFilter emailFilter = new Linkify.TransformFilter() {
	        @Override
	        public final String transformUrl(final Matcher match, 
	        		String url) {
	        	return getString(R.string.email_linked);
	        }
	    };
	    String scheme = getString(R.string.url_scheme);
	    
	    Linkify.addLinks(linksView, urlPattern, scheme, null, urlFilter);
	    Linkify.addLinks(linksView, emailPattern, scheme, null, emailFilter);
	}
}
