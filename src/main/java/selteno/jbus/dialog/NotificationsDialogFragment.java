/*
 * Shows a list of MessageData in a dialog and tracks, per mode, the timestamp of the first message
 * after sorting when the dialog was last built. Mode 0 is service messages and mode 1 is stop
 * messages. setMessages stores and sorts the list and sets the mode. hasNewMessages compares the
 * first message's timestamp with the stored one for that mode, and onCreateDialog records it.
 * filterMode and both stored timestamps are static, so every instance shares them.
 */
package selteno.jbus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.MessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationsDialogFragment extends DialogFragment {
	
	/**
	 * Static, so the most recent setMessages call on any instance decides the mode for all of
	 * them.
	 */
	private static int filterMode;
	
	/**
	 * Used only for messages more than a day old.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
	
	private MessageAdapter adapter = new MessageAdapter();
	
	/**
	 * Both start at 0, so any message with a positive timestamp counts as new until a dialog for
	 * that mode is built.
	 */
	private static long lastSeenServiceTs;
	private static long lastSeenStopTs;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		    // Get the layout inflater
		    LayoutInflater inflater = getActivity().getLayoutInflater();

		    // Inflate layout
		    View view = inflater.inflate(R.layout.message_list_dialog, null);
		    ListView messageListView = (ListView) view.findViewById(R.id.msgList);
		    messageListView.setAdapter(adapter);

		    builder.setView(view);

			
		    // Add action buttons
		    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    			@Override
		               public void onClick(DialogInterface dialog, int id) {
		               
		               }
		           });
		    
		    // Messages count as seen as soon as the dialog is created, before the user reads them.
		    saveLastSeenTimestamp();
		    return builder.create();
	}
	
	/**
	 * The caller's own list is stored and sorted in place by MessageData's natural order, so the
	 * caller's list is reordered too.
	 */
	public void setMessages(List<MessageData> msgs, int mode) {
		adapter.messages = msgs;
		Collections.sort(adapter.messages);
		filterMode = mode;
	}
	
	/**
	 * Needs a non-empty list, since get(0) throws on an empty one. A mode other than 0 or 1
	 * returns false.
	 */
	public boolean hasNewMessages() {
		switch (filterMode) {
			case 0: // service messages
				return (lastSeenServiceTs < adapter.messages.get(0).getTs());
			case 1: // stop messages
				return (lastSeenStopTs < adapter.messages.get(0).getTs());
		}
		return false;
	}
	
	private void saveLastSeenTimestamp() {
		// With an empty list the previous timestamp for the mode is kept.
		if (adapter.messages.isEmpty())
			return;
		
		switch (filterMode) {
			case 0:
				lastSeenServiceTs =  adapter.messages.get(0).getTs();
				break;
			case 1:
				lastSeenStopTs =  adapter.messages.get(0).getTs();
				break;
		}
	}

	
	class MessageAdapter extends BaseAdapter {

		/**
		 * Starts empty, so getCount returns 0 until setMessages replaces the list.
		 */
		private List<MessageData> messages = new ArrayList<MessageData>();
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return getMessage(position);
		}
		
		public MessageData getMessage(int position) {
			return  messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
			LayoutInflater inflater = (LayoutInflater) getActivity().
					getApplicationContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// A new row is inflated for each position; convertView is ignored.
			View rowView = inflater.inflate(R.layout.row_message_list_dialog, null);
			MessageData message = getMessage(position);
			TextView dateView = (TextView) rowView.findViewById(R.id.date);
			TextView messageView = (TextView) rowView.findViewById(R.id.message);
			dateView.setText(formatTimestamp(message.getTs()));
			messageView.setText(message.getText());
				return rowView;
		}

		/**
		 * The units truncate. A 90 s difference gives "now". 45 min gives the minutes string with
		 * 45. 61 min has minutes 61, which is over 60, so it gives the hour string with 1. Two
		 * days gives the formatted date. A future timestamp gives a negative difference and so
		 * "now".
		 */
		private String formatTimestamp(long ts) {
				
			long now = System.currentTimeMillis();
			long diff = now - ts;
			long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
			long hours = TimeUnit.MILLISECONDS.toHours(diff);
			if (seconds <= 120)
				return getResources().getString(R.string.ligi_status_message_now);
			if (minutes <= 60)
				return getResources().getString(R.string.ligi_status_message_min, minutes);
			if (hours <= 24)
				return getResources().getString(R.string.ligi_status_message_hour, hours);
			return getResources().getString(R.string.ligi_status_message_old, timeFormat.format(ts));
			
		}

	}
	
}
