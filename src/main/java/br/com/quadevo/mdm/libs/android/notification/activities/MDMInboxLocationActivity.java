/*
 * Lets the user record a location preference for the inbox, either from the device's last known
 * position or, after location permission is denied, from state and city dropdowns filled from a
 * bundled JSON catalog. onCreate loads the saved Preferences from LocalStorage and picks the
 * confirm button's behaviour from the permission state at that moment. onRequestPermissionsResult
 * then either fetches the position or switches the screen to manual entry. A saved choice, skip or
 * back each write the whole Preferences object as JSON under Preferences.typeName() with
 * isLocationSet true, so leaving the screen records the question as answered.
 */
package br.com.quadevo.mdm.libs.android.notification.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import app.carousel.InboxConfig;
import app.carousel.LayoutIds;
import app.carousel.ViewIds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.LocationCatalog;
import app.inbox.model.Preferences;

import org.json.JSONObject;

import storage.LocalStorage;

public class MDMInboxLocationActivity extends AppCompatActivity {
    /**
     * Shared by every handler: loaded in onCreate, changed in place, then serialised whole on each
     * save, so fields a handler does not reset (such as a previously saved state or city) are
     * written back unchanged.
     */
    private Preferences locationData = null;

    /**
     * Reads the fused provider's cached last position only when fine or coarse permission is held,
     * and does nothing without one of them. With a position it clears state and city, so a GPS
     * location and a manual choice are not stored together. It then marks the record set, saves it
     * and leaves through onBackPressed, which skips its own save because the flag is already true.
     * With no cached position nothing is saved and the screen stays open.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location l) {
                            // The last known location can be null when none is available yet.
                            if (l != null) {
                                // The Date comes from Location.getTime(), the time of the fix in
                                // epoch milliseconds, not from the moment of saving.
                                MDMInboxLocationActivity.this.locationData.setLocation(new Preferences().new Location(new Date(l.getTime()), l.getLatitude(), l.getLongitude(), l.getAltitude(), l.getAccuracy(), l.getSpeed()));
                                MDMInboxLocationActivity.this.locationData.setState(null);
                                MDMInboxLocationActivity.this.locationData.setCity(null);
                                MDMInboxLocationActivity.this.locationData.setIsLocationSet(true);
                                String locationString = MDMInboxLocationActivity.this.locationData.toJson().toString();
                                LocalStorage.save(MDMInboxLocationActivity.this.getApplicationContext(), locationString, Preferences.typeName());

                                MDMInboxLocationActivity.this.onBackPressed();
                            }
                        }
                    });
        }
    }

    /**
     * Loads the catalog asset (LocationCatalog.fileName() plus ".json") and binds its regions to
     * the state spinner in catalog order, so a spinner position is also an index into
     * catalog.getRegions(); the manual confirm handler relies on that. It then restores a
     * previously saved state and city if there is one. Any exception from the asset, the JSON or
     * the restore ends setup without a message.
     */
    private void setupSpinners() {
        try {
            Context context = this.getApplicationContext();
            InputStream is = this.getAssets().open(LocationCatalog.fileName().concat(".json"));
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            JSONObject jsonResponse = new JSONObject(new String(buffer));
            final LocationCatalog catalog = new LocationCatalog(jsonResponse);

            Spinner dropdown = findViewById(ViewIds.stateSpinner);
            List<LocationCatalog.Region> regions = new ArrayList<LocationCatalog.Region>(Arrays.asList(catalog.getRegions()));
            ArrayAdapter<LocationCatalog.Region> adapter = new ArrayAdapter<LocationCatalog.Region>(context, android.R.layout.simple_spinner_dropdown_item, regions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dropdown.setAdapter(adapter);
            // Refills the city spinner when the selected region changes; the city spinner's tag
            // records which region its current adapter was built for.
            AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    LocationCatalog.Region region = catalog.getRegions()[position];
                    String[] cities = region.getCities();

                    Spinner dropdown = findViewById(ViewIds.citySpinner);
                    // A city list already filled for this region is kept, so its selection stays.
                    String regionName = region.getName();
                    if (regionName != null && regionName.equals(dropdown.getTag())) {
                        return;
                    }
                    dropdown.setTag(regionName);
                    // A new adapter puts the city selection back at position 0, which the confirm
                    // handler treats as no city chosen.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(MDMInboxLocationActivity.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cities);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dropdown.setAdapter(adapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            };
            dropdown.setOnItemSelectedListener(listener);

            // Restores a saved manual choice. Position 0 is never matched, in line with the
            // confirm handler, which rejects index 0 for both spinners.
            if (this.locationData.getState() != null && !this.locationData.getState().isEmpty()) {
                for (int i = 1; i < catalog.getRegions().length; i++) {
                    LocationCatalog.Region region = catalog.getRegions()[i];
                    if (this.locationData.getState().equals(region.getName())) {
                        // The listener is detached around setSelection so that selecting the saved
                        // region does not rebuild the city list here. The city adapter and tag are
                        // then set directly, so if the listener still fires for this region, the
                        // tag match makes it return and keep the restored city.
                        dropdown.setOnItemSelectedListener(null);
                        dropdown.setSelection(i, false);
                        dropdown.setOnItemSelectedListener(listener);

                        String[] cities = catalog.getRegions()[i].getCities();
                        Spinner citiesDropdown = findViewById(ViewIds.citySpinner);
                        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(MDMInboxLocationActivity.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cities);
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        citiesDropdown.setAdapter(cityAdapter);
                        citiesDropdown.setTag(region.getName());
                        // Example: a saved city equal to cities[4] selects position 4; a city
                        // found only at position 0 is skipped, and with no match the selection
                        // stays at 0.
                        for (int c = 1; c < cities.length; c++) {
                            if (this.locationData.getCity().equals(cities[c])) {
                                citiesDropdown.setSelection(c);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // Only when no handler has marked the record set does back save an empty answer: location,
        // state and city null with isLocationSet true. After skip, a GPS fix or a manual choice
        // the flag is already true and the save has happened, so this just closes the screen.
        if (!this.locationData.getIsLocationSet()) {
            this.locationData.setLocation(null);
            this.locationData.setState(null);
            this.locationData.setCity(null);
            this.locationData.setIsLocationSet(true);
            String locationString = this.locationData.toJson().toString();
            LocalStorage.save(this.getApplicationContext(), locationString, Preferences.typeName());
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityInboxLocation);
        // The field starts null in every new instance, so this load runs on each creation. An
        // empty stored string gives fresh Preferences, and a string that fails to parse is
        // replaced the same way instead of failing the screen.
        if (this.locationData == null) {
            String data = LocalStorage.load(this.getApplicationContext(), Preferences.typeName());
            if (data.isEmpty()) this.locationData = new Preferences();
            else {
                try {
                    this.locationData = new Preferences(new JSONObject(data));
                } catch (Exception ex) {
                    this.locationData = new Preferences();
                }
            }
        }

        String defaultTitleColor = InboxConfig.getHeaderColor();
        Button btnSubmit = findViewById(ViewIds.confirmButton);
        // The header colour is applied only when one is configured; an empty string keeps the
        // layout's button background.
        if (!defaultTitleColor.isEmpty()) {
            btnSubmit.setBackgroundColor(Color.parseColor(defaultTitleColor));
        }
        findViewById(ViewIds.skipButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skip stores the same empty answer back would, then leaves; onBackPressed sees
                // isLocationSet true and does not save a second time.
                MDMInboxLocationActivity.this.locationData.setLocation(null);
                MDMInboxLocationActivity.this.locationData.setState(null);
                MDMInboxLocationActivity.this.locationData.setCity(null);
                MDMInboxLocationActivity.this.locationData.setIsLocationSet(true);
                String locationString = MDMInboxLocationActivity.this.locationData.toJson().toString();
                LocalStorage.save(MDMInboxLocationActivity.this.getApplicationContext(), locationString, Preferences.typeName());

                MDMInboxLocationActivity.this.onBackPressed();
            }
        });
        // Permission is checked once here, so the confirm button's behaviour is fixed for the life
        // of this screen: fetch the position directly, or ask for both location permissions with
        // request code 1.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findViewById(ViewIds.confirmButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MDMInboxLocationActivity.this.requestLocation();
                }
            });
        } else {
            findViewById(ViewIds.confirmButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(MDMInboxLocationActivity.this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one the confirm button uses, is handled, and only the first
        // result is read, which is coarse location in the order requested. An empty grantResults
        // array, as Android delivers for an interrupted request, is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.requestLocation();
            } else {
                // On denial the location is cleared and saved, but isLocationSet is left as it
                // was, so leaving with back still records an empty answer if nothing else has set
                // it.
                this.locationData.setLocation(null);
                String locationString = this.locationData.toJson().toString();
                LocalStorage.save(this.getApplicationContext(), locationString, Preferences.typeName());

                // The screen switches to manual entry: the hidden container and skip button become
                // visible, the spinners are filled, and the confirm button is rebound to read
                // them.
                findViewById(ViewIds.manualLocationContainer).setVisibility(View.VISIBLE);
                findViewById(ViewIds.skipButton).setVisibility(View.VISIBLE);
                this.setupSpinners();
                findViewById(ViewIds.confirmButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Spinner state = findViewById(ViewIds.stateSpinner);
                            int stateIndex = state.getSelectedItemPosition();
                            Spinner city = findViewById(ViewIds.citySpinner);
                            int cityIndex = city.getSelectedItemPosition();

                            // Both spinners must be past position 0, otherwise the click does
                            // nothing. The catalog is parsed again and indexed with the same
                            // positions: stateIndex 3 and cityIndex 2 store regions[3]'s name and
                            // regions[3].getCities()[2], which lines up because the city adapter
                            // was built from that region's cities.
                            if (stateIndex > 0 && cityIndex > 0) {
                                InputStream is = MDMInboxLocationActivity.this.getAssets().open(LocationCatalog.fileName().concat(".json"));
                                int size = is.available();
                                byte[] buffer = new byte[size];
                                is.read(buffer);
                                is.close();

                                JSONObject jsonResponse = new JSONObject(new String(buffer));
                                LocationCatalog catalog = new LocationCatalog(jsonResponse);
                                LocationCatalog.Region selectedRegion = catalog.getRegions()[stateIndex];

                                MDMInboxLocationActivity.this.locationData.setState(selectedRegion.getName());
                                String selectedCity = selectedRegion.getCities()[cityIndex];
                                MDMInboxLocationActivity.this.locationData.setCity(selectedCity);
                                // The manual choice replaces any GPS location, mirroring
                                // requestLocation, which clears state and city.
                                MDMInboxLocationActivity.this.locationData.setLocation(null);
                                MDMInboxLocationActivity.this.locationData.setIsLocationSet(true);
                                String locationString = MDMInboxLocationActivity.this.locationData.toJson().toString();
                                LocalStorage.save(MDMInboxLocationActivity.this.getApplicationContext(), locationString, Preferences.typeName());

                                MDMInboxLocationActivity.this.onBackPressed();
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }
    }
}
