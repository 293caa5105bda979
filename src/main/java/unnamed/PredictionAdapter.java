package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.ads.activity.CouponsActivity_;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.ActivationAndTriggerData;
import selteno.jbus.rest.ads.dto.CampaignActivationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.stops.fragment.PredictionAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a stop's predictions list (PredictionsFragment):
 * <ul>
 * <li>a service: its line code in the line's colors, the service name, the predicted time of the
 * first vehicle and of the next one, a wheelchair mark when the first vehicle is accessible, and
 * the favorite star. Tapping the star adds or removes the service from the favorite services and
 * tells the listener (onTimeUpdated(serviceId) when added, onTimeExpired(serviceId) when
 * removed), so the favorites page can follow;</li>
 * <li>the "departures" and "arrivals" headers;</li>
 * <li>a campaign of the stop (ActivationAndTriggerData): its banner, or its icon and text. Tapping
 * it opens the campaign's first action: the coupon to grant, or its web page;</li>
 * <li>the hints of the favorites page (no favorites yet, predictions not available).</li>
 * </ul>
 * Only service rows react to list taps (the fragment opens the service's details).
 */
public class PredictionAdapter extends BaseAdapter {

    private static final int TYPE_SERVICE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_MESSAGE = 3;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final TimeListener listener;
    private final FavoritesStore favorites = new FavoritesStore();
    private final ImageLoader imageLoader;

    private final List<PredictionAdapterItem> items = new ArrayList<PredictionAdapterItem>();

    /**
     * The stop and the campaign manager are those of the list; the fragment itself reports the
     * campaigns shown (PoiManager.trackAd), so no report is made here.
     */
    public PredictionAdapter(Activity activity, TimeListener listener, DatabaseHelper dataLoader, StopData stop,
                             PoiManager adTracker, ImageLoader imageLoader) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener != null ? listener : TimeListener.NONE;
        this.favorites.setDatabaseHelper(dataLoader);
        this.imageLoader = imageLoader;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(List<PredictionAdapterItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PredictionAdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        PredictionAdapterItem item = getItem(position);
        return item.getServiceData() != null ? item.getServiceData().getServiceId() : -position - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getItemType()) {
            case ArrivalSeparator:
            case DepartureSeparator:
                return TYPE_HEADER;
            case AdCampaign:
                return TYPE_AD;
            case HasNoFavorites:
            case NoAuthorizedPredictions:
                return TYPE_MESSAGE;
            default:
                return TYPE_SERVICE;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_SERVICE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PredictionAdapterItem item = getItem(position);
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                return headerView(item, convertView, parent);
            case TYPE_AD:
                return adView(item, convertView, parent);
            case TYPE_MESSAGE:
                return messageView(item, convertView, parent);
            default:
                return serviceView(item, convertView, parent);
        }
    }

    private View serviceView(PredictionAdapterItem item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_prediction, parent, false);
        final ServiceData service = item.getServiceData();
        List<VehicleData> vehicles = service.getVehicles();
        VehicleData first = vehicles.isEmpty() ? null : vehicles.get(0);
        VehicleData next = vehicles.size() > 1 ? vehicles.get(1) : null;

        TextView routeCode = (TextView) row.findViewById(R.id.prediction_route_code);
        TextView serviceName = (TextView) row.findViewById(R.id.prediction_service_name);
        TextView time = (TextView) row.findViewById(R.id.prediction_time);
        TextView nextTime = (TextView) row.findViewById(R.id.prediction_next_time);
        ImageView wheelchair = (ImageView) row.findViewById(R.id.prediction_wheelchair);
        final ImageView star = (ImageView) row.findViewById(R.id.prediction_star);

        routeCode.setText(service.getRouteCode());
        VehicleFormatter.applyColors(routeCode, service);
        serviceName.setText(service.getServiceMnemonic());
        time.setText(first != null ? VehicleFormatter.formatPrediction(activity, first)
                : activity.getString(R.string.nao_existe));
        if (next != null) {
            nextTime.setVisibility(View.VISIBLE);
            nextTime.setText(activity.getString(R.string.prediction_next, VehicleFormatter.formatPrediction(activity, next)));
        } else {
            nextTime.setVisibility(View.GONE);
        }
        wheelchair.setVisibility(first != null && first.isWheelchair() ? View.VISIBLE : View.GONE);

        showStar(star, favorites.isFavorite(Long.valueOf(service.getServiceId())));
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(service, star);
            }
        });
        return row;
    }

    private void toggleFavorite(ServiceData service, ImageView star) {
        long serviceId = service.getServiceId();
        if (favorites.isFavorite(Long.valueOf(serviceId))) {
            favorites.remove(serviceId);
            showStar(star, false);
            listener.onTimeExpired(serviceId);
        } else {
            favorites.add(service);
            showStar(star, true);
            listener.onTimeUpdated(serviceId);
        }
    }

    private static void showStar(ImageView star, boolean favorite) {
        star.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    private View headerView(PredictionAdapterItem item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_prediction_header, parent, false);
        int text = item.getItemType() == PredictionAdapterItem.PredictionItemType.ArrivalSeparator
                ? R.string.arrival_header : R.string.departure_header;
        ((TextView) row.findViewById(R.id.prediction_header_text)).setText(text);
        return row;
    }

    private View messageView(PredictionAdapterItem item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_prediction_header, parent, false);
        int text = item.getItemType() == PredictionAdapterItem.PredictionItemType.HasNoFavorites
                ? R.string.favoritos_selecione_favoritos : R.string.prevision_selecione_acessar;
        ((TextView) row.findViewById(R.id.prediction_header_text)).setText(text);
        return row;
    }

    private View adView(PredictionAdapterItem item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_prediction_ad, parent, false);
        final ActivationAndTriggerData ad = item.getActivation();
        ImageView banner = (ImageView) row.findViewById(R.id.prediction_ad_banner);
        View iconText = row.findViewById(R.id.prediction_ad_icon_text);
        ImageView icon = (ImageView) row.findViewById(R.id.prediction_ad_icon);
        TextView text = (TextView) row.findViewById(R.id.prediction_ad_text);

        CampaignActivationData activation = ad != null ? ad.activation : null;
        if (activation != null && activation.hasPrintableContent(CampaignActivationData.STOP_BANNER)) {
            banner.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.GONE);
            load(activation.predictionsBannerUrl, banner);
        } else if (activation != null && activation.hasPrintableContent(CampaignActivationData.STOP_ICON_TEXT)) {
            banner.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            load(activation.predictionsIconUrl, icon);
            text.setText(activation.predictionsText);
        } else {
            banner.setVisibility(View.GONE);
            iconText.setVisibility(View.GONE);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(ad);
            }
        });
        return row;
    }

    private void load(String url, ImageView view) {
        if (imageLoader != null) {
            imageLoader.displayImage(url, view);
        }
    }

    /**
     * Opens the campaign's first action, as a tap on its point of interest on the map does: a
     * coupon to grant goes to the coupons screen, a web page to the browser.
     */
    private void openAction(ActivationAndTriggerData ad) {
        if (ad == null || ad.activation == null || ad.activation.actions == null || ad.activation.actions.isEmpty()) {
            return;
        }
        ActionData action = ad.activation.actions.get(0);
        if (action.t == ActionData.ActionTypes.GRANT_COUPON) {
            Intent intent = new Intent(activity, CouponsActivity_.class);
            intent.putExtra("grant_coupon_action_arg", action.id);
            intent.putExtra("grant_coupon_activation_arg", ad.activation.activationId);
            intent.putExtra("grant_coupon_trigger_arg", ad.trigger != null ? ad.trigger.id : 0L);
            activity.startActivity(intent);
        } else if (action.t == ActionData.ActionTypes.OPEN_URL && action.tu != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.tu)));
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        }
    }
}
