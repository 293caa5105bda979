/*
 * Full-screen tutorial pager. Its images, titles and texts come from three array resource IDs in
 * the intent extras, with set 0 as the default. The next button steps through the pages and the
 * skip button leaves. Both end by opening the stops map and finishing, so Back does not return
 * here. updateButtons keeps both buttons in step with the selected page.
 */
package selteno.jbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import selteno.jbus.stops.ShowStopsOnMapActivity_;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import unnamed.TutorialPagerAdapter;

public class TutorialSliderActivity extends AppCompatActivity {

	private TextView nextButton;
	private TextView skipButton;
	private ViewPager viewPager;
	private TutorialPagerAdapter adapter;
	private PageIndicator pageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_slider);
		// Set after the layout, so the tutorial covers the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		nextButton = (TextView) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 3 pages, next on page 1 moves to page 2. On page 2 the target 3 is not
				// below 3, so the map opens.
				int currentPage = viewPager.getCurrentItem() + 1;
				if (currentPage < adapter.getPageCount()) {
					viewPager.setCurrentItem(currentPage);
				} else {
					openMainScreen();
				}
			}
		});
		skipButton = (TextView) findViewById(R.id.skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMainScreen();
			}
		});
		int images = getIntent().getIntExtra("images", R.array.tutorial_images_0);
		int titles = getIntent().getIntExtra("titles", R.array.tutorial_image_titles_0);
		int texts = getIntent().getIntExtra("texts", R.array.tutorial_image_texts_0);
		adapter = new TutorialPagerAdapter(this, images, titles, texts);
		viewPager = (ViewPager) findViewById(R.id.tutorial_pager);
		viewPager.setAdapter(adapter);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.tutorial_indicator);
		pageIndicator.setViewPager(viewPager);
		((CirclePageIndicator) pageIndicator).setSnap(true);
		// Called once by hand, because showing the first page fires no selection callback.
		updateButtons(0);
		// Registered on the indicator, not the pager: after setViewPager the indicator holds the
		// pager's listener slot and forwards the events.
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateButtons(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void updateButtons(int position) {
		// On the last page the next button shows the start label, and skip is hidden with
		// INVISIBLE, which keeps its layout space.
		if (position + 1 == adapter.getPageCount()) {
			nextButton.setText(getResources().getText(R.string.button_start));
			skipButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setText(">");
			skipButton.setVisibility(View.VISIBLE);
		}
	}

	private void openMainScreen() {
		startActivity(new Intent(this, ShowStopsOnMapActivity_.class));
		finish();
	}
}
