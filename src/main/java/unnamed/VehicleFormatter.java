package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.predictions.data.VehiclePredictionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The vehicles of one service coming to one stop, one row per vehicle (each entry is the service
 * with that single vehicle): the line code in the line's colors, the service name, the vehicle's
 * prefix, its predicted time, a wheelchair mark for accessible vehicles and the service's favorite
 * star. Tapping the star adds or removes the service from the favorites and tells the
 * ServiceChangeListener.
 *
 * With the mobility filter on ("mobilityFilter" in the "CittaBusPrefs" preferences) only
 * wheelchair accessible vehicles are listed; the filter is read again on every
 * notifyDataSetChanged().
 */
public class VehicleFormatter extends BaseAdapter {

    private static final String PREFERENCES_KEY = "CittaBusPrefs";
    private static final String MOBILITY_FILTER_KEY = "mobilityFilter";

    private final Context context;
    private final LayoutInflater inflater;
    private final FavoritesStore favorites;
    private final ServiceChangeListener listener;

    private final List<ServiceData> all = new ArrayList<ServiceData>();
    private final List<ServiceData> shown = new ArrayList<ServiceData>();

    public VehicleFormatter(Context context, FavoritesStore favorites, ServiceChangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.favorites = favorites;
        this.listener = listener;
    }

    public void clear() {
        all.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<ServiceData> services) {
        if (services != null) {
            all.addAll(services);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        boolean mobilityOnly = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getBoolean(MOBILITY_FILTER_KEY, false);
        shown.clear();
        for (ServiceData service : all) {
            if (!mobilityOnly || isAccessible(service)) {
                shown.add(service);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ServiceData getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_service_vehicle, parent, false);
        final ServiceData service = getItem(position);
        VehicleData vehicle = service.getVehicles().isEmpty() ? null : service.getVehicles().get(0);

        TextView routeCode = (TextView) row.findViewById(R.id.service_vehicle_route_code);
        TextView serviceName = (TextView) row.findViewById(R.id.service_vehicle_service_name);
        TextView prefix = (TextView) row.findViewById(R.id.service_vehicle_prefix);
        TextView time = (TextView) row.findViewById(R.id.service_vehicle_time);
        ImageView wheelchair = (ImageView) row.findViewById(R.id.service_vehicle_wheelchair);
        final ImageView star = (ImageView) row.findViewById(R.id.service_vehicle_star);

        routeCode.setText(service.getRouteCode());
        applyColors(routeCode, service);
        serviceName.setText(service.getServiceMnemonic());
        prefix.setText(vehicle != null && vehicle.getId() != null ? vehicle.getId() : "");
        time.setText(vehicle != null ? formatPrediction(context, vehicle) : "");
        wheelchair.setVisibility(vehicle != null && vehicle.isWheelchair() ? View.VISIBLE : View.GONE);

        boolean favorite = favorites != null && favorites.isFavorite(Long.valueOf(service.getServiceId()));
        star.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(service);
            }
        });
        return row;
    }

    private void toggleFavorite(ServiceData service) {
        if (favorites == null) {
            return;
        }
        long serviceId = service.getServiceId();
        if (favorites.isFavorite(Long.valueOf(serviceId))) {
            favorites.remove(serviceId);
            if (listener != null) {
                listener.onServiceRemoved(serviceId);
            }
        } else {
            favorites.add(service);
            if (listener != null) {
                listener.onServiceAdded(serviceId);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean isAccessible(ServiceData service) {
        return !service.getVehicles().isEmpty() && service.getVehicles().get(0) != null
                && service.getVehicles().get(0).isWheelchair();
    }

    /**
     * The line's own colors ("#RRGGBB" from the server) when both are given and valid.
     */
    static void applyColors(TextView view, ServiceData service) {
        try {
            if (service.getBgcolor() != null && service.getFgcolor() != null) {
                view.setBackgroundColor(Color.parseColor(normalizeColor(service.getBgcolor())));
                view.setTextColor(Color.parseColor(normalizeColor(service.getFgcolor())));
                return;
            }
        } catch (IllegalArgumentException ignored) {
            // falls through to the default look
        }
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    private static String normalizeColor(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }

    /**
     * A vehicle's predicted time (the prediction is in seconds): "7 min", or the "arriving" text
     * under one minute; a time from the timetable rather than from the vehicle's position is
     * marked as scheduled.
     */
    public static String formatPrediction(Context context, VehicleData vehicle) {
        int minutes = Math.max(0, vehicle.getPrediction()) / 60;
        String text = minutes <= 0
                ? context.getString(R.string.route_vehicle_arriving)
                : context.getString(R.string.route_minutes, minutes);
        if (vehicle.getType() == VehiclePredictionType.SCHEDULE) {
            text = context.getString(R.string.prediction_scheduled, text);
        }
        return text;
    }
}
