package selteno.jbus.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;
import selteno.jbus.user.UserController_;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.SessionFactory;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppUtil.updateAndSave(app);
        SessionManager.get(app).setSession(SessionFactory.create(app));
    }

    @Test
    public void theShareItemShowsTheUsersPromotionCodeAndSharesIt() throws Exception {
        signIn("ana@example.com");
        ActivityController<ShareActivity_> controller = Robolectric.buildActivity(ShareActivity_.class, drawerIntent()).setup();
        ShareActivity_ share = controller.get();
        TextView code = (TextView) share.findViewById(R.id.promotionCodeText);
        waitFor(() -> "ANA-4K2P".equals(code.getText().toString()));
        assertEquals(View.VISIBLE, share.findViewById(R.id.promotionAppRelativeLayout).getVisibility());
        assertTrue(((TextView) share.findViewById(R.id.promotionDetailsText)).getText().toString()
                .contains(" - Belém: Passe Estudante - Validade: "));

        share.findViewById(R.id.promotionShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use o meu código ANA-4K2P no CittaBus."));

        // Without the backend the code kept from the last answer is shown.
        backend.close();
        code.setText("");
        controller.pause().resume();
        waitFor(() -> "ANA-4K2P".equals(code.getText().toString()));
    }

    @Test
    public void aUserWithoutAPromotionCodeSeesThatThereIsNone() throws Exception {
        signIn("bruno@example.com");
        ShareActivity_ share = Robolectric.buildActivity(ShareActivity_.class, drawerIntent()).setup().get();
        waitFor(() -> share.findViewById(R.id.promotionLoadingProgress).getVisibility() == View.GONE);
        assertTrue(backend.seen.stream().anyMatch(s -> s.startsWith("GET api.transit.example /m3p/js/promocao/usuario/")));
        assertEquals(View.VISIBLE, share.findViewById(R.id.promotionNoPromoRelativeLayout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.promotionAppRelativeLayout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.promotionLogin).getVisibility());
    }

    /** What the drawer's Share item starts (the drawer lives in an activity). */
    private Intent drawerIntent() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerItemsFactory.create(home, DrawerItemsFactory.CreationType.NewGroupItemShare, "Compartilhar", 0).execute();
        return shadowOf(home).getNextStartedActivity();
    }

    private void signIn(String email) {
        User user = new User(app);
        user.getUserData().setEmail(email);
        user.getUserData().setUserProvider(User.UserProvider.Google.getValue());
        user.getUserData().setUserRemoteId(email);
        user.setLogged(true);
        user.setLastTimeLogged(System.currentTimeMillis());
        assertEquals(UserController.UserUpdateResult.SUCCESS, UserController_.getInstance_(app).setupUser(user));
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
