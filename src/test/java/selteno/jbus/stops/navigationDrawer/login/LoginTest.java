package selteno.jbus.stops.navigationDrawer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evrator.view.EditTextPattern;
import com.facebook.internal.FacebookStandIn;
import com.google.android.gms.plus.internal.PlusStandIn;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.JsonNode;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.stops.navigationDrawer.login.fragment.EditUserFragment_;
import selteno.jbus.stops.navigationDrawer.login.fragment.LoginFragment_;
import selteno.jbus.stops.navigationDrawer.login.fragment.UserDetailsFragment_;
import selteno.jbus.user.User;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.DatabaseHelper;
import unnamed.FavoritesStore;
import unnamed.SessionProvider;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Before
    public void setUp() throws Exception {
        FacebookStandIn.reset();
    }

    @After
    public void tearDown() throws Exception {
        FacebookStandIn.reset();
        PlusStandIn.setSignedIn(null, null);
    }

    @Test
    public void facebookSignInShowsTheDetailsAndAnEditReachesTheServer() throws Exception {
        FacebookStandIn.setAccount(new JSONObject().put("id", "10001").put("email", "ana@example.com")
                .put("first_name", "Ana").put("last_name", "Souza"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final LoginActivity_ login = openFromDrawerHeader();

        login.findViewById(R.id.signInFacebookBtn).performClick();
        waitFor(() -> shown(login) instanceof UserDetailsFragment_);
        assertEquals("Ana Souza", text(login, R.id.user_name));
        assertEquals("ana@example.com", text(login, R.id.details_email));
        User user = SessionProvider.getInstance(app).getUser();
        assertTrue(user.isLogged());
        assertEquals(stored().get("id").asLong(), user.getUserData().getId());

        shadowOf(login).clickMenuItem(R.id.menu_edit_user_item);
        idle();
        ((EditTextPattern) login.findViewById(R.id.user_cpf)).setText("52998224725");
        ((EditTextPattern) login.findViewById(R.id.user_phone)).setText("91987654321");
        ((EditTextPattern) login.findViewById(R.id.user_birthday)).setText("07051990");
        login.findViewById(R.id.save_user).performClick();
        waitFor(login::isFinishing);
        // The save's progress dialog goes once the save is done.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        JsonNode saved = stored();
        assertEquals("52998224725", saved.get("cpf").asText());
        assertEquals("91987654321", saved.get("mobileNumber").asText());
        assertEquals("1990-05-07", saved.get("birthdate").asText());
        assertEquals("ana@example.com", saved.get("email").asText());
        assertEquals(1, backend.data.get("users").size());
    }

    @Test
    public void aSecondSignInUploadsTheFavouritesKeptOnThePhone() throws Exception {
        signedInUser();
        shadowOf(openFromDrawerHeader()).clickMenuItem(R.id.menu_logoff_item);
        FavoritesStore favourites = new FavoritesStore();
        favourites.setDatabaseHelper(DatabaseHelper.getInstance(app));
        favourites.add(new PredictionsRest_(app).fetchServicePredictionsAndMessages(11L, 101L).getResult()
                .getServices().get(0));

        final LoginActivity_ login = openFromDrawerHeader();
        login.findViewById(R.id.signInFacebookBtn).performClick();
        waitFor(() -> backend.posted.containsKey("/user/app/config/set"));
        JsonNode config = backend.posted.get("/user/app/config/set").get(0);
        assertEquals(11, config.at("/appConfig/favoriteServicesList/0/serviceId").asLong());
    }

    @Test
    public void googleSignInWaitsForTheAccountsPermissionThenSignsTheAccountIn() throws Exception {
        PlusStandIn.setSignedIn("caio@example.com",
                PlusStandIn.person("g-777", "Caio", "Reis", "https://assets.example/people/g-777.png"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final LoginActivity_ login = openFromDrawerHeader();

        login.findViewById(R.id.signInGoogleBtn).performClick();
        idle();
        assertEquals(Manifest.permission.GET_ACCOUNTS,
                shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shown(login) instanceof LoginFragment_);

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        login.onRequestPermissionsResult(2, new String[] {Manifest.permission.GET_ACCOUNTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shown(login) instanceof UserDetailsFragment_);
        assertEquals("Caio Reis", text(login, R.id.user_name));
        assertEquals("google", stored().get("userProvider").asText());
        assertEquals("caio@example.com", stored().get("email").asText());
    }

    @Test
    public void theFieldsAreMaskedAndNothingInvalidIsSaved() throws Exception {
        signedInUser();
        final LoginActivity_ login = open(new Intent(app, LoginActivity_.class).putExtra("forceEditUser", true));
        assertTrue(shown(login) instanceof EditUserFragment_);

        EditTextPattern cpf = (EditTextPattern) login.findViewById(R.id.user_cpf);
        EditTextPattern phone = (EditTextPattern) login.findViewById(R.id.user_phone);
        EditTextPattern birthday = (EditTextPattern) login.findViewById(R.id.user_birthday);
        cpf.setText("52998224724");
        phone.setText("919876");
        birthday.setText("31021990");
        assertEquals("529.982.247-24", cpf.getText().toString());
        assertEquals("(91) 9876", phone.getText().toString());
        assertEquals("31/02/1990", birthday.getText().toString());

        login.findViewById(R.id.save_user).performClick();
        idle();
        assertNotNull(cpf.getError());
        assertNotNull(phone.getError());
        assertEquals("Data de nascimento inválida", ShadowToast.getTextOfLatestToast());
        assertTrue(cpf.hasFocus());
        assertFalse(login.isFinishing());
        assertNull(backend.posted.get("/user/v2/login"));

        cpf.setText("52998224725");
        phone.setText("9198765432");
        birthday.setText("07/05/1990");
        login.findViewById(R.id.save_user).performClick();
        waitFor(login::isFinishing);
        assertEquals("9198765432", stored().get("mobileNumber").asText());
    }

    @Test
    public void aCancelledOrFailedSignInLeavesTheUserSignedOut() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity_ login = openFromDrawerHeader();

        login.findViewById(R.id.signInFacebookBtn).performClick();
        idle();
        assertTrue(shown(login) instanceof LoginFragment_);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FacebookStandIn.setError("net::ERR_INTERNET_DISCONNECTED");
        login.findViewById(R.id.signInFacebookBtn).performClick();
        idle();
        assertEquals(app.getString(R.string.error_common_network), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(shown(login) instanceof LoginFragment_);

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        login.findViewById(R.id.signInGoogleBtn).performClick();
        idle();
        assertEquals("no Google account", app.getString(R.string.error_common_network),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(shown(login) instanceof LoginFragment_);
        assertNull(SessionProvider.getInstance(app).getUser());
        assertNull(backend.posted.get("/user/v2/login"));
    }

    @Test
    public void withoutThePhonePermissionTheScreenCloses() {
        for (int denial = 1; denial <= 3; denial++) {
            LoginActivity_ login = openFromDrawerHeader();
            assertEquals(Manifest.permission.READ_PHONE_STATE,
                    shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
            assertNull(shown(login));
            login.onRequestPermissionsResult(3, new String[] {Manifest.permission.READ_PHONE_STATE},
                    new int[] {PackageManager.PERMISSION_DENIED});
            if (denial < 3) {
                assertTrue(login.isFinishing());
            } else {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(app.getString(R.string.permission_request_read_phone_state_rationale_denied),
                        message(dialog));
                assertFalse(login.isFinishing());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                assertTrue(login.isFinishing());
                assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        shadowOf(app).getNextStartedActivity().getAction());
            }
        }
    }

    /** The intent the drawer header starts the login with (for result 1). */
    private LoginActivity_ openFromDrawerHeader() {
        return open(new Intent(app, LoginActivity_.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private LoginActivity_ open(Intent intent) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
        idle();
        return login;
    }

    /** A user signed in earlier, registered with the server through the login's own call. */
    private void signedInUser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FacebookStandIn.setAccount(new JSONObject().put("id", "20002").put("email", "bia@example.com")
                .put("first_name", "Bia").put("last_name", "Lima"));
        final LoginActivity_ login = openFromDrawerHeader();
        login.findViewById(R.id.signInFacebookBtn).performClick();
        waitFor(() -> shown(login) instanceof UserDetailsFragment_);
        login.finish();
        backend.posted.clear();
    }

    private JsonNode stored() {
        return backend.data.get("users").get(0);
    }

    private static Fragment shown(LoginActivity_ login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.linearFragment);
    }

    private static String text(LoginActivity_ login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private static String message(android.app.Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (AsyncTask, BackgroundExecutor) with the main looper turning, at most 30 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }
}
