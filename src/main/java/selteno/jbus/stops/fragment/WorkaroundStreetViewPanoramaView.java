/*
 * A FrameLayout with a transparent background that holds a StreetViewPanoramaView and adds it as a
 * child only after drawing. Each onDraw posts a task 200 ms later that adds the panorama if it has
 * no parent yet. Callers reach the panorama through getStreetViewPanoramaView, and touch events go
 * straight to FrameLayout's own dispatch.
 */
package selteno.jbus.stops.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.StreetViewPanoramaView;

public class WorkaroundStreetViewPanoramaView extends FrameLayout {

    public interface Listener {
    }

    private Listener listener;

    private StreetViewPanoramaView streetView;

    private Handler handler;

    private Runnable redrawTask;

    public WorkaroundStreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        streetView = new StreetViewPanoramaView(context);

        handler = new Handler();

        redrawTask = new Runnable() {
            @Override
            public void run() {
                // The parent check makes repeated runs harmless: once the panorama is attached,
                // later runs do nothing.
                if (streetView.getParent() == null) {
                    addView(streetView);
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw posts one more run, so several can be queued at a time.
        handler.postDelayed(redrawTask, 200);
    }

    public StreetViewPanoramaView getStreetViewPanoramaView() {
        return streetView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The switch has only a default case, so every action goes to FrameLayout's dispatch.
        switch (event.getAction()) {
            default: {
                return super.dispatchTouchEvent(event);
            }
        }
    }
}
