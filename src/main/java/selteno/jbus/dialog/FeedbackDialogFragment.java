/*
 * Dialog that sends user feedback about a stop or the service. Clicking a radio option stores its
 * label text as contents and its position as subjectIndex. Pressing send checks that an option was
 * picked and a network is connected. It then runs a FeedbackTask that builds a FeedbackData with
 * the type, timestamp, device id and an optional geocoded address. The data is posted as JSON to
 * the endpoint for feedbackMode, with the stop id appended. resultCallback shows a success or
 * error toast. Callers set the stop and mode through setStop and setFeedbackMode; context comes
 * from onAttach.
 */
package selteno.jbus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.rest.feedback.data.FeedbackData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import unnamed.AsyncLoader;
import unnamed.EventTracker;
import unnamed.StopsCallback;
import unnamed.TaskCallback;
import unnamed.TaskContext;
import unnamed.Logger;

public class FeedbackDialogFragment extends DialogFragment {
	
	/**
	 * Serializes the same FeedbackData for both the request body and the debug log line.
	 */
	private final Gson jsonMapper = new Gson();
	
	private Location userLocation;
	private Context context;
	private String contents;
	private int subjectIndex;
	private int feedbackMode;
	private int radioIndex;
	private StopData stop;
	private TaskContext taskRunner;
	
	/**
	 * Gets the Boolean from the task body: true once the post completes without a URI or IO
	 * exception, otherwise false. The toasts use the context stored in onAttach.
	 */
	StopsCallback<Boolean> resultCallback = new StopsCallback<Boolean>(taskRunner) {
		@Override
		public void onResult(Boolean success) {
			if (success)
				Toast.makeText(FeedbackDialogFragment.this.context, R.string.feedback_success_msg, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(FeedbackDialogFragment.this.context, R.string.feedback_error_msg, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    // Get the layout inflater
	    LayoutInflater inflater = getActivity().getLayoutInflater();

	    // Inflate layout
	    View view = inflater.inflate(R.layout.feedback_dialog, null);
	    // The cast expects every child of the group to be a RadioButton.
	    RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.contents_radiogroup);
	    // One shared listener routes every option click to onRadioButtonClicked, which updates
	    // contents and subjectIndex.
	    View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRadioButtonClicked(v);
				
			}
		};
	    // Set up a listener for the radio buttons that are in the radio group
	    for (int i = 0; i < radioGroup.getChildCount(); i ++) {
	    	RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
	    	radioButton.setOnClickListener(listener);
	    }
	    
	    radioIndex = 0;
	    builder.setView(view);

		
	    // Add action buttons
	    builder.setPositiveButton(R.string.ad_optin_send, new DialogInterface.OnClickListener() {
	    			@Override
	               public void onClick(DialogInterface dialog, int id) {
	            	 // With no option picked nothing is sent, but the dialog still closes, as
	            	 // AlertDialog buttons dismiss it.
	            	 if (contents == null || contents.isEmpty())
	            		 return;
	            	   
	            	 ConnectivityManager connMgr = (ConnectivityManager) getActivity().
	            			 getSystemService(Context.CONNECTIVITY_SERVICE);
	            	 NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	            	 // With no connected network only the error toast is shown and no task is
	            	 // created.
	            	 if (networkInfo == null || !networkInfo.isConnected()) {
	            		 Toast.makeText(context, R.string.feedback_error_msg, Toast.LENGTH_SHORT).show();
	            		 return;
	            	 }
	            	 
	            	 FeedbackTask task = new FeedbackTask(resultCallback, new AsyncLoader.Task<String, Boolean>(){

						@Override
						public Boolean doInBackground(String... params) {
							try {
								FeedbackData data = new FeedbackData();
								data.setContents(contents);
								data.setType(getFeedbackType());
								data.setSubjectId(String.valueOf(subjectIndex));
								data.setTs(System.currentTimeMillis());
								// The reverse-geocoding lookup runs here, inside the task body,
								// together with the rest of the payload building.
								attachLocation(data);
								String deviceId = Settings.Secure.getString(context.getContentResolver(),
										Settings.Secure.ANDROID_ID);
								data.setUserId(deviceId);
								StringEntity postString = new StringEntity(jsonMapper.toJson(data).toString(), "UTF-8");
							     postString.setContentType("application/json");
							     // Example: mode 1 with stop id 123 posts to the stop endpoint
							     // followed by "123". setStop must have been called first, because
							     // stop is dereferenced here.
							     HttpPost post = new HttpPost(new URI(getEndpoint() + stop.getId()));
						         HttpClient client = new DefaultHttpClient(); 
						         try {
						         // Goes through the system's proxy settings (ProxySelector), like the app's other clients.
						         ((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
						         post.setEntity(postString);
						         client.execute(post);
						         } finally {
						        	 // The connection manager is shut down in finally, so
						        	 // connections are released even when execute throws.
						        	 client.getConnectionManager().shutdown();
						         }
						         // Logged only after execute returns without throwing.
						         Logger.debug("busapp.FeedbackDialoFragment", "Sending feedback " + jsonMapper.toJson(data).toString());
								
							} catch (URISyntaxException e) {
								Logger.error("busapp.FeedbackDialoFragment", "Error while sending feedback. " + e.getMessage());
								return false;
							} catch (ClientProtocolException e) {
								Logger.error("busapp.FeedbackDialoFragment", "Error while sending feedback. " + e.getMessage());
								return false;
							} catch (IOException e) {
								Logger.error("busapp.FeedbackDialoFragment", "Error while sending feedback. " + e.getMessage());
								return false;
							} 
							return true;
						}
	            		 
	            	 });
	            // The send event is tracked as soon as the task starts, whatever the outcome.
	            task.execute();
				EventTracker.getInstance(getContext())
				.trackEvent(selteno.jbus.tracking.EventCategory.FEEDBACK, 
				EventAction.ACTION_BUTTON_PRESS, EventLabel.LABEL_FEEDBACK_SEND);
	               }
	           });
	    builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
          
           }
       });
	    final AlertDialog dialog = builder.create();
		final AlertDialog alert1 = dialog;
	    // The buttons are styled on show because AlertDialog.getButton returns them only once the
	    // dialog has been created and shown.
	    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialogInterface) {
	            final Button posBtn = alert1.getButton(AlertDialog.BUTTON_POSITIVE);
	            ViewGroup buttonParent = (ViewGroup) posBtn.getParent();
	            buttonParent.setBackgroundColor(context.getResources().getColor(R.color.color_primary_dark));
	            posBtn.setTextColor(context.getResources().getColor(R.color.white));
	            Button negBtn = alert1.getButton(AlertDialog.BUTTON_NEGATIVE);
	            negBtn.setTextColor(context.getResources().getColor(R.color.black));
	        }
	    });
	    return dialog;
	}
	
	/**
	 * Mode 0 picks the service endpoint and mode 1 the stop endpoint; any other mode returns null.
	 */
	private String getEndpoint() {
		String endpoint = null;
		switch (feedbackMode) {
		case 0: // service feedback
			endpoint = "https://api.transit-feedback.example/m3p/js/feedback/service/";
			break;
		case 1: // stop feedback
			endpoint = "https://api.transit-feedback.example/m3p/js/feedback/stop/";
			break;
		}
		return endpoint;
	}
	
	/**
	 * Unlike getEndpoint, an unknown mode falls back to SERVICE_FEEDBACK here.
	 */
	private String getFeedbackType() {
		String type = null;
		switch (feedbackMode) {
		case 0:
			type = "SERVICE_FEEDBACK";
			break;
		case 1:
			type = "STOP_FEEDBACK";
			break;
		default:
			type = "SERVICE_FEEDBACK";
		}
		return type;
	}
	
	/**
	 * The mode chooses both the feedback type and the endpoint at send time.
	 */
	public void setFeedbackMode(int mode) {
		feedbackMode = mode;
	}

	/**
	 * The stop the feedback is about, and where the user is (its address goes with the feedback;
	 * may be null).
	 */
	public void setStop(StopData stop, Location userLocation) {
		this.stop = stop;
		this.userLocation = userLocation;
	}

	/**
	 * The context kept here is used later for toasts, resources, the geocoder and the device id
	 * lookup.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}
	
	/**
	 * The coordinates, address and neighborhood are set only when userLocation is present and the
	 * geocoder returns at least one address. Otherwise the data goes without them.
	 */
	private void attachLocation(FeedbackData data) {
		if (userLocation != null) {
    		Geocoder decoder = new Geocoder(context, Locale.getDefault());
    		Address address = null;
    		String stringAddress = "";
    		String addressStreet =  "";
    		String neighborhood = "";
    		List<Address> fromLocation = null;
			try {
				// Asks for at most one address. On an exception fromLocation stays null and the
				// "not found" branch runs.
				fromLocation = decoder.getFromLocation(userLocation.getLatitude(), userLocation.getLongitude(), 1);
				
			} catch (IOException e) {
				Logger.error("busapp.FeedbackDialoFragment", "IO Exception trying to get address. " + e.getMessage());
			} catch (IllegalArgumentException e){
				Logger.error("busapp.FeedbackDialoFragment", "Illegal arguments "
					+ Double.toString(userLocation.getLatitude()) + " , "
					+ Double.toString(userLocation.getLongitude())
					+ " passed to address service");
			}
			if (fromLocation != null && fromLocation.size() > 0) {

				address = fromLocation.get(0);

				// getMaxAddressLineIndex is -1 when there are no lines, which keeps the street as
				// "".
				if (address.getMaxAddressLineIndex() >= 0)
					addressStreet = address.getAddressLine(0);

				String county = address.getCountryName();

				// Example: street "Main St 5 - Centro", locality "Town" and country "Land" give
				// "Main St 5 - Centro, Town, Land".
				stringAddress = String.format("%s, %s, %s",
						addressStreet, address.getLocality(), county);

				// The neighborhood is the second dash-separated piece, trimmed later. "Main St 5 -
				// Centro" gives "Centro"; a street with no dash leaves it "".
				String[] addressArray = addressStreet.split("-");
				if (addressArray.length > 1)
					neighborhood = addressArray[1];

				// send location

				data.setLat(userLocation.getLatitude());
				data.setLng(userLocation.getLongitude());
				data.setAddress(stringAddress);
				data.setNeighborhood(neighborhood.trim());
				Logger.debug("busapp.FeedbackDialoFragment", "User location: " + stringAddress);
			}else
				Logger.debug("busapp.FeedbackDialoFragment", "User location not found");
    	}
	}
	
    /**
     * Acts only on a checked button. contents takes the label text, and any id other than the
     * three subjects leaves subjectIndex unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        if (checked) {
        	RadioButton radioButton = (RadioButton) view;
        	contents = radioButton.getText().toString();
            switch(view.getId()) {
                case R.id.feedback_subject_0:
                    subjectIndex = 0;
                    break;
                case R.id.feedback_subject_1:
                    subjectIndex = 1;
                    break;
                case R.id.feedback_subject_2:
                    subjectIndex = 2;
                    break;
                    
            }
           
        }
    }
    
    /**
     * Binds the Boolean callback and the task body to AsyncLoader; it is started with no
     * parameters.
     */
    class FeedbackTask extends AsyncLoader<String, Boolean> {
    	
    	public FeedbackTask(TaskCallback<Boolean> callback, Task<String, Boolean> task) {
			super(callback, task);
		}
    	
    }

}
