/*
 * Lets the user choose a home or work address by free-text search. The launching intent's
 * "address_type_key" picks the mode, which sets the icon and hint and decides which saved address
 * name is prefilled. Every non-blank edit of the input starts a background Geocoder lookup whose
 * results fill the list. Tapping a result packs its first address line and coordinates into an
 * AddressRegister, returns it as the activity result under "address_param", and closes the screen.
 * The text listener is attached before the saved name is written, so that prefill also starts a
 * search.
 */
package selteno.jbus.stops.cards.userCards;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CardFactory;
import unnamed.ErrorLogger;
import unnamed.StopSearchAdapter;

public class UserAddressPreferencesActivity extends AppCompatActivity
                                            implements TextWatcher, AdapterView.OnItemClickListener{

    /**
     * Holds the latest Geocoder results; onItemClick reads the tapped entry back from it by
     * position.
     */
    private StopSearchAdapter addressAdapter;
    private TextView addressInput;
    /**
     * True for home mode, false for work; set in applyAddressType and read both when prefilling
     * and when building the result.
     */
    private boolean homeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_address_preferences);

        addressInput = (TextView) findViewById(R.id.ausAdressInput);
        addressInput.addTextChangedListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // applyAddressType must run before showSavedAddressName, which reads homeAddress to pick
        // the register.
        applyAddressType();
        // The adapter is created here, before the prefill can start a search whose results it
        // receives.
        setupList();
        showSavedAddressName();
    }

    private void showSavedAddressName() {
        AppConfig config = AddressRegisterUtil.getRegisteredAppConfig(this);
        if (homeAddress) {
            // An empty saved name leaves the input blank so the hint shows.
            if(!config.getHomeAddressRegister().getAddressName().isEmpty()) {
                addressInput.setText(config.getHomeAddressRegister().getAddressName());
            }
        } else {
            if(!config.getWorkAddressRegister().getAddressName().isEmpty()) {
                addressInput.setText(config.getWorkAddressRegister().getAddressName());
            }
        }
    }

    private void setupList() {
        ListView list = (ListView) findViewById(R.id.ausList);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addressAdapter = new StopSearchAdapter(inflater);
        list.setAdapter(addressAdapter);
        list.setOnItemClickListener(this);
    }

    private void applyAddressType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any value other than CardFactory.REQUEST_HOME_ADDRESS selects work mode.
            homeAddress = bundle.getInt("address_type_key") == CardFactory.REQUEST_HOME_ADDRESS ? true : false;
            if(homeAddress) {
                ((ImageView) findViewById(R.id.ausAddressIcon)).setImageResource(R.drawable.img_home);
                ((TextView) findViewById(R.id.ausAdressInput)).setHint(R.string.home_address);
            } else {
                ((ImageView) findViewById(R.id.ausAddressIcon)).setImageResource(R.drawable.img_work);
                ((TextView) findViewById(R.id.ausAdressInput)).setHint(R.string.work_address);
            }
        } else {
            // finish() only schedules closing; onCreate still goes on to set up the list and
            // prefill in work mode.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_address_preferences, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing to an empty string fires onTextChanged, which skips blank text, so the list keeps
     * its last results.
     */
    public void eraseButtonClick (View view) {
        ((TextView) findViewById(R.id.ausAdressInput)).setText("");
    }

    private List<Address> searchAddresses (String query) {
        List<Address> address = new ArrayList<Address>();
        // The pt-BR locale and the " brasil" suffix steer the lookup toward Brazilian addresses;
        // for example "Rua A 10" is sent as "Rua A 10 brasil", asking for at most 5 matches.
        Geocoder coder = new Geocoder(this, new Locale("pt", "BR"));

        String completeAddress = query + " brasil";

        // Any failure, such as the geocoding service being unreachable, is logged and the empty
        // list is returned instead.
        try {
            address = coder.getFromLocationName(completeAddress, 5);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return address;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Whitespace-only text starts no search and leaves the list as it was.
        if(!s.toString().trim().equals("")) {
            // Each qualifying edit gets its own task: the lookup runs on a worker thread in
            // doInBackground, and onPostExecute applies the results on the UI thread.
            AsyncTask<String, Void, List<Address>> asyncTask = new AsyncTask<String, Void, List<Address>>() {

                protected List<Address> searchInBackground (String... params) {
                    return searchAddresses(params[0]);
                }

                protected void showResults(List<Address> addresses) {
                    // Both a null result and an empty one hide the whole list wrapper.
                    if(addresses != null && addresses.size() > 0) {
                        findViewById(R.id.aus_list_wrapper).setVisibility(View.VISIBLE);
                        addressAdapter.setResults(addresses);
                    } else {
                        findViewById(R.id.aus_list_wrapper).setVisibility(View.GONE);
                    }
                }

                @Override
                protected List<Address> doInBackground(String... params) {
                    return searchInBackground(params);
                }

                @Override
                protected void onPostExecute(List<Address> addresses) {
                    showResults(addresses);
                    super.onPostExecute(addresses);
                }
            };

            asyncTask.execute(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = addressAdapter.getResult(position);
        AddressRegister addressRegister = new AddressRegister(homeAddress? AddressRegister.AddressType.Home : AddressRegister.AddressType.Work);

        // Only the first address line is kept as the register's name, together with the
        // coordinates.
        addressRegister.setAddressName(address.getAddressLine(0));
        addressRegister.setLatitude(address.getLatitude());
        addressRegister.setLongitude(address.getLongitude());

        Intent intent = new Intent();
        intent.putExtra("address_param", addressRegister);

        // RESULT_OK with the register is the only result this screen sets; leaving any other way
        // sets no result, which the platform reports as RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }
}
