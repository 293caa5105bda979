/*
 * Shows stop messages through a MessageAdapter. Each view creation builds a new adapter, adds five
 * hard-coded sample messages with fixed timestamps, then appends the messages list. StopMessage
 * holds text, date and read flag, and sorts newest first.
 */
package selteno.jbus.stops.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.MessageAdapter;

public class StopMessagesFragment extends ListFragment {

	private MessageAdapter adapter;
	/**
	 * Starts empty in the constructor, and onCreateView appends it after the samples.
	 */
	private List<StopMessage> messages;

	public StopMessagesFragment() {
		super();
		messages = new ArrayList<StopMessage>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// A fresh adapter each time the view is created, so the samples don't pile up across
		// recreations.
		adapter = new MessageAdapter(getActivity());
		// Bind the adapter to the list view
		setListAdapter(adapter);

		// 60 * 60000 = 3,600,000 ms, one hour.
		final long HOUR_MILISECONDS = 60*60000;
		
		adapter.add(StopMessage.create(
				"Ocorreu um acidente a 3 quadras impactando o trânsito na região.",
				new Date(Long.valueOf(2*60000+1374230325808L)), true));

		adapter.add(StopMessage.create(
				"Os ônibus estão demorando demais para chegar!",
				new Date(Long.valueOf(1374230325808L)), false));

		adapter.add(StopMessage.create(
				"Obrigado. Estamos num trabalho contínuo de melhorias.", 
				new Date(Long.valueOf(1374230325808L-23*HOUR_MILISECONDS-6*60000)), true));
		
		adapter.add(StopMessage.create(
				"As condições deste ponto melhoraram muito após a reforma. Parabéns!",
				new Date(Long.valueOf(1374230325808L-53*HOUR_MILISECONDS-3*60000)), false));
		
		adapter.add(StopMessage.create(
				"Este ponto costuma estar vazio facilitando o embarque. Recomendo.",
				new Date(Long.valueOf(1374230325808L-54*HOUR_MILISECONDS-7*60000)), false));

		adapter.addAll(messages);

		return view;
	}

	public static class StopMessage implements Comparable<Object> {

		@Override
		public int compareTo(Object o) {
			return compareDate((StopMessage) o);
		}

		private Date date;
		private String text;
		/**
		 * Unread unless create or setRead says otherwise.
		 */
		private boolean read = false;
		

		public static StopMessage create(String text, Date date, boolean read) {
			StopMessage message = new StopMessage();
			
			message.setText(text);
			message.setDate(date);
			message.setRead(read);

			return message;
		}
		
		/* Setters - Getters */
		public boolean isRead() {
			return read;
		}

		public void setRead(boolean read) {
			this.read = read;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public Date getDate() {
			return date;
		}

		public void setDate(Date date) {
			this.date = date;
		}
		
		public int compareDate(StopMessage o) {
			// Comparing the argument's date to this one reverses the order. With A at 10:00 and B
			// at 09:00, A.compareTo(B) is negative, so A sorts first. Both dates must be non-null.
			return o.date.compareTo(this.date);
		}
		

	}

}
