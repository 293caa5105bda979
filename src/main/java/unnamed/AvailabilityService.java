package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ean.model.Card;

import selteno.jbus.AppUtil;
import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.activity.RecargaMainActivity;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CompraRecargaResultadoVO;
import selteno.jbus.recarga.rest.data.CompraRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;
import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The recharge backend (https://api.transit.example/m3p/js) for the recharge screens:
 * <ul>
 * <li>availability: GET /recarga/disponibilidade?deviceId&amp;userId gives the cities and products
 * on sale (DisponibilidadeRecargaVO); the last answer is kept in CittaBusApplication;</li>
 * <li>cards: POST /recarga/cartao/saldo with a ConsultaSaldoVO gives the card with its balance and
 * wallets (CartaoRecargaVO, errormessage set when refused);</li>
 * <li>purchase: the card payment goes through PaymentService (POST /recarga/compra), which reports a
 * purchase as paid only when the backend says so;</li>
 * <li>NFC cards: a card held to the phone is identified by its tag id, looked up like a typed
 * number, and a recharge bought for it is applied with POST /recarga/nfc/efetivar (a
 * ConsultaSaldoVO; the answer is the card with its new balance).</li>
 * </ul>
 * Every call blocks except executeRecharge: call them off the UI thread.
 */
public class AvailabilityService implements RechargeService {

    private static final String LOG = "cittabus.jbus.recharge";

    /** fetchBalance: the card was updated. */
    public static final int BALANCE_OK = 0;
    /** fetchBalance: the backend refused the query; the card's errormessage says why. */
    public static final int BALANCE_REFUSED = -1;
    /** fetchBalance: the card has no wallet that can be recharged now. */
    public static final int BALANCE_NO_WALLET = -3;
    /** fetchBalance: the backend could not be reached; worth one more try. */
    public static final int BALANCE_NO_ANSWER = -999;

    private static final String ROOT_URL = "https://api.transit.example/m3p/js";

    private final Context context;
    private final RestTemplate restTemplate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AvailabilityService(Context context) {
        this.context = context.getApplicationContext();
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    // ---------------------------------------------------------------------------------------
    // Availability

    /**
     * The availability as the backend gives it now, or null when it cannot be reached.
     */
    public DisponibilidadeRecargaVO fetchAvailability() {
        Map<String, Object> variables = new HashMap<String, Object>();
        AppUtil appUtil = AppUtil.getInstance(context);
        variables.put("deviceId", appUtil != null && appUtil.getDeviceId() != null ? appUtil.getDeviceId() : "");
        Long userId = LocationTracker.locate(SessionProvider.getInstance(context));
        variables.put("userId", userId != null ? userId : 0L);
        try {
            return restTemplate.exchange(ROOT_URL + "/recarga/disponibilidade?deviceId={deviceId}&userId={userId}",
                    HttpMethod.GET, null, DisponibilidadeRecargaVO.class, variables).getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG, "availability not fetched", e);
            return null;
        }
    }

    @Override
    public DisponibilidadeRecargaVO fetchRechargeAvailability() {
        return fetchAvailability();
    }

    /**
     * The availability from the backend, or the last one kept when the backend cannot be reached
     * (null when there is none).
     */
    public DisponibilidadeRecargaVO getAvailability() {
        DisponibilidadeRecargaVO availability = fetchAvailability();
        return availability != null ? availability : CittaBusApplication.getRechargeAvailability();
    }

    /**
     * Whether recharge is on sale, by the last availability kept (no request).
     */
    public boolean isAvailable() {
        DisponibilidadeRecargaVO availability = CittaBusApplication.getRechargeAvailability();
        return availability != null && availability.disponivel;
    }

    // ---------------------------------------------------------------------------------------
    // Cards

    @Override
    public CartaoRecargaVO fetchCard(ConsultaSaldoVO query) {
        try {
            HttpEntity<ConsultaSaldoVO> request = new HttpEntity<ConsultaSaldoVO>(query);
            return restTemplate.exchange(ROOT_URL + "/recarga/cartao/saldo", HttpMethod.POST, request,
                    CartaoRecargaVO.class).getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG, "card not fetched", e);
            return null;
        }
    }

    /**
     * Checks a card number before it is added: same as fetchCard(query).
     */
    public CartaoRecargaVO validateCard(ConsultaSaldoVO query) {
        return fetchCard(query);
    }

    /**
     * Refreshes the card's balance and wallets from the backend, in place and in the card store.
     *
     * @return BALANCE_OK, BALANCE_REFUSED (errormessage set), BALANCE_NO_WALLET or
     * BALANCE_NO_ANSWER
     */
    public int fetchBalance(CartaoRecargaVO card) {
        Long userId = LocationTracker.locate(SessionProvider.getInstance(context));
        CartaoRecargaVO answer = fetchCard(new ConsultaSaldoVO(context, userId, card.cidadeId, card.numero, card.issuerId));
        if (answer == null) {
            return BALANCE_NO_ANSWER;
        }
        if (answer.errormessage != null && !answer.errormessage.isEmpty()) {
            card.errormessage = answer.errormessage;
            return BALANCE_REFUSED;
        }
        card.errormessage = null;
        copyBalance(answer, card);
        store(card);
        return card.carteirasCittaPag == null || card.carteirasCittaPag.isEmpty() ? BALANCE_NO_WALLET : BALANCE_OK;
    }

    // ---------------------------------------------------------------------------------------
    // Purchase

    /**
     * Buys a recharge of value (in cents) for the card's wallet, paid with the payment card.
     * The answer's answercode says what happened; a purchase the backend did not confirm is
     * reported as not done.
     */
    public CompraRecargaResultadoVO purchase(User user, CartaoRecargaVO card, CarteiraCartaoCittaPagVO wallet,
            String value, int quantity, Card paymentCard, boolean saveCard, String cardHash, boolean credit) {
        CompraRecargaVO purchase = new CompraRecargaVO(user, card, wallet, value, quantity, paymentCard, saveCard,
                cardHash, credit);
        return new PaymentService(context).purchase(purchase);
    }

    // ---------------------------------------------------------------------------------------
    // NFC cards

    /**
     * The card held to the phone (the NFC intent's tag): the backend's data for it, with the id
     * of the user's stored card of that number, or id -1 when the user has not added it yet.
     * Null when the intent has no tag or the backend cannot be reached or refuses it.
     */
    public CartaoRecargaVO readCard(Intent intent) {
        String number = tagNumber(intent);
        if (number == null) {
            return null;
        }
        CartaoRecargaVO stored = CartaoRepositoryFactory.getInstance(context).findByNumber(number);
        Long userId = LocationTracker.locate(SessionProvider.getInstance(context));
        CartaoRecargaVO answer = fetchCard(new ConsultaSaldoVO(context, userId,
                stored != null ? stored.cidadeId : null, number, stored != null ? stored.issuerId : 0L));
        if (answer == null || (answer.errormessage != null && !answer.errormessage.isEmpty())) {
            return null;
        }
        if (answer.numero == null) {
            answer.numero = number;
        }
        if (stored != null) {
            answer.id = stored.id;
            answer.apelido = stored.apelido;
            answer.issuerId = stored.issuerId;
            answer.cidadeId = stored.cidadeId;
        } else {
            answer.id = -1L;
        }
        return answer;
    }

    /**
     * Refreshes the card from the backend after it was read again through intent. Nothing
     * changes when the intent holds another card.
     */
    public void updateCard(Intent intent, CartaoRecargaVO card) {
        String number = tagNumber(intent);
        if (number != null && card.numero != null && !number.equals(card.numero)) {
            return;
        }
        fetchBalance(card);
    }

    /**
     * Applies the recharge bought for the card (its saldoRecarga) in the background, then hides
     * the screen's loading dialog and tells the user the outcome.
     */
    public void executeRecharge(final RecargaMainActivity activity, final Intent intent, final CartaoRecargaVO card) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String message = applyRecharge(intent, card);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        if (!activity.isFinishing()) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    private String applyRecharge(Intent intent, CartaoRecargaVO card) {
        String number = tagNumber(intent);
        if (number != null && card.numero != null && !number.equals(card.numero)) {
            return context.getString(R.string.recharge_nfc_other_card);
        }
        Long userId = LocationTracker.locate(SessionProvider.getInstance(context));
        CartaoRecargaVO answer;
        try {
            HttpEntity<ConsultaSaldoVO> request = new HttpEntity<ConsultaSaldoVO>(
                    new ConsultaSaldoVO(context, userId, card.cidadeId, card.numero, card.issuerId));
            answer = restTemplate.exchange(ROOT_URL + "/recarga/nfc/efetivar", HttpMethod.POST, request,
                    CartaoRecargaVO.class).getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG, "recharge not applied", e);
            answer = null;
        }
        if (answer == null) {
            return context.getString(R.string.recharge_nfc_failed);
        }
        if (answer.errormessage != null && !answer.errormessage.isEmpty()) {
            return answer.errormessage;
        }
        copyBalance(answer, card);
        store(card);
        return context.getString(R.string.recharge_nfc_done);
    }

    /**
     * The number of the NFC tag in the intent (its id in hexadecimal), or null.
     */
    static String tagNumber(Intent intent) {
        if (intent == null) {
            return null;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag != null ? tag.getId() : intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null || id.length == 0) {
            return null;
        }
        StringBuilder number = new StringBuilder();
        for (byte b : id) {
            number.append(String.format("%02X", b & 0xff));
        }
        return number.toString();
    }

    private static void copyBalance(CartaoRecargaVO from, CartaoRecargaVO to) {
        to.saldo = from.saldo;
        to.saldoRecarga = from.saldoRecarga;
        if (from.carteiras != null) {
            to.carteiras = from.carteiras;
        }
        if (from.carteirasCittaPag != null) {
            to.carteirasCittaPag = from.carteirasCittaPag;
        }
        to.ultimaAtualizacao = from.ultimaAtualizacao != null ? from.ultimaAtualizacao : new Date();
    }

    /**
     * A card the user has stored is saved with its new balance.
     */
    private void store(CartaoRecargaVO card) {
        if (card.id == null || card.id < 0 || card.numero == null) {
            return;
        }
        CartaoRepository repository = CartaoRepositoryFactory.getInstance(context);
        if (repository.findByNumber(card.numero) != null) {
            repository.save(card);
        }
    }
}
