package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.PredictionsRest;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.PredictionsData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.stops.ShowStopDetailsActivity_;
import selteno.jbus.stops.cards.CardsFragments;
import selteno.jbus.stops.cards.goingcards.ResearchViewUtility;
import selteno.jbus.stops.cards.userCards.AddressPreferencesCardsFragment;
import selteno.jbus.stops.cards.userCards.UserAddressPreferencesActivity;
import selteno.jbus.stops.cards.userCards.UserPreferencesActivity;
import selteno.jbus.stops.cards.userCards.UserStopsPreferenceActivity_;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the cards of the user's addresses.
 * <p>
 * createAddressCard: a card of the home pager's address page (CardsFragments) for the home or the
 * work address. It shows the address, the stop chosen near it and the next arrivals of the
 * services chosen at that stop, refreshed every REFRESH_INTERVAL_MS while the page is resumed
 * (PredictionsRest, GET /prediction/stop/{stop}/messages). Once the arrivals are shown it asks a
 * rating question about the services of that stop (ResearchViewUtility, by stop id), the same one
 * until it is answered. Tapping it opens the stop; while the address has no stop or services yet
 * it invites the user to complete it.
 * <p>
 * createPreferenceCards: the cards of the address register form (AddressPreferencesCardsFragment):
 * on the home screen an introduction first, then the card with the home and work rows. Each row
 * starts the screen that picks its part, for a result the fragment handles: request code 0 / 1
 * picks the home / work address, 2 / 3 the stop and services near the home / work address (the
 * "address_type_key" extra carries the same number).
 */
public class CardFactory {

    public static final long REFRESH_INTERVAL_MS = 30 * 1000L;

    public static final int REQUEST_HOME_ADDRESS = 0;
    public static final int REQUEST_WORK_ADDRESS = 1;
    public static final int REQUEST_HOME_STOP = 2;
    public static final int REQUEST_WORK_STOP = 3;

    private CardFactory() {
    }

    /**
     * The card of one address for the home pager. The fragment is told of each refresh and gets
     * the error messages of the prediction calls.
     */
    public static Card createAddressCard(CardsFragments fragment, String title, AddressRegister register,
            boolean isHome) {
        return new AddressCard(fragment, title, register, isHome);
    }

    /**
     * The cards of the address register form, in order. The list can be added to (the fragment
     * appends its save footer). The card with the address rows is at index 1 when fromMap (after
     * the introduction), else at index 0.
     */
    public static List<Card> createPreferenceCards(AddressPreferencesCardsFragment fragment, boolean fromMap) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        List<Card> cards = new ArrayList<Card>();
        if (fromMap) {
            cards.add(new InflatedCard(R.layout.card_address_intro, inflater));
        }
        cards.add(new AddressPreferencesCard(fragment, inflater));
        return cards;
    }

    /**
     * Text of the next arrivals of a service: "agora", "4 min", "4 min, 12 min"; null without
     * vehicles. Predictions are in seconds.
     */
    static String describeArrivals(Context context, ServiceData service) {
        List<VehicleData> vehicles = service.getVehicles();
        if (vehicles == null || vehicles.isEmpty()) {
            return null;
        }
        List<VehicleData> sorted = new ArrayList<VehicleData>(vehicles);
        Collections.sort(sorted);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < sorted.size() && i < 2; i++) {
            int seconds = sorted.get(i).getPrediction();
            if (text.length() > 0) {
                text.append(", ");
            }
            if (seconds < 60) {
                text.append(context.getString(R.string.card_address_arrival_now));
            } else {
                text.append(context.getString(R.string.card_address_arrival_minutes, (seconds + 59) / 60));
            }
        }
        return text.toString();
    }

    /**
     * The home or work card of the home pager.
     */
    static class AddressCard extends LifecycleCard {

        private final CardsFragments fragment;
        private final String title;
        private final AddressRegister register;
        private final boolean isHome;
        private final Handler handler = new Handler(Looper.getMainLooper());

        private PredictionsRest predictionsRest;

        private ResearchViewUtility research;

        /** The rating question shown, kept until it is answered so a redraw does not change it. */
        private View question;

        /** The chosen services with their latest vehicles, by service id. */
        private final Map<Long, ServiceData> arrivals = new HashMap<Long, ServiceData>();

        private boolean running = false;
        private boolean loading = false;
        private boolean loaded = false;
        private boolean failed = false;

        private final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                fetchArrivals();
            }
        };

        AddressCard(CardsFragments fragment, String title, AddressRegister register, boolean isHome) {
            super(fragment);
            this.fragment = fragment;
            this.title = title;
            this.register = register != null ? register
                    : new AddressRegister(isHome ? AddressRegister.AddressType.Home : AddressRegister.AddressType.Work);
            this.isHome = isHome;
        }

        private boolean isComplete() {
            StopData stop = register.getStopData();
            List<ServiceData> services = register.getServiceDataList();
            return stop != null && stop.getId() != null && stop.getId() > 0 && services != null && !services.isEmpty();
        }

        @Override
        public View createView() {
            FragmentActivity activity = fragment.getActivity();
            if (rootView == null) {
                rootView = LayoutInflater.from(activity).inflate(R.layout.card_address, null);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardClick();
                    }
                });
            }
            bind(activity);
            return rootView;
        }

        private void bind(Context context) {
            ((TextView) rootView.findViewById(R.id.card_address_title)).setText(title);

            TextView name = (TextView) rootView.findViewById(R.id.card_address_name);
            TextView stopView = (TextView) rootView.findViewById(R.id.card_address_stop);
            TextView status = (TextView) rootView.findViewById(R.id.card_address_status);
            LinearLayout rows = (LinearLayout) rootView.findViewById(R.id.card_address_services);
            rows.removeAllViews();

            String addressName = register.getAddressName();
            name.setText(addressName.isEmpty()
                    ? context.getString(isHome ? R.string.card_address_no_home : R.string.card_address_no_work)
                    : addressName);

            if (!isComplete()) {
                stopView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.card_address_complete_register);
                return;
            }

            stopView.setVisibility(View.VISIBLE);
            stopView.setText(register.getStopData().getMnemonic());

            LayoutInflater inflater = LayoutInflater.from(context);
            for (ServiceData chosen : register.getServiceDataList()) {
                View row = inflater.inflate(R.layout.card_address_service_row, rows, false);
                ((TextView) row.findViewById(R.id.card_address_service_name))
                        .setText(chosen.getRouteCode() + " - " + chosen.getServiceMnemonic());

                ServiceData latest = arrivals.get(chosen.getServiceId());
                String arrivalText = latest != null ? describeArrivals(context, latest) : null;
                ((TextView) row.findViewById(R.id.card_address_service_arrival)).setText(
                        arrivalText != null ? arrivalText
                                : context.getString(loaded ? R.string.card_address_no_prediction : R.string.card_address_loading));
                rows.addView(row);
            }

            if (failed) {
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.card_address_update_failed);
            } else {
                status.setVisibility(View.GONE);
            }
            bindQuestion(context);
        }

        private void bindQuestion(Context context) {
            FrameLayout box = (FrameLayout) rootView.findViewById(R.id.card_address_research);
            box.removeAllViews();
            if (!loaded) {
                return;
            }
            if (research == null) {
                research = new ResearchViewUtility(context, new ResearchViewUtility.ResearchListener() {
                    @Override
                    public void onSubmitted(View view) {
                        question = null;
                        listener.onDataRefreshed(true);
                    }
                });
            }
            if (question == null) {
                question = research.createView(register.getStopData().getId());
            }
            box.addView(question);
        }

        private void onCardClick() {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            if (!isComplete()) {
                activity.startActivity(new Intent(activity, UserPreferencesActivity.class));
                return;
            }
            StopData stop = register.getStopData();
            Intent intent = new Intent(activity, ShowStopDetailsActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("selteno.jbus.selected.stop", stop);
            Location here = LocationTracker.getLastLocationInfo().getLocation();
            if (here == null && stop.getLocation() != null) {
                here = new Location("");
                here.setLatitude(stop.getLocation().getLat());
                here.setLongitude(stop.getLocation().getLng());
            }
            intent.putExtra("selteno.jbus.location.currentLocation", here);
            activity.startActivity(intent);
        }

        /**
         * Starts the refreshes of the arrivals (right away).
         */
        @Override
        public void resume() {
            if (!isComplete()) {
                return;
            }
            running = true;
            handler.removeCallbacks(refresh);
            handler.post(refresh);
        }

        @Override
        public void pause() {
            running = false;
            handler.removeCallbacks(refresh);
        }

        @Override
        public void stop() {
            pause();
        }

        private void fetchArrivals() {
            if (!running || loading) {
                return;
            }
            final FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            loading = true;
            final PredictionsRest rest = getPredictionsRest(activity);
            final long stopId = register.getStopData().getId();

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MessageResult<PredictionsData> result = null;
                    try {
                        result = rest.fetchStopPredictionsAndMessages(stopId);
                    } catch (RuntimeException e) {
                        ErrorLog.log(e);
                    }
                    final PredictionsData data = result != null ? result.getResult() : null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onArrivals(data);
                        }
                    });
                }
            });
        }

        private void onArrivals(PredictionsData data) {
            loading = false;
            if (data != null) {
                arrivals.clear();
                if (data.getServices() != null) {
                    for (ServiceData service : data.getServices()) {
                        arrivals.put(service.getServiceId(), service);
                    }
                }
                loaded = true;
                failed = false;
            } else {
                failed = true;
            }
            listener.onDataRefreshed(data != null);
            if (running) {
                handler.postDelayed(refresh, REFRESH_INTERVAL_MS);
            }
        }

        private PredictionsRest getPredictionsRest(Context context) {
            if (predictionsRest == null) {
                predictionsRest = new PredictionsRest_(context);
                // Failures reach the fragment's message handler; the call then returns null.
                RestUtils.configureExceptionHandler(predictionsRest, context, fragment);
            }
            return predictionsRest;
        }
    }

    /**
     * The card of the address register form with the home and the work rows.
     */
    static class AddressPreferencesCard extends Card {

        private final AddressPreferencesCardsFragment fragment;
        private final LayoutInflater inflater;

        AddressPreferencesCard(AddressPreferencesCardsFragment fragment, LayoutInflater inflater) {
            this.fragment = fragment;
            this.inflater = inflater;
        }

        @Override
        public View createView() {
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.card_address_preferences, null);
                // The holder becomes the root view's tag, where the fragment finds it.
                CardHolders.CardHolder holder = CardHolders.from(rootView);
                listen(holder.homeAddressRow, REQUEST_HOME_ADDRESS);
                listen(holder.workAddressRow, REQUEST_WORK_ADDRESS);
                listen(holder.homeStopRow, REQUEST_HOME_STOP);
                listen(holder.workStopRow, REQUEST_WORK_STOP);
            }
            bind(CardHolders.from(rootView));
            return rootView;
        }

        private void listen(View row, final int requestCode) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(requestCode);
                }
            });
        }

        /**
         * Shows what is registered now; called on every redraw of the list, e.g. after a pick.
         */
        private void bind(CardHolders.CardHolder holder) {
            Context context = fragment.getActivity();
            if (context == null) {
                return;
            }
            AppConfig config = AddressRegisterUtil.getRegisteredAppConfig(context);
            bindAddress(context, config.getHomeAddressRegister(), holder.homeAddressText, holder.homeStopRow,
                    holder.homeStopText, R.string.card_address_no_home);
            bindAddress(context, config.getWorkAddressRegister(), holder.workAddressText, holder.workStopRow,
                    holder.workStopText, R.string.card_address_no_work);
        }

        private void bindAddress(Context context, AddressRegister register, TextView addressText, View stopRow,
                TextView stopText, int emptyAddressRes) {
            boolean hasAddress = register != null && !register.getAddressName().isEmpty();
            addressText.setText(hasAddress ? register.getAddressName() : context.getString(emptyAddressRes));

            // The stop is picked near the address, so its row opens only once there is one.
            stopRow.setEnabled(hasAddress);
            stopRow.setAlpha(hasAddress ? 1f : 0.4f);

            StopData stop = hasAddress ? register.getStopData() : null;
            List<ServiceData> services = hasAddress ? register.getServiceDataList() : null;
            if (stop == null || services == null || services.isEmpty()) {
                stopText.setText(R.string.card_address_pick_stop);
            } else {
                StringBuilder text = new StringBuilder(stop.getMnemonic() == null ? "" : stop.getMnemonic());
                text.append(" (");
                for (int i = 0; i < services.size(); i++) {
                    if (i > 0) {
                        text.append(", ");
                    }
                    text.append(services.get(i).getRouteCode());
                }
                text.append(')');
                stopText.setText(text.toString());
            }
        }

        private void open(int requestCode) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Class<?> screen = requestCode == REQUEST_HOME_ADDRESS || requestCode == REQUEST_WORK_ADDRESS
                    ? UserAddressPreferencesActivity.class : UserStopsPreferenceActivity_.class;
            Intent intent = new Intent(activity, screen);
            intent.putExtra("address_type_key", requestCode);
            startForResult(fragment, intent, requestCode);
        }

        private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
