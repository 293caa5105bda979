package selteno.jbus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import selteno.jbus.stops.ShowStopsOnMapActivity;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import standin.BackendStandIn;

/**
 * The start command (README): runs the app from its launcher with the backend stand-in up, follows the screens
 * that open, prints each screen's activity and visible texts, and writes a screenshot of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    private int shots;

    @Test
    public void tour() throws Exception {
        try (BackendStandIn backend = new BackendStandIn().start()) {
            // the user grants the location permission when the home asks for it
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(Splash_.class, launch).setup().get();
            show(screen);
            while (!(screen instanceof ShowStopsOnMapActivity_)) {
                Activity current = screen;
                Host.waitFor(current, () -> shadowOf(current).peekNextStartedActivity() != null);
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null && current instanceof TutorialSliderActivity) {
                    current.findViewById(R.id.next_button).performClick();
                    show(current);
                    continue;
                }
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                show(screen);
            }
            final ShowStopsOnMapActivity_ home = (ShowStopsOnMapActivity_) screen;
            Host.waitFor(home, () -> ShowStopsOnMapActivity.saveCameraPosition() != null);
            home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-1.4515, -48.4905), 17));
            Host.waitFor(home, () -> home.getMap().getMarkers().size() > 0);
            System.out.println("  markers: " + home.getMap().getMarkers().size());
            show(home);
            home.getMap().clickMarker(home.getMap().getMarkers().get(0));
            Intent details = shadowOf(home).getNextStartedActivity();
            Activity stop = Robolectric.buildActivity(Class.forName(details.getComponent().getClassName())
                    .asSubclass(Activity.class), details).setup().get();
            Host.waitFor(stop, () -> false);
            show(stop);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName());
        System.out.println("  texts: " + texts);
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
