package selteno.jbus.recarga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.user.User;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.AvailabilityServiceFactory;
import unnamed.SessionManager;

/**
 * Checkout: CheckoutActivity_ with the extras the payment method chooser gives, the backend stand-in as
 * the recharge backend, the payment gateway (unpaid unless a test sets it) and the postcode service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class CheckoutTest {

    private static final String VISA = "4111111111111111";
    private static final String NEXT_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;
    private CheckoutActivity_ checkout;

    @Before
    public void setUp() throws Exception {
        User user = new User(app);
        user.getUserData().setId(77);
        user.getUserData().setEmail("ana@example.com");
        user.getUserData().setName("Ana Souza");
        user.getUserData().setDeviceId("356938035643809");
        user.setLogged(true);
        user.setLastTimeLogged(System.currentTimeMillis());
        SessionManager.get(app).saveUser(user);
    }

    @Test
    public void anUnpaidPurchaseEndsOnTheNotCompletedScreen() {
        openCheckout();
        fillCard(VISA, "12", NEXT_YEAR);
        fillAddressFromPostcode("66017000");
        assertEquals("Avenida Presidente Vargas", text(R.id.street));
        assertEquals("Belém", text(R.id.city));
        setText(R.id.house_number, "1000");
        next();
        assertTrue(confirmationShown());
        assertEquals("R$ 21,50", text(R.id.checkout_total_text));

        next();
        Intent result = waitForStartedActivity();
        assertEquals(RecargaNaoConcluidaActivity_.class.getName(), result.getComponent().getClassName());
        RecargaNaoConcluidaActivity_ notCompleted = Robolectric.buildActivity(RecargaNaoConcluidaActivity_.class, result)
                .setup().get();
        assertEquals("Pagamento não autorizado pela operadora do cartão. Sua transação NÃO foi completada.",
                ((TextView) notCompleted.findViewById(R.id.state_textmessage_view)).getText().toString());
        JsonNode sent = backend.posted.get("/m3p/js/recarga/compra").get(0);
        assertEquals("2000", sent.get("transactionvalue").asText());
        assertEquals("66017000", sent.get("zipcode").asText());
        assertEquals("1000", sent.get("streetnumber").asText());
        assertEquals("declined", backend.data.at("/recarga/purchases/0/status").asText());
        assertEquals(0, backend.data.at("/recarga/cards/0/wallets/0/rechargeBalance").asInt());
    }

    @Test
    public void aPaidPurchaseEndsOnTheCompletedScreenAndTheBackendHoldsIt() {
        ((ObjectNode) backend.data.get("paymentGateway")).put("answer", "paid");
        openCheckout();
        fillCard(VISA, "12", NEXT_YEAR);
        fillAddressFromPostcode("66035000");
        setText(R.id.house_number, "12");
        next();
        next();

        Intent result = waitForStartedActivity();
        assertEquals(RecargaConcluidaActivity_.class.getName(), result.getComponent().getClassName());
        assertEquals("Recarga de R$ 20,00 no cartão 0812345678901 confirmada.", result.getStringExtra("message"));
        JsonNode purchase = backend.data.at("/recarga/purchases/0");
        assertEquals("paid", purchase.get("status").asText());
        assertEquals(2000, purchase.get("valueCents").asInt());
        assertEquals(2000, backend.data.at("/recarga/cards/0/wallets/0/rechargeBalance").asInt());
    }

    @Test
    public void aValueWithCentsIsSentAsTheCentsShown() {
        openCheckout(true, 20.15);
        fillCard(VISA, "12", NEXT_YEAR);
        fillAddress();
        next();
        next();
        waitFor(() -> backend.posted.get("/m3p/js/recarga/compra") != null);
        assertEquals("2015", backend.posted.get("/m3p/js/recarga/compra").get(0).get("transactionvalue").asText());
    }

    @Test
    public void aDebitPurchaseOpensTheBanksPageFromTheBackend() {
        openCheckout(false);
        checkout.findViewById(R.id.layout_card_visa).performClick();
        setText(R.id.holder_name_field, VISA);
        setText(R.id.cc_cvv_field, "ANA SOUZA");
        setText(R.id.month_field, "12");
        setText(R.id.year_field, NEXT_YEAR);
        setText(R.id.expiry_date_field, "52998224725");
        setText(R.id.cc_number_field, "07051990");
        fillAddress();
        next();
        next();

        Intent bank = waitForStartedActivity();
        assertEquals(DebitCardWebViewActivity_.class.getName(), bank.getComponent().getClassName());
        DebitCardWebViewActivity_ page = Robolectric.buildActivity(DebitCardWebViewActivity_.class, bank).setup().get();
        assertEquals("https://api.transit.example/m3p/js/recarga/debito/1001",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("authenticating", backend.data.at("/recarga/purchases/0/status").asText());
    }

    @Test
    public void aWrongCardNumberOrExpiryIsNotAccepted() {
        openCheckout();
        fillAddress();
        fillCard("4111111111111112", "12", NEXT_YEAR);
        next();
        assertEquals("Bandeira do cartão inválida. Aceitamos apenas Visa e MasterCard", ShadowToast.getTextOfLatestToast());
        fillCard("411111111111", "12", NEXT_YEAR);
        next();
        assertEquals("Por favor, digite um número de cartão válido", ShadowToast.getTextOfLatestToast());
        fillCard(VISA, "01", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
        next();
        assertEquals("Data de vencimento do cartão é inválida", ShadowToast.getTextOfLatestToast());
        assertFalse(confirmationShown());
    }

    @Test
    public void anUnknownPostcodeFillsNothing() {
        openCheckout();
        fillAddressFromPostcode("99999999");
        assertEquals("Endereço não encontrado.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.street));
        assertEquals("", text(R.id.city));
    }

    @Test
    public void theRequiredAddressFieldsMustBeFilled() {
        openCheckout();
        fillCard(VISA, "12", NEXT_YEAR);
        fillAddress();
        setText(R.id.house_number, "");
        next();
        assertEquals("Preencha o endereço de cobrança: Número", ShadowToast.getTextOfLatestToast());
        setText(R.id.house_number, "1000");
        setText(R.id.state, "");
        next();
        assertEquals("Preencha o endereço de cobrança: Estado", ShadowToast.getTextOfLatestToast());
        assertFalse(confirmationShown());
        assertNull(backend.posted.get("/m3p/js/recarga/compra"));
    }

    // ------------------------------------------------------------------ helpers

    /** The checkout as the payment method chooser starts it: a card of Belém, its wallet "Comum", R$ 20,00. */
    private void openCheckout() {
        openCheckout(true);
    }

    private void openCheckout(boolean credit) {
        openCheckout(credit, 20.0);
    }

    private void openCheckout(boolean credit, double value) {
        CartaoRecargaVO card = AvailabilityServiceFactory.getInstance(app)
                .fetchCard(new ConsultaSaldoVO(app, 77L, 1L, "0812345678901", 8L));
        Intent intent = new Intent(app, CheckoutActivity_.class)
                .putExtra("cartaoRecargaVO", card)
                .putExtra("carteiraCartaoCittaPagVO", card.carteirasCittaPag.get(0))
                .putExtra("creditPayment", credit)
                .putExtra("rechargeValue", value)
                .putExtra("quantity", -1);
        checkout = Robolectric.buildActivity(CheckoutActivity_.class, intent).setup().get();
        idle();
    }

    private Fragment addressForm() {
        return checkout.getSupportFragmentManager().findFragmentByTag("address_fragment_tag")
                .getChildFragmentManager().findFragmentById(R.id.address_form);
    }

    private void fillCard(String number, String month, String year) {
        setText(R.id.credit_card_name, number);
        setText(R.id.credit_card_cvc, "ANA SOUZA");
        setText(R.id.credit_card_month, month);
        setText(R.id.credit_card_year, year);
        setText(R.id.credit_card_holder_birthdate, "123");
        setText(R.id.credit_card_expiry, "52998224725");
        setText(R.id.credit_card_number, "07051990");
    }

    private void fillAddressFromPostcode(String cep) {
        setText(R.id.cep, cep);
        checkout.findViewById(R.id.search_cep).performClick();
        waitFor(() -> !text(R.id.street).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
    }

    private void fillAddress() {
        setText(R.id.cep, "66017000");
        setText(R.id.street, "Avenida Presidente Vargas");
        setText(R.id.house_number, "1000");
        setText(R.id.neighborhood, "Campina");
        setText(R.id.city, "Belém");
        setText(R.id.state, "PA");
    }

    private void next() {
        checkout.findViewById(R.id.checkout_confirm_button).performClick();
        idle();
    }

    private boolean confirmationShown() {
        Fragment confirmation = checkout.getSupportFragmentManager().findFragmentByTag("confirmation_fragment_tag");
        return confirmation != null && confirmation.isVisible();
    }

    private Intent waitForStartedActivity() {
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        return shadowOf(checkout).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    private void setText(int id, String text) {
        ((TextView) checkout.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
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
}
