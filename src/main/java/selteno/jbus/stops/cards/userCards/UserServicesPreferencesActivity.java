/*
 * Lets the user pick which bus services at a stop to keep for the home or work address. The intent
 * supplies the stop and, via "address_type_key", the mode. Any selection previously saved for this
 * same stop is loaded into selectedServices, and then the stop's predictions are fetched to list
 * its services. Typing filters the list by route code or mnemonic, tapping a row toggles it in
 * selectedServices, and Save stores the selection through AddressRegisterUtil and returns
 * RESULT_OK. A subclass supplies predictionsRest and moves fetchPredictions and showServices onto
 * the right threads.
 */
package selteno.jbus.stops.cards.userCards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.PredictionsRest;
import selteno.jbus.rest.predictions.data.PredictionsData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CardFactory;
import unnamed.SessionManager;

public class UserServicesPreferencesActivity extends Activity
    implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
               RestUtils.RestErrorMessageHandler{

    /**
     * Assigned by the subclass before super.onCreate; fetchPredictions dereferences it.
     */
    protected PredictionsRest predictionsRest;

    protected SessionManager restHelper;

    private StopData stop;
    private ProgressBar progressBar;
    private EditText searchInput;
    private ServiceAdapter servicesAdapter;
    /**
     * Full list fetched for the stop, one entry per mnemonic; null until the fetch completes.
     */
    private List<ServiceData> services;
    private  boolean homeMode;
    private Toast toast;
    // Rever esse valor
    private final int maxSelections = 1000;

    /**
     * The user's choices keyed by service id, kept apart from whatever list the adapter currently
     * shows, so selections survive filtering and are what Save stores.
     */
    private Map<Long, ServiceData> selectedServices = new HashMap<Long, ServiceData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_services_preferences);

        Bundle bundle = getIntent().getExtras();

        // Without extras, no view is wired and nothing is loaded, leaving an empty screen.
        if(bundle != null) {
            stop = (StopData) bundle.get("stop_param");
            // Any value other than CardFactory.REQUEST_HOME_STOP selects work mode.
            homeMode = bundle.getInt("address_type_key") == CardFactory.REQUEST_HOME_STOP;

            progressBar = (ProgressBar) findViewById(R.id.ausvProgressBar);
            searchInput = (EditText) findViewById(R.id.ausvServicePrefix);

            ListView servicesList = (ListView) findViewById(R.id.ausvList);
            servicesList.setOnItemClickListener(this);

            View eraseButton = findViewById(R.id.ausvEraseButton);
            eraseButton.setOnClickListener(this);

            servicesAdapter = new ServiceAdapter();
            servicesList.setAdapter(servicesAdapter);

            searchInput.addTextChangedListener(this);

            findViewById(R.id.ausvSave).setOnClickListener(this);
            findViewById(R.id.ausvShowMarked).setOnClickListener(this);

            // Loading the saved selection first means rows are drawn already checked when the
            // fetched services arrive.
            loadSelectedServices();
            fetchPredictions();
        }
    }

    private void loadSelectedServices() {
        AppConfig appConfig = AddressRegisterUtil.getRegisteredAppConfig(this);
        AddressRegister addressRegister;

        if(homeMode) {
            addressRegister = appConfig.getHomeAddressRegister();
        } else {
            addressRegister = appConfig.getWorkAddressRegister();
        }

        // A saved list is reused only when it is non-empty and was saved for this same stop id;
        // otherwise the screen starts with nothing selected.
        if(!(addressRegister.getServiceDataList() == null) &&
           addressRegister.getServiceDataList().size() > 0 && stop.getId().equals(addressRegister.getStopData().getId())) {
            for(ServiceData service: addressRegister.getServiceDataList()) {
                // Duplicate service ids keep their first entry.
                if(!selectedServices.containsKey(service.getServiceId()) &&
                   addressRegister.getStopData().getId().equals(stop.getId())) {
                    selectedServices.put(service.getServiceId(), service);
                }
            }
        }
    }

    protected void fetchPredictions () {
        // Hands this activity to RestUtils for the REST client, in both the context and
        // RestErrorMessageHandler roles.
        RestUtils.configureExceptionHandler(predictionsRest, this, this);

        // The call returns its result directly, so this method has to run off the UI thread; the
        // subclass arranges that.
        MessageResult<PredictionsData> result = predictionsRest.fetchStopPredictionsAndMessages(stop.getId());

        // With no result, the list stays empty and the progress bar keeps showing, because
        // showServices is never reached.
        if(result != null && result.getResult() != null) {

            Map<String, ServiceData> servicesMap = new HashMap<String, ServiceData>();

            // Services are collapsed by mnemonic, keeping the first seen: two predictions for the
            // same mnemonic with different ids yield one row, and only that row's id can be
            // selected. The resulting list order follows the HashMap, not the server.
            for(ServiceData service: result.getResult().getServices()) {
                if(!servicesMap.containsKey(service.getServiceMnemonic())) {
                    servicesMap.put(service.getServiceMnemonic(), service);
                }
            }

            services = new ArrayList<ServiceData>(servicesMap.values());
            showServices();
        }
    }

    /**
     * Touches views, so it must run on the UI thread; the subclass posts it there.
     */
    protected void showServices () {
        progressBar.setVisibility(View.GONE);
        servicesAdapter.setServices(services);
    }

    @Override
    public void onMessageError(String message) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing before the fetch has completed filters nothing.
        if(services != null) {

            // The match is a case-insensitive substring test, so the query "10" matches route code
            // "110" as well as mnemonic "A10".
            String query = s.toString().trim().toLowerCase();
            Map<Long, ServiceData> filteredServices = new HashMap<Long, ServiceData>();

            // Clearing the text by keyboard leaves the current list unchanged; the erase button is
            // what restores the full list.
            if (!query.isEmpty()) {
                for (ServiceData service : services) {
                    String serviceRouteCode = service.getRouteCode().toLowerCase();
                    String serviceMnemonic = service.getServiceMnemonic().toLowerCase();

                    if (!filteredServices.containsKey(service.getServiceId())) {
                        if (serviceRouteCode.contains(query) || serviceMnemonic.contains(query)) {
                            filteredServices.put(service.getServiceId(), service);
                        }
                    }
                }

                // When nothing matches, the adapter keeps showing its previous contents.
                if (filteredServices.size() > 0) {
                    findViewById(R.id.ausvListWrapper).setVisibility(View.VISIBLE);
                    servicesAdapter.setServices(new ArrayList<ServiceData>(filteredServices.values()));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save user selections and leave activity
            case R.id.ausvSave:
                // Saving requires at least one selection; the stored list order follows the
                // HashMap.
                if(selectedServices.size() > 0) {
                    ArrayList<ServiceData> selectedServicesList = new ArrayList<ServiceData>(selectedServices.values());

                    if(homeMode) {
                        AddressRegisterUtil.saveUserHomeService(this,  stop, selectedServicesList);
                    } else {
                        AddressRegisterUtil.saveUserWorkService(this,  stop, selectedServicesList);
                    }

                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    showToast(R.string.ausv_min_service_selection_msg);
                }

                break;

            // Clean text and show original list
            case R.id.ausvEraseButton:
                // Setting empty text triggers onTextChanged, whose empty-query branch does
                // nothing, so the explicit reset below is what restores the list.
                searchInput.setText("");
                // services may still be null here; the adapter's getCount treats null as empty.
                servicesAdapter.setServices(services);
                break;

            case R.id.ausvShowMarked:
                // The clicked view is the checkbox itself, so its state has already toggled when
                // this runs.
                if(((CheckBox) v).isChecked()) {
                    // Shows a snapshot of the selection; later taps change the map but not this
                    // list until the box is toggled again.
                    servicesAdapter.setServices(new ArrayList<ServiceData>(selectedServices.values()));
                } else {
                    if(services == null || services.isEmpty()) {
                        servicesAdapter.setServices(new ArrayList<ServiceData>());
                    } else {
                        servicesAdapter.setServices(new ArrayList<ServiceData>(services));
                    }
                }
                break;
        }
    }

    private void showToast (int message) {
        // Cancelling the previous toast keeps rapid repeated messages from queuing up.
        if(toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    private void setRowSelected (View view, boolean selected) {

        // Background colour and checkbox are set together from the one flag.
        int color = selected? R.color.ausv_rowhighlighted_color : R.color.ausv_rownotselect_color;

        view.setBackgroundColor(getResources().getColor(color));
        ((CheckBox) view.findViewById(R.id.ausvSelectedCheckbox)).setChecked(selected);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The count is checked before toggling: up to maxSelections entries a tap adds or removes.
        // With 1000 already chosen, one more add still passes, and after that every tap, even on a
        // selected row, only shows the toast.
        if(selectedServices.size() <= maxSelections) {
            ServiceData service = servicesAdapter.getService(position);
            if (!selectedServices.containsKey(service.getServiceId())) {
                selectedServices.put(service.getServiceId(), service);
                // The tapped row view is updated directly; getView applies the same state when
                // rows are redrawn.
                setRowSelected(view, true);
            } else {
                selectedServices.remove(service.getServiceId());
                setRowSelected(view, false);
            }
        } else {
            showToast(R.string.ausv_max_service_selection_msg);
        }
    }

    /**
     * Draws whatever list it is given and reads the outer selectedServices to render each row's
     * checked state.
     */
    class ServiceAdapter extends BaseAdapter {

        private List<ServiceData> services;

        private ServiceAdapter () {
            this.services = new ArrayList<ServiceData>();
        }

        @Override
        public Object getItem(int position) {
             return getService(position);
        }

        public void setServices (List<ServiceData> services) {
            // Keeps the given list itself, not a copy.
            this.services = services;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return services != null? services.size() : 0;
        }

        public ServiceData getService (int position) {
            return services.get(position);
         }

        @Override
        public long getItemId(int position) {
             // Item ids are service ids.
             return services.get(position).getServiceId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null) {
                // Inflated without a parent, so the row layout's own layout params are not
                // applied.
                convertView = getLayoutInflater().inflate(R.layout.view_services_preference_row, null);
            }

            ServiceData service = getService(position);

            // Selection state is reapplied on every bind because a recycled row still shows the
            // previous service's state.
            if (selectedServices.containsKey(service.getServiceId())) {
                setRowSelected(convertView, true);
            } else {
                setRowSelected(convertView, false);
            }

            ViewHolder viewHolder = getViewHolder(convertView);

            viewHolder.routeView.setText(service.getRouteCode());
            viewHolder.mnemonicView.setText(service.getServiceMnemonic());

            return convertView;
        }

        // Caches finded views to avoid use findViewById every time.
        private ViewHolder getViewHolder(View v) {
            ViewHolder holder;

            // A recycled row already carries its holder in the tag; a fresh row gets one built and
            // attached.
            if(v.getTag() != null) {
                holder = (ViewHolder) v.getTag();
            } else {
                TextView routeView = (TextView) v.findViewById(R.id.ausvRouteCode);
                TextView mnemonicView = (TextView) v.findViewById(R.id.ausvMnemonicCode);
                holder = new ViewHolder(routeView, mnemonicView);
                v.setTag(holder);
            }

            return holder;
        }

        class ViewHolder {
            private TextView routeView;
            private TextView mnemonicView;

            public ViewHolder(TextView routeView, TextView mnemonicView) {
                this.routeView = routeView;
                this.mnemonicView = mnemonicView;
            }
        }
    }
}
