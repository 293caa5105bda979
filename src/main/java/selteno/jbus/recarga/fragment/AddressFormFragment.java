/*
 * Collects the billing address for a checkout and stores it into the payment card. setupRestClient
 * must run first: it loads the checkout user, picks that user's first saved address, and
 * configures the Correios client's timeouts, proxy route and error toast. populateFields then
 * fills the form from the user and that address, sets up the state picker and clears the looked-up
 * fields whenever the zip code changes. A zip-code search fills the street, state, city and
 * district from the Correios response. fillCard validates the form, saves the address and copies
 * it onto the card.
 */
package selteno.jbus.recarga.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.activity.CheckoutActivity;
import selteno.jbus.recarga.rest.data.AddressVO;
import selteno.jbus.rest.util.CorreiosRest;
import selteno.jbus.rest.util.data.CorreiosResponseData;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;

import com.ean.model.Card;
import com.evrator.view.EditTextPattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

import unnamed.AddressDao;
import unnamed.SessionManager;
import unnamed.EventTracker;
import unnamed.ToastHelper;

public class AddressFormFragment extends Fragment {

    protected EditText nameField;

    protected EditTextPattern zipCodeField;

    protected EditText cityField;

    protected EditText districtField;

    protected EditText streetField;

    protected EditText numberField;

    protected EditText complementField;

    protected EditText stateField;

    protected EditText nicknameField;

    protected TextView searchLink;

    protected TextView manualEntryLink;

    protected ProgressBar progressBar;

    protected ImageView searchIcon;

    protected CorreiosRest correiosClient;

    private Dialog stateDialog;

    protected UserController userController;

    protected AddressDao addressRepository;

    protected SessionManager addressManager;

    private User user;

    private List<AddressVO> savedAddresses;

    /**
     * The user's first saved address, or null. When it is set, fillCard updates this object
     * instead of creating a new one.
     */
    protected AddressVO selectedAddress;

    protected void setupRestClient() {
        // Throws ClassCastException unless getActivity() is a CheckoutActivity. Must run before
        // populateFields, which reads user.
        user = ((CheckoutActivity) getActivity()).getCheckoutUser();

        // Addresses of the checkout user. With none, selectedAddress stays null and the form
        // starts empty apart from the name.
        savedAddresses = addressRepository.findByUserId(user.getUserData().getId());

        if (savedAddresses.size() > 0) {
            selectedAddress = savedAddresses.get(0);
        }

        RestTemplate restTemplate = correiosClient.getRestTemplate();

        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        // Read timeout of 60 s and connect timeout of 15 s.
        factory.setReadTimeout(60 * 1000);
        factory.setConnectTimeout(15 * 1000);
        // Goes through the system's proxy settings (ProxySelector), like the app's other clients.
        DefaultHttpClient client = (DefaultHttpClient) factory.getHttpClient();
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));

        // Installed on the template, and the template is handed back to the client, so later
        // Correios calls use these settings.
        restTemplate.setRequestFactory(factory);

        correiosClient.setRestTemplate(restTemplate);

        // A REST exception from the Correios client shows this toast, which reads "Address not
        // found."
        correiosClient.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
                AddressFormFragment.this.showToast("Endereço não encontrado.");
            }
        });
    }

    protected void populateFields() {

        // Underlines both links so they read as clickable text.
        manualEntryLink.setPaintFlags(manualEntryLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        searchLink.setPaintFlags(searchLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        zipCodeField.setPattern("#####-###");

        setupStateDialog();

        // Needs user, which setupRestClient sets.
        nameField.setText(user.getUserData().getName());
        nameField.requestFocus();

        // The prefill runs before the zip watcher below is attached, so setting the zip here does
        // not clear the street, state, city and district just filled in.
        if (selectedAddress != null) {
            streetField.setText(selectedAddress.streetName);
            numberField.setText(selectedAddress.streetNumber);
            complementField.setText(selectedAddress.complement);
            stateField.setText(selectedAddress.state);
            cityField.setText(selectedAddress.city);
            zipCodeField.setText(selectedAddress.zipCode);
            nicknameField.setText(selectedAddress.nickname);
            districtField.setText(selectedAddress.district);
        }

        // A changed zip code invalidates the address looked up before
        zipCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, including each typed character, so even a partial CEP clears
                // these fields.
                streetField.setText("");
                stateField.setText("");
                cityField.setText("");
                districtField.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Records entry to the address screen, with the user's locale as the extra value.
        EventTracker.getInstance(getContext())
                .trackEvent(EventCategory.RECHARGE, EventAction.ACTION_ENTER_SCREEN, EventLabel.LABEL_ADDRESS_DATA, EventExtraType.STRING, user.getUserData().getLocale(), false, false);
    }

    private void setupStateDialog() {
        // Focus and tap both open the picker, and the touch listener returns false so normal touch
        // handling still runs.
        stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showStateDialog(view);
                }
            }
        });

        stateField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showStateDialog(view);
                }
                return false;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Estado")
                .setItems(R.array.states, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in R.array.states, so the same
                        // array is read to get its text.
                        List<String> stateItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.states)));
                        stateField.setText(stateItems.get(which));
                    }
                });
        stateDialog = builder.create();
    }

    private void showStateDialog(View v) {
        if (!stateDialog.isShowing()) {
            stateDialog.show();
        }
    }

    protected void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.address_error)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}
                });
        builder.create().show();
    }

    protected void onFetchAddressClicked() {
        // Cancels background tasks registered under "fetch_address", interrupting running ones,
        // before starting a new search.
        BackgroundExecutor.cancelAll("fetch_address", true);
        searchByZipCode();
    }

    protected void searchByZipCode() {
        setProgressVisibility(View.VISIBLE);
        setSearchIconVisibility(View.GONE);

        // The CEP without its mask. A complete one is 8 characters, so "12345-678" gives
        // "12345678".
        String zipCode = zipCodeField.getCleanText();

        if (zipCode != null && zipCode.length() == 8) {
            // Returns only when the Correios call ends. A null result leaves the fields as they
            // are.
            CorreiosResponseData address = correiosClient.consultarEndereco(zipCode);

            if (address != null) {
                fillFromCorreios(address);
            }
        } else {
            showToast("Por favor, preencha o CEP");
        }

        // Reached after a found address, an empty result or a short CEP, so the spinner is hidden
        // and the search icon is back after each attempt.
        setProgressVisibility(View.GONE);
        setSearchIconVisibility(View.VISIBLE);
    }

    protected void fillFromCorreios(CorreiosResponseData address) {
        // Joins the street type and name, so "Avenida" and "Central" give "Avenida Central".
        streetField.setText(address.getTipoDeLogradouro() + " " + address.getLogradouro());

        stateField.setText(address.getEstado().trim());
        cityField.setText(address.getCidade());
        districtField.setText(address.getBairro());

        // The lookup does not supply a house number, so the user continues in that field.
        numberField.requestFocus();
    }

    protected void showToast(String message) {
        ToastHelper.show(message, getContext());
    }

    protected void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    protected void setSearchIconVisibility(int visibility) {
        searchIcon.setVisibility(visibility);
    }

    /**
     * Checks the billing address: an 8-digit CEP, the street, number, district, city and state are
     * required (the complement and the nickname are not). Every missing field is marked, the first
     * one gets the focus and the user is told which one it is. A complete address goes into the
     * card sent with the purchase and is kept as the user's address for the next checkout.
     *
     * @return false when a required field is missing
     */
    public boolean fillCard(Card card) {
        EditText[] required = {zipCodeField, streetField, numberField, districtField, cityField, stateField};
        int[] labels = {R.string.address_cep_hint, R.string.address_street_hint, R.string.address_number_hint,
                R.string.address_district_hint, R.string.address_city_hint, R.string.address_state_hint};
        EditText missing = null;
        String missingLabel = null;
        for (int i = 0; i < required.length; i++) {
            // The zip field is judged on its unmasked text and the others on trimmed text, so a
            // field holding only spaces counts as empty.
            String text = required[i] == zipCodeField ? zipCodeField.getCleanText() : required[i].getText().toString().trim();
            boolean filled = required[i] == zipCodeField ? text != null && text.length() == 8 : !text.isEmpty();
            if (!filled) {
                required[i].setError(getString(R.string.empty_field));
                // missing keeps the first failure. Later failures are still marked but do not
                // replace it, so the message follows the order of required.
                if (missing == null) {
                    missing = required[i];
                    missingLabel = getString(labels[i]);
                }
            }
        }
        if (missing != null) {
            missing.requestFocus();
            showToast(getString(R.string.address_required, missingLabel));
            return false;
        }

        // Reusing selectedAddress keeps any fields this method does not set, and a second call
        // updates the same object.
        AddressVO address = selectedAddress != null ? selectedAddress : new AddressVO();
        address.userId = user.getUserData().getId();
        address.nickname = nicknameField.getText().toString().trim();
        address.zipCode = zipCodeField.getCleanText();
        address.streetName = streetField.getText().toString().trim();
        address.streetNumber = numberField.getText().toString().trim();
        address.complement = complementField.getText().toString().trim();
        address.district = districtField.getText().toString().trim();
        address.city = cityField.getText().toString().trim();
        address.state = stateField.getText().toString().trim();
        // Saved before the card is filled, so a valid form leaves the address stored for later
        // checkouts.
        addressRepository.save(address);
        selectedAddress = address;

        // Copies the trimmed, saved values, so the card matches the stored address exactly.
        card.zipCode = address.zipCode;
        card.streetName = address.streetName;
        card.streetNumber = address.streetNumber;
        card.complement = address.complement;
        card.district = address.district;
        card.city = address.city;
        card.state = address.state;
        return true;
    }
}
