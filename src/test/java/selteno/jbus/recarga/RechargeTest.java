package selteno.jbus.recarga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.activity.CheckoutActivity_;
import selteno.jbus.recarga.activity.RecargaAdicionarCartaoActivity_;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.user.User;

import com.evrator.view.EditTextPattern;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.CardRepositoryFactory;
import unnamed.SessionManager;

/**
 * Recharge: RecargaMainActivity_ as the map FAB and the drawer open it, signed in, with the backend
 * stand-in's cities, products and cards (backend-data.json, "recarga").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class RechargeTest {

    static final String NFC_UID = "04A1B2C3D4E580";

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CittaBusApplication.setRechargeAvailability(null);
        CittaBusApplication.setDateFrom(null);
        User user = new User(app);
        user.getUserData().setId(77);
        user.getUserData().setEmail("ana@example.com");
        user.getUserData().setName("Ana Souza");
        user.setLogged(true);
        user.setLastTimeLogged(System.currentTimeMillis());
        SessionManager.get(app).saveUser(user);
    }

    @Test
    public void rechargeListsTheCardsAddsOneAndOpensTheCheckoutWithTheChosenValue() {
        store("0812345678901", "Trabalho");
        ActivityController<RecargaMainActivity_> controller = open(RecargaMainActivity_.intentBuilder(app).get());
        RecargaMainActivity_ main = controller.get();
        waitFor(() -> textShown(main, "Saldo: R$ 12,50"));

        main.findViewById(R.id.button_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(RecargaAdicionarCartaoActivity_.class.getName(), add.getComponent().getClassName());
        controller.pause();
        RecargaAdicionarCartaoActivity_ adding = Robolectric.buildActivity(RecargaAdicionarCartaoActivity_.class, add)
                .setup().get();
        Spinner cities = (Spinner) adding.findViewById(R.id.city_spinner);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        cities.setSelection(1);
        waitFor(() -> adding.findViewById(R.id.cardNumberInput) != null);
        fillCardForm(adding, "Escola", "0823456789012");
        adding.findViewById(R.id.btnConfirmarCartao).performClick();
        waitFor(adding::isFinishing);

        controller.resume();
        waitFor(() -> textShown(main, "08.23.45678901-2") && textShown(main, "Saldo: R$ 4,80"));
        DialogFragment values = openValues(main, "Saldo: R$ 4,80");
        find(values.getDialog().getWindow().getDecorView(), "20,00").performClick();
        waitFor(() -> fragment(main, "dialog_payment_method_chooser") != null);
        DialogFragment chooser = (DialogFragment) fragment(main, "dialog_payment_method_chooser");
        assertTrue(textShown(chooser.getDialog().getWindow().getDecorView(), "R$ 21,50"));
        chooser.getDialog().findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity_.class.getName(), checkout.getComponent().getClassName());
        assertEquals(20.0, checkout.getDoubleExtra("rechargeValue", 0), 0.001);
        assertEquals("0823456789012", ((CartaoRecargaVO) checkout.getSerializableExtra("cartaoRecargaVO")).numero);
        assertTrue(checkout.getBooleanExtra("creditPayment", false));
    }

    @Test
    public void valuesOutsideTheProductLimitsAreRefused() {
        store("0823456789012", "Escola");
        RecargaMainActivity_ main = open(RecargaMainActivity_.intentBuilder(app).get()).get();
        waitFor(() -> textShown(main, "Saldo: R$ 4,80"));

        // By value: from R$ 5,00 to R$ 150,00.
        DialogFragment values = openValues(main, "Saldo: R$ 4,80");
        values.getDialog().findViewById(R.id.valorPersonalizado).performClick();
        ((TextView) values.getDialog().findViewById(R.id.valorPersonalizadoField2)).setText("499");
        values.getDialog().findViewById(R.id.recarregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("O valor da recarga tem que estar entre R$ 5,00 e R$ 150,00", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(main, "dialog_payment_method_chooser"));
        ((TextView) values.getDialog().findViewById(R.id.valorPersonalizadoField2)).setText("15001");
        values.getDialog().findViewById(R.id.recarregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(main, "dialog_payment_method_chooser"));
        ((TextView) values.getDialog().findViewById(R.id.valorPersonalizadoField2)).setText("1234");
        values.getDialog().findViewById(R.id.recarregar).performClick();
        waitFor(() -> fragment(main, "dialog_payment_method_chooser") != null);
        assertEquals(12.34, fragment(main, "dialog_payment_method_chooser").getArguments().getDouble("rechargeValue"), 0.001);
        ((DialogFragment) fragment(main, "dialog_payment_method_chooser")).dismiss();

        // By quotas: from 5 to 60 quotas of R$ 1,80.
        ((android.widget.RadioGroup) main.findViewById(R.id.carteiraRadioGroup)).getChildAt(1).performClick();
        waitFor(() -> textShown(main, "Saldo: R$ 36,00"));
        values = openValues(main, "Saldo: R$ 36,00");
        values.getDialog().findViewById(R.id.valorPersonalizado).performClick();
        ((TextView) values.getDialog().findViewById(R.id.valorPersonalizadoField)).setText("61");
        values.getDialog().findViewById(R.id.recarregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A quantidade de cotas tem que estar entre 5 e 60", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(main, "dialog_payment_method_chooser"));
        ((TextView) values.getDialog().findViewById(R.id.valorPersonalizadoField)).setText("5");
        values.getDialog().findViewById(R.id.recarregar).performClick();
        waitFor(() -> fragment(main, "dialog_payment_method_chooser") != null);
        assertEquals(5, fragment(main, "dialog_payment_method_chooser").getArguments().getInt("quantity"));
        assertEquals(9.0, fragment(main, "dialog_payment_method_chooser").getArguments().getDouble("rechargeValue"), 0.001);
    }

    @Test
    public void aCityWithoutRechargeOffersNoPayment() {
        store("0911223344", "Sítio");
        RecargaMainActivity_ main = open(RecargaMainActivity_.intentBuilder(app).get()).get();
        waitFor(() -> textShown(main, "Saldo: R$ 7,00"));
        View row = find(main.getWindow().getDecorView(), "Saldo: R$ 7,00");
        ((ViewGroup) row.getParent()).findViewById(R.id.rechargeButton).performClick();
        waitFor(() -> "Nenhuma opção de pagamento está disponível. Tente novamente mais tarde."
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment(main, "dialog_recharge"));
    }

    @Test
    public void anUnknownCardNumberIsNotAdded() {
        RecargaAdicionarCartaoActivity_ adding = Robolectric.buildActivity(RecargaAdicionarCartaoActivity_.class,
                RecargaAdicionarCartaoActivity_.intent(app).get()).setup().get();
        Spinner cities = (Spinner) adding.findViewById(R.id.city_spinner);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        cities.setSelection(1);
        waitFor(() -> adding.findViewById(R.id.cardNumberInput) != null);
        fillCardForm(adding, "Outro", "0899999999999");
        adding.findViewById(R.id.btnConfirmarCartao).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Erro ao validar"));
        assertEquals("Erro ao validar número do cartão: Cartão 0899999999999 não encontrado.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(adding.isFinishing());
        assertTrue(CardRepositoryFactory.getInstance(app).findAll().isEmpty());
    }

    @Test
    @Config(shadows = TransitCardTag.class)
    public void anNfcCardIsAddedAndItsBoughtRechargeWrittenToIt() {
        Tag tag = TransitCardTag.hold(NFC_UID, "F0424C4D5452414E", "5A1C0F3B9E7D2864", "0834567890123", 300);
        ActivityController<RecargaMainActivity_> controller = open(nfcIntent(tag));
        RecargaMainActivity_ main = controller.get();
        waitFor(() -> fragment(main, "cadastroCartaoRecarga") != null);
        DialogFragment register = (DialogFragment) fragment(main, "cadastroCartaoRecarga");
        View form = register.getDialog().getWindow().getDecorView();
        assertEquals("0834567890123", ((EditTextPattern) form.findViewById(R.id.form_numerocartao)).getCleanText());
        Spinner cities = (Spinner) form.findViewById(R.id.sp_cidade);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        for (int i = 0; i < cities.getCount(); i++) {
            if ("Belém".equals(cities.getItemAtPosition(i))) {
                cities.setSelection(i);
            }
        }
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> fragment(main, "cadastroCartaoRecarga") == null);
        assertEquals(1L, (long) CardRepositoryFactory.getInstance(app).findByNumber("0834567890123").cidadeId);

        // The card held to the phone again: its pending R$ 20,00 is written to it once the user confirms.
        controller.pause().resume();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Recarga aplicada ao cartão.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2300, TransitCardTag.balance(NFC_UID));
        waitFor(() -> textShown(main, "Saldo: R$ 23,00") && textShown(main, "Saldo a creditar: R$ 0,00"));
        assertEquals(0, backend.data.at("/recarga/cards/3/wallets/0/rechargeBalance").asInt());
    }

    @Test
    @Config(shadows = TransitCardTag.class)
    public void aRegisteredNfcCardHeldToThePhoneGetsItsBoughtRechargeOnceTheUserConfirms() {
        store("0834567890123", "Cartão");
        RecargaMainActivity_ main = open(nfcIntent(
                TransitCardTag.hold(NFC_UID, "F0424C4D5452414E", "5A1C0F3B9E7D2864", "0834567890123", 300))).get();
        // the card is read under a loading dialog; the confirm dialog is the one with a Yes button
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Recarga aplicada ao cartão.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2300, TransitCardTag.balance(NFC_UID));
        assertNull(fragment(main, "cadastroCartaoRecarga"));
    }

    @Test
    @Config(shadows = TransitCardTag.class)
    public void anNfcCardThatFailsIsReportedAndNotAdded() {
        RecargaMainActivity_ main = open(nfcIntent(TransitCardTag.lost(NFC_UID))).get();
        waitFor(() -> "Não foi possível ler o cartão. Aproxime-o novamente do aparelho."
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment(main, "cadastroCartaoRecarga"));
        assertFalse(backend.seen.contains("POST api.transit.example /m3p/js/recarga/nfc/saldo"));
        assertEquals(2000, backend.data.at("/recarga/cards/3/wallets/0/rechargeBalance").asInt());
    }

    // ------------------------------------------------------------------ helpers

    private void store(String number, String nickname) {
        CartaoRecargaVO card = new CartaoRecargaVO();
        card.numero = number;
        card.cidadeId = number.length() == 13 ? 1 : 2;
        card.issuerId = number.length() == 13 ? 8 : 9;
        card.apelido = nickname;
        CardRepositoryFactory.getInstance(app).save(card);
    }

    private Intent nfcIntent(Tag tag) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setClass(app, RecargaMainActivity_.class)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId());
    }

    private static ActivityController<RecargaMainActivity_> open(Intent intent) {
        return Robolectric.buildActivity(RecargaMainActivity_.class, intent).setup();
    }

    private static void fillCardForm(FragmentActivity adding, String nickname, String number) {
        ((TextView) adding.findViewById(R.id.nicknameInput)).setText(nickname);
        ((TextView) adding.findViewById(R.id.cardNumberInput)).setText(number);
        ((TextView) adding.findViewById(R.id.cardNumberConfirmInput)).setText(number);
    }

    /** Taps Recarregar on the wallet row showing text: the value dialog of that wallet. */
    private static DialogFragment openValues(FragmentActivity main, String text) {
        View row = find(main.getWindow().getDecorView(), text);
        ((ViewGroup) row.getParent()).findViewById(R.id.rechargeButton).performClick();
        waitFor(() -> fragment(main, "dialog_recharge") != null && fragment(main, "dialog_recharge").isResumed());
        return (DialogFragment) fragment(main, "dialog_recharge");
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static boolean textShown(FragmentActivity activity, String text) {
        return textShown(activity.getWindow().getDecorView(), text);
    }

    static boolean textShown(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown TextView (or Button) whose text contains text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Fragment fragment(FragmentActivity activity, String tag) {
        return fragment(activity.getSupportFragmentManager(), tag);
    }

    private static Fragment fragment(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        if (found != null) {
            return found;
        }
        for (Fragment f : manager.getFragments()) {
            found = fragment(f.getChildFragmentManager(), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
