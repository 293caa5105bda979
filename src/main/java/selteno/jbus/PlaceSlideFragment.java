/*
 * Fragment that shows a single image resource in the ImageView of its layout.
 */
package selteno.jbus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class PlaceSlideFragment
extends Fragment
{
	/**
	 * Static, so every instance shares one value. The value is read each time a view is created,
	 * so it must be set before that.
	 */
	static int imageResId;
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
	}
				
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {	
		// Inflated without a parent. The framework attaches the returned view.
		View rootView = inflater.inflate(R.layout.place_slide_fragment, null);
		ImageView slideView = (ImageView) rootView.findViewById(R.id.slide_image);
		slideView.setImageResource(imageResId);

		return rootView;
	}
	
}
