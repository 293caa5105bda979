/*
 * Lets a signed-in user edit their email, CPF, mobile number and birthdate, and sends the changes
 * to the server. fillFields loads the session user into the field `user` and fills the form.
 * saveChanges reads the form back into that same object, so it only works after fillFields has
 * run. It first runs validateFields, then stores the mobile number through AppUtil and calls
 * updateUser. updateUser shows a progress dialog, calls UserController.setupUser, reports the
 * result in a toast and dismisses the dialog. The dialog is shown and dismissed on the UI thread,
 * so updateUser can be run from a background thread.
 */
package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.app.ProgressDialog;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;

import com.evrator.view.EditTextPattern;

import unnamed.BirthdateUtil;
import unnamed.CpfValidator;
import unnamed.SessionManager;

public class EditUserFragment extends Fragment {

    protected SessionManager sessionManager;
    protected WifiManager wifiManager;
    protected UserController userController;

    protected TextView nameView;
    protected EditText emailView;
    protected EditTextPattern cpfView;
    protected EditTextPattern mobileView;
    protected EditTextPattern birthdateView;

    /**
     * Set only by fillFields. It stays null when the session has no user, and then saveChanges
     * never writes anything.
     */
    private User user;
    /**
     * Shared by the show and dismiss runnables in updateUser. It holds the last dialog that was
     * shown.
     */
    private ProgressDialog progressDialog;

    protected void fillFields() {
        // The input masks are set on every call, before any stored value is written into the
        // fields.
        cpfView.setPattern("###.###.###-##");
        mobileView.setPattern("(##) #####-####");
        birthdateView.setPattern("##/##/####");

        user = sessionManager.getUser();
        if (user != null && user.getUserData() != null) {

            nameView.setText(user.getUserData().getName());
            emailView.setText(user.getUserData().getEmail());
            cpfView.setText(user.getUserData().getCpf());
            mobileView.setText(user.getUserData().getMobileNumber());

            // Birthdate is stored in ISO form and converted for display. When it is missing, the
            // field stays blank and validateFields later reports it as empty.
            if (user.getUserData().getBirthdate() != null && !user.getUserData().getBirthdate().isEmpty()) {
                birthdateView.setText(formatBirthdate(user.getUserData().getBirthdate()));
            }

        }
    }

    // Focus goes to the first invalid field
    private boolean validateFields() {
        // Checks run in the order email, CPF, mobile, birthdate, so that order decides which field
        // gets focus.
        View focus = null;
        boolean valid = true;

        // An empty address and one that fails Patterns.EMAIL_ADDRESS both get the same empty_field
        // error text.
        if (emailView.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailView.getText()).matches()) {
            emailView.setError(getString(R.string.empty_field));
            focus = emailView;
            valid = false;
        }

        if (!CpfValidator.isValid(cpfView.getCleanText())) {
            cpfView.setError(getString(R.string.empty_field));
            if (focus == null) focus = cpfView;
            valid = false;
        }

        // The mobile number must be non-empty and its clean text must be 10 or 11 characters long.
        // For example, 11 characters pass and 9 characters fail.
        if (mobileView.getCleanText().trim().isEmpty() || !isPhoneValid()) {
            mobileView.setError(getString(R.string.empty_field));
            if (focus == null) focus = mobileView;
            valid = false;
        }

        if (birthdateView.getText().toString().trim().isEmpty()) {
            birthdateView.setError(getString(R.string.empty_field));
            if (focus == null) focus = birthdateView;
            valid = false;
        } else if (!isBirthdateValid()) {
            showToast("Data de nascimento inválida");
            if (focus == null) focus = birthdateView;
            valid = false;
        }

        // When valid is false, focus is never null, because every branch that clears valid also
        // sets focus if it is still empty.
        if (!valid) focus.requestFocus();
        return valid;
    }

    private boolean isPhoneValid() {
        int length = mobileView.getCleanText().length();
        return length == 10 || length == 11;
    }

    protected void saveChanges() {
        // Nothing is changed when validation fails or when fillFields found no user.
        if (validateFields()) {
            if (user != null && user.getUserData() != null) {
                // The MAC address is copied only when both the connection info and the address are
                // non-null; otherwise the stored value is kept.
                if (wifiManager.getConnectionInfo() != null) {
                    String macAddress = wifiManager.getConnectionInfo().getMacAddress();
                    if (macAddress != null) user.getUserData().setMacAddress(macAddress);
                }

                user.getUserData().setEmail(emailView.getText().toString().trim());
                // CPF and mobile are stored as clean text, and the birthdate is converted back to
                // ISO through BirthdateUtil.
                user.getUserData().setCpf(cpfView.getCleanText());
                user.getUserData().setMobileNumber(mobileView.getCleanText());
                user.getUserData().setBirthdate(getBirthdateIso());

                // The local mobile number is saved before the server call, so it changes even if
                // setupUser later fails.
                AppUtil.getInstance(getContext()).setMobileNumber(mobileView.getCleanText());
                AppUtil.updateAndSave(getContext());

                updateUser();
            }
        }
    }

    protected void exitIfSessionMissing() {
        // Leaves the screen by popping the back stack. If there is nothing to pop, it finishes the
        // activity instead.
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    protected void updateUser() {

        // The dialog is posted to the UI thread because this method may run on a worker thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = ProgressDialog.show(getActivity(),
                        "Sincronizando", "Salvando alterações, aguarde...");
            }
        });

        try {
            // Any result other than SUCCESS shows the error toast and keeps the screen open so the
            // user can retry.
            if (userController.setupUser(user) == UserController.UserUpdateResult.SUCCESS) {
                showToast("Informações atualizadas");
                try {
                    // getActivity() can return null once the fragment is detached, and the
                    // resulting exception is swallowed here.
                    getActivity().finish();
                } catch (Exception e) {
                }
            } else {
                showToast("Erro ao salvar informações. Tente novamente mais tarde.");
            }
        } finally {
            // Dismiss is posted to the UI thread, so it runs after the posted show.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    protected void showToast(String message) {
        // Any exception from creating or showing the toast is dropped, for example when the
        // fragment no longer has a context.
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    private boolean isBirthdateValid() {
        return BirthdateUtil.isValid(birthdateView.getText().toString().trim());
    }

    private String getBirthdateIso() {
        return BirthdateUtil.toIsoDate(birthdateView.getText().toString().trim());
    }

    private String formatBirthdate(String birthdateIso) {
        return BirthdateUtil.toDisplayDate(birthdateIso);
    }
}
