/*
 * Shows a stop's details: a map centred on the stop with its icon, a Street View image that cycles
 * through EXTENSIONS headings when tapped, and the distinct routes serving it. The stop comes from
 * saved state or arguments under "details_fragment_stop". Services arrive through setServices and
 * are drawn when the view is created, or at once if the fragment is visible. Street View images
 * are fetched in the background by AsyncLoader and cached per heading in bitmaps. imageIndex is
 * shared between the tap handler and the onResume timer. The map is read in onResume, after
 * onActivityCreated has made sure the child SupportMapFragment exists.
 */
package selteno.jbus.stops.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.util.icon.StopIconUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoader;
import unnamed.RefreshTimer;
import unnamed.TaskCallback;

public class StopDetailsFragment extends Fragment {

    /**
     * Number of Street View headings; with 8 they are 360 / 8 = 45 degrees apart.
     */
    private static final int EXTENSIONS = 8;

    private StopData stop;

    private List<ServiceData> services;

    private SupportMapFragment mapFragment;
    private GoogleMap map;

    private ImageView imageView;
    private TextView captionView;
    private LinearLayout servicesLayout;

    /**
     * One cache slot per heading index, null until that heading has loaded.
     */
    private Bitmap[] bitmaps = new Bitmap[EXTENSIONS];
    /**
     * Current heading; nextIndex and previousIndex keep it in 0..EXTENSIONS-1.
     */
    private int imageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state wins over the getArguments() bundle. Both are read with the key written in onSaveInstanceState().
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        View view = inflater.inflate(R.layout.view_panel_details, null);

        captionView = (TextView) view.findViewById(R.id.txt_view_panel_details_caption);
        imageView = (ImageView) view.findViewById(R.id.img_details);
        imageView.setClickable(true);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, a tap in the left half steps back and one in the right half steps
                // forward. For example, width 400 and x 150 goes to the previous heading.
                // Returning false leaves the event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int center = imageView.getWidth() / 2;
                    int index = event.getX() <= center ? previousIndex() : nextIndex();
                    loadStreetView(imageView, index);
                }
                return false;
            }
        });

        servicesLayout = (LinearLayout) view.findViewById(R.id.layout_view_panel_details_available_services);
        // If setServices has not run yet, it fills the rows later, provided the fragment is
        // visible then.
        if (services != null) {
            populateServices(inflater);
        }

        return view;
    }

    private int nextIndex() {
        imageIndex = (imageIndex + 1) % EXTENSIONS;
        return imageIndex;
    }

    private int previousIndex() {
        // Adding EXTENSIONS first keeps the operand non-negative: from 0, (0 + 8 - 1) % 8 = 7.
        imageIndex = (imageIndex + EXTENSIONS - 1) % EXTENSIONS;
        return imageIndex;
    }

    /**
     * A cached bitmap is shown at once. Otherwise it is fetched in the background, then cached and
     * shown on success. A null result or an error leaves the image and caption as they were.
     */
    private void loadStreetView(final ImageView target, final int index) {
        Bitmap bitmap = bitmaps[index];
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
            captionView.setVisibility(View.INVISIBLE);
        } else {
            final int width = target.getWidth();
            // Requested width is fixed at 320, and the height keeps the view's aspect ratio: a
            // 640x480 view gives 480 / 640 * 320 = 240.
            final int height = (int) ((float) target.getHeight() / (float) width * 320);

            AsyncLoader<Void, Bitmap> streetViewLoader = new AsyncLoader<Void, Bitmap>(new TaskCallback<Bitmap>() {

                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Cached under the index that was requested, not the current imageIndex.
                        bitmaps[index] = bitmap;
                        target.setImageBitmap(bitmap);
                        captionView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            }, new AsyncLoader.Task<Void, Bitmap>() {

                @Override
                public Bitmap doInBackground(Void... params) {
                    // Heading is index times 45 degrees, e.g. index 3 gives 135.
                    final String url = String.format("http://maps.googleapis.com/maps/api/streetview?size=%sx%s&location=%s,%s&fov=90&heading=%s&pitch=0&sensor=false", 320, height, stop.getLocation().getLat(), stop.getLocation().getLng(), index * (360 / EXTENSIONS));

                    // Stays null on a malformed URL or IO error, and onResult ignores null.
                    Bitmap bitmap = null;
                    InputStream in = null;
                    try {
                        in = new URL(url).openConnection().getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (MalformedURLException e) {
                    } catch (IOException e) {
                    } finally {
                        if (in != null) {
                            try {
                                // Closed in finally so the stream is released even when decoding
                                // fails.
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    return bitmap;
                }
            });
            streetViewLoader.execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentManager fM = getChildFragmentManager();
        // After recreation the existing child map fragment is found and reused; otherwise a new
        // one is added.
        mapFragment = (SupportMapFragment) fM.findFragmentById(R.id.map_view_panel_details);

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fM.beginTransaction().replace(R.id.map_view_panel_details, mapFragment).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that restoreState reads.
        outState.putSerializable("details_fragment_stop", stop);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map == null) {
            // The map is read only once; if getMap returns null, the next onResume tries again.
            // mapFragment must already be set by onActivityCreated.
            map = mapFragment.getMap();
            if (map != null && stop != null) {
                int kind = stop.getKind();
                stop.getBearing();

                double lat = stop.getLocation().getLat();
                double lng = stop.getLocation().getLng();

                LatLng location = new LatLng(lat, lng);
                // Zoom 16 centred on the stop.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0f));
                MarkerOptions marker = new MarkerOptions();

                marker.position(location);
                marker.icon(StopIconUtil.getStopIcon(kind, stop.getRouteTypes()));
                // Centres the icon on the stop's coordinates.
                marker.anchor(0.5f, 0.5f);

                map.addMarker(marker);
                UiSettings settings = map.getUiSettings();
                // Scrolling is off, so the map stays on the stop.
                settings.setScrollGesturesEnabled(false);
                settings.setMyLocationButtonEnabled(false);
            }
        }

        // The current heading is loaded again each time onResume() runs. When it is cached, this only
        // redraws the bitmap.
        new RefreshTimer() {
            @Override
            public void run() {
                loadStreetView(imageView, imageIndex);
            }
        }.start(100);
    }

    private void restoreState(Bundle bundle) {
        stop = (StopData) bundle.getSerializable("details_fragment_stop");
    }

    private void populateServices(LayoutInflater inflater) {
        ViewGroup container = (ViewGroup) servicesLayout.findViewById(R.id.container_details_services);
        // Cleared first so repeated calls replace the rows instead of adding duplicates.
        container.removeAllViews();
        for (ServiceData service : uniqueServices(services)) {
            View view = inflater.inflate(R.layout.item_details_services, null);

            TextView txtRoute = (TextView) view.findViewById(R.id.txt_details_route);
            TextView txtService = (TextView) view.findViewById(R.id.txt_details_service);

            txtRoute.setText(service.getRouteCode());
            txtService.setText(service.getServiceMnemonic());

            container.addView(view);
        }
    }

    public void setServices(List<ServiceData> services) {
        // A null or empty list is ignored and the previous services are kept.
        if (services != null && !services.isEmpty()) {
            this.services = services;
            // When the fragment is not visible, onCreateView builds the rows instead.
            if (isVisible()) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
                populateServices(inflater);
            }
        }
    }

    private List<ServiceData> uniqueServices(Collection<ServiceData> collection) {
        Map<String, ServiceData> map = new HashMap<>();
        for (ServiceData service : collection) {
            // A later service with the same route code replaces an earlier one. Two services on
            // route "101" give one row with the last one's mnemonic.
            map.put(service.getRouteCode(), service);
        }

        List<ServiceData> list = new ArrayList<>(map.values());

        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareRoutes((ServiceData) o1, (ServiceData) o2);
            }

            public int compareRoutes(ServiceData o1, ServiceData o2) {
                // String order, not numeric: "10" sorts before "2".
                return o1.getRouteCode().compareTo(o2.getRouteCode());
            }

        });

        return list;
    }
}
