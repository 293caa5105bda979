package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.stops.data.StopDataRoute;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;

import java.util.List;

/**
 * The stops of a service in route order, as the route monitor shows them while it follows one
 * vehicle. Each row has the stop's icon, its name, the predicted minutes until the vehicle gets
 * there (for the vehicle's next stop and the ones after it) and a "locate" button.
 *
 * The "target" is the vehicle's next stop (its icon shows the bus). A stop whose
 * StopDataRoute.isTarget() is set is the one the user picked for the stop alarm. Taps on a row's
 * icon (R.id.stop_item_icon) and locate button (R.id.stop_location) go to the listener as item
 * clicks, with the tapped view, so the screen can tell them apart by id.
 *
 * The row layout (R.layout.stop_item by default) must hold R.id.stop_item_icon, R.id.stop_item_name,
 * R.id.stop_item_time and R.id.info_layout with R.id.stop_location inside it.
 */
public class RouteAdapter extends ArrayAdapter<StopDataRoute> {

    private final LayoutInflater inflater;
    private final int rowLayout;

    private AdapterView.OnItemClickListener listener;
    private StopDataRoute target;
    private VehiclePredictions predictions;
    private Integer selectedPosition;
    private View selectedView;

    public RouteAdapter(Context context, int rowLayout, List<StopDataRoute> routes) {
        super(context, rowLayout, routes);
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The vehicle's next stop; null when it is not known.
     */
    public void setTarget(StopDataRoute target) {
        this.target = target;
    }

    public void setPredictions(VehiclePredictions predictions) {
        this.predictions = predictions;
    }

    public StopDataRoute getRoute(int position) {
        return getItem(position);
    }

    /**
     * The position of the vehicle's next stop, or ListView.INVALID_POSITION when there is none.
     */
    public int getTargetPosition() {
        if (target == null) {
            return ListView.INVALID_POSITION;
        }
        for (int i = 0; i < getCount(); i++) {
            StopDataRoute route = getItem(i);
            if (route == target || route.getId() == target.getId()) {
                return i;
            }
        }
        return ListView.INVALID_POSITION;
    }

    /**
     * The highlighted row (the stop shown in the street view); null when none.
     */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position == ListView.INVALID_POSITION ? null : position;
    }

    /**
     * The row view of the stop picked for the alarm, as the screen last set it.
     */
    public View getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    /**
     * Whole minutes until the vehicle reaches the stop, from the last predictions (each is in
     * seconds; the predictions' age is taken off first). For example 150 s with age 30 gives "2",
     * or "2 min" with the unit. Under one minute gives "0" (or the "arriving" text with the unit);
     * a stop without a prediction gives "".
     */
    public String formatDistance(StopDataRoute route, boolean withUnit) {
        Integer seconds = secondsTo(route);
        if (seconds == null) {
            return "";
        }
        int minutes = Math.max(0, seconds) / 60;
        if (!withUnit) {
            return String.valueOf(minutes);
        }
        return minutes <= 0
                ? getContext().getString(R.string.route_vehicle_arriving)
                : getContext().getString(R.string.route_minutes, minutes);
    }

    private Integer secondsTo(StopDataRoute route) {
        if (predictions == null || predictions.getPredictions() == null || route == null || route.getStopData() == null) {
            return null;
        }
        Integer value = predictions.getPredictions().get(route.getStopData().getId());
        if (value == null && route.getStopData().getRemoteId() != null) {
            value = predictions.getPredictions().get(route.getStopData().getRemoteId());
        }
        return value == null ? null : value - predictions.getAge();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        StopDataRoute route = getItem(position);
        int targetPosition = getTargetPosition();
        boolean isVehicleStop = targetPosition == position;

        ImageView icon = (ImageView) row.findViewById(R.id.stop_item_icon);
        TextView name = (TextView) row.findViewById(R.id.stop_item_name);
        TextView time = (TextView) row.findViewById(R.id.stop_item_time);
        View info = row.findViewById(R.id.info_layout);
        View locate = row.findViewById(R.id.stop_location);

        name.setText(route.getStopData() != null ? route.getStopData().getMnemonic() : "");
        // Stops the vehicle already passed show no time.
        boolean ahead = targetPosition != ListView.INVALID_POSITION && position >= targetPosition;
        time.setText(ahead ? formatDistance(route, true) : "");

        if (isVehicleStop) {
            icon.setImageResource(R.drawable.stop_vehicle);
        } else if (route.isTarget()) {
            icon.setImageResource(R.drawable.stop_selected);
        } else {
            icon.setImageResource(R.drawable.stop);
        }

        if (info != null) {
            boolean highlighted = selectedPosition != null && selectedPosition == position;
            info.setBackgroundColor(highlighted ? getContext().getResources().getColor(R.color.darkgray1) : Color.TRANSPARENT);
        }

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(parent instanceof AdapterView ? (AdapterView<?>) parent : null, v, position, getItemId(position));
                }
            }
        };
        icon.setOnClickListener(click);
        if (locate != null) {
            locate.setOnClickListener(click);
        }
        return row;
    }
}
