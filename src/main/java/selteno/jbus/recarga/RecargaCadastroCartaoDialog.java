/*
 * Dialog form for registering a card. It fills a city spinner from the availability service and
 * sets the card-number input's pattern from the chosen city. On submit it checks the input,
 * rejects a number already in the repository, asks the service to validate the number and saves
 * the returned card with the nickname. initForm is the entry point and needs the view and service
 * fields set. Each outcome of submitCard that returns normally ends in onCardAdded or showError,
 * and both dismiss the shared progress dialog that onSubmitClick showed.
 */
package selteno.jbus.recarga;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;

import com.evrator.view.EditTextPattern;

import java.util.HashMap;
import java.util.Map;

import unnamed.AvailabilityService;
import unnamed.CardRepository;
import unnamed.DialogFactory;
import unnamed.LocationTracker;
import unnamed.SessionManager;
import unnamed.TextFormatter;

public class RecargaCadastroCartaoDialog
        extends DialogFragment {

    /**
     * Optional number to prefill; when null, the input is left empty.
     */
    String externalCardNumber;

    EditText nicknameField;
    EditTextPattern cardNumberInput;
    Spinner citySpinner;
    Button submitButton;

    AvailabilityService cardService;
    CardRepository cardStore;
    SessionManager sessionStore;

    private AlertDialog progressDialog;
    private DisponibilidadeRecargaVO availability;
    /**
     * Maps each city name, which is also its spinner label, to its data. loadAvailability replaces
     * the whole map. It starts empty, so lookups return null until then.
     */
    private Map<String, CidadeDisponivelRecargaVO> cities = new HashMap<>();

    void initForm() {
        if (externalCardNumber != null) {
            cardNumberInput.setText(externalCardNumber);
        }

        // Submit stays disabled until populateCitySpinner finds at least one city.
        submitButton.setEnabled(false);

        loadAvailability();
    }

    private AlertDialog getProgressDialog() {
        // Created once and reused, so the show in onSubmitClick and the dismiss in the result
        // methods act on the same dialog.
        if (progressDialog == null) {
            progressDialog = DialogFactory.create(getActivity());
        }
        return progressDialog;
    }

    void loadAvailability() {
        availability = cardService.getAvailability();

        // The service result is used as is; its city map replaces the current one wholesale.
        cities = availability.getCidades();

        populateCitySpinner();
    }

    void populateCitySpinner() {
        // The spinner labels are the map keys, so the item at position i is citiesNames[i] and
        // maps back to its city through the same key.
        String[] citiesNames = cities.keySet().toArray(new String[cities.size()]);
        ArrayAdapter<String> citiesAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                citiesNames);
        citiesAdapter.notifyDataSetChanged();
        citySpinner.setAdapter(citiesAdapter);
        // With no cities the spinner stays empty, no listener is attached and submit stays
        // disabled.
        if (!citiesAdapter.isEmpty()) {
            // The first city's pattern is set directly here, because the listener is attached only
            // afterwards.
            citySpinner.setSelection(0, false);
            if (cities.get(citiesNames[0]) != null) {
                cardNumberInput.setPattern(cities.get(citiesNames[0]).cardpattern);
            }
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns the name string used as the map key; an unknown
                    // name leaves the pattern unchanged.
                    CidadeDisponivelRecargaVO city = cities.get(parent.getItemAtPosition(position));
                    if (city != null) {
                        cardNumberInput.setPattern(city.cardpattern);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            submitButton.setEnabled(true);
        }
    }

    void onCancelClick() {
        this.dismiss();
    }

    void onSubmitClick() {

        // This check uses the raw text, while submitCard uses getCleanText.
        String ncartao = cardNumberInput.getText().toString();

        if (TextFormatter.isEmpty(ncartao)) {
            Toast.makeText(this.getActivity(), "Informe o número do cartão", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null selection and a name missing from the map both stop the submit.
        if (cities.get(citySpinner.getSelectedItem()) == null) {
            Toast.makeText(this.getActivity(), "Selecione a cidade do cartão", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is shown before the work starts; onCardAdded or showError dismisses
        // it.
        getProgressDialog().show();

        submitCard();
    }

    protected void submitCard() {
        // The same cleaned number is used for the duplicate lookup and for validation.
        String ncartao = cardNumberInput.getCleanText();

        CartaoRecargaVO cartao = cardStore.findByNumber(ncartao);

        if (cartao != null) {
            showError("Cartão " + ncartao + " já cadastrado.");
            return;
        }

        // Both ids come from the same map entry for the selected name.
        Long cityId = cities.get(citySpinner.getSelectedItem()).id;
        Long issuerId = cities.get(citySpinner.getSelectedItem()).getIssuerId();

        ConsultaSaldoVO csaldo = new ConsultaSaldoVO(getActivity(), LocationTracker.locate(sessionStore), cityId, ncartao, issuerId);

        cartao = cardService.validateCard(csaldo);
        // Success requires a card with an empty errormessage. A card with a message is reported
        // with that message, and a null result is reported with the number.
        if (cartao != null && TextFormatter.isEmpty(cartao.errormessage)) {
            cartao.apelido = nicknameField.getText().toString();

            cardStore.save(cartao);

            onCardAdded();

        } else if (cartao != null) {
            showError("Erro ao validar número do cartão: " + cartao.errormessage);
        } else {
            showError("Erro ao validar número do cartão: " + ncartao);
        }
    }

    protected void onCardAdded() {
        getProgressDialog().dismiss();

        Toast.makeText(getActivity(), "Cartão adicionado com sucesso.", Toast.LENGTH_LONG).show();

        this.dismiss();
    }

    protected void showError(String error) {
        getProgressDialog().dismiss();

        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // The activity is told only if it implements DialogDismissListener, and it is told on
        // every dismiss, whether after cancel or after success.
        if (activity instanceof DialogDismissListener) {
            ((DialogDismissListener) activity).onDialogDismissed();
        }
    }

    public interface DialogDismissListener {
        void onDialogDismissed();
    }
}
