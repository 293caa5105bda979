package unnamed;

import android.content.Context;
import android.content.Intent;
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
import selteno.jbus.recarga.rest.data.ChaveCartaoNFCRequestVO;
import selteno.jbus.recarga.rest.data.ChaveCartaoNFCResponseVO;
import selteno.jbus.recarga.rest.data.CompraRecargaResultadoVO;
import selteno.jbus.recarga.rest.data.CompraRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoNFCVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;
import selteno.jbus.recarga.rest.data.EfetivarRecargaNFCRequestVO;
import selteno.jbus.recarga.rest.data.EfetivarRecargaNFCResultadoVO;
import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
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
 * <li>NFC cards (NfcCard): the key of a card held to the phone comes from POST /recarga/nfc/chave
 * (ChaveCartaoNFCRequestVO, by its tag id), the data read with it goes to POST /recarga/nfc/saldo
 * (ConsultaSaldoNFCVO) for the card and its balance, and a recharge bought for it is loaded by
 * writing the data that POST /recarga/nfc/efetivar (EfetivarRecargaNFCRequestVO) answers.</li>
 * </ul>
 * Every call blocks except executeRecharge and the cached getAvailability on the UI thread: call
 * them off the UI thread.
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
     * The availability from the backend, or the last one kept when the backend cannot be reached;
     * on the UI thread (card summaries) the last one kept, without a request. When there is none,
     * an availability without cities (recharge not on sale).
     */
    public DisponibilidadeRecargaVO getAvailability() {
        DisponibilidadeRecargaVO availability = Looper.myLooper() == Looper.getMainLooper() ? null : fetchAvailability();
        if (availability == null) {
            availability = CittaBusApplication.getRechargeAvailability();
        }
        return availability != null ? availability : new DisponibilidadeRecargaVO();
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
     * The card held to the phone (the NFC intent's tag): its key is asked from the backend
     * (POST /recarga/nfc/chave), its data read from the card with that key, and its balance asked
     * with that data (POST /recarga/nfc/saldo). The answer carries the id of the user's stored card
     * of that number, or id -1 when the user has not added it yet. Null when the intent has no tag,
     * the card cannot be read, or the backend cannot be reached or refuses it; the user is told so.
     */
    public CartaoRecargaVO readCard(Intent intent) {
        NfcCard tag = NfcCard.from(intent);
        CartaoRecargaVO answer = tag != null ? readBalance(tag) : null;
        if (answer == null) {
            if (tag != null) {
                tell(context.getString(R.string.recharge_nfc_not_read));
            }
            return null;
        }
        CartaoRecargaVO stored = CartaoRepositoryFactory.getInstance(context).findByNumber(answer.numero);
        if (stored != null) {
            answer.id = stored.id;
            answer.apelido = stored.apelido;
        } else {
            answer.id = -1L;
        }
        return answer;
    }

    /**
     * Refreshes the card from the card held to the phone (or, when it cannot be read, from the
     * backend by its number). Nothing changes when the intent holds another card.
     */
    public void updateCard(Intent intent, CartaoRecargaVO card) {
        NfcCard tag = NfcCard.from(intent);
        CartaoRecargaVO read = tag != null ? readBalance(tag) : null;
        if (read == null) {
            fetchBalance(card);
        } else if (read.numero != null && read.numero.equals(card.numero)) {
            card.errormessage = null;
            copyBalance(read, card);
            store(card);
        }
    }

    /**
     * Applies the recharge bought for the card (its saldoRecarga) in the background, then hides
     * the screen's loading dialog, refreshes the screen's cards and tells the user the outcome.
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
                        activity.updateViews();
                        if (!activity.isFinishing()) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the card, asks the backend for the data that loads its pending recharge
     * (POST /recarga/nfc/efetivar) and writes it to the card.
     *
     * @return the message for the user
     */
    String applyRecharge(Intent intent, CartaoRecargaVO card) {
        NfcCard tag = NfcCard.from(intent);
        ChaveCartaoNFCResponseVO key = tag != null ? requestKey(tag) : null;
        if (key == null) {
            return context.getString(R.string.recharge_nfc_failed);
        }
        String data;
        try {
            data = tag.read(key.aid, key.chave);
        } catch (IOException e) {
            Log.w(LOG, "card not read", e);
            return context.getString(R.string.recharge_nfc_failed);
        }
        EfetivarRecargaNFCRequestVO request = new EfetivarRecargaNFCRequestVO();
        request.uid = tag.uid();
        request.cardexternalnumber = card.numero;
        request.dados = data;
        request.userid = LocationTracker.locate(SessionProvider.getInstance(context));
        request.deviceId = deviceId();
        EfetivarRecargaNFCResultadoVO result = post("/recarga/nfc/efetivar", request, EfetivarRecargaNFCResultadoVO.class);
        if (result == null || result.answercode == null) {
            return context.getString(R.string.recharge_nfc_failed);
        }
        if (result.answercode != 0) {
            return result.informativemessage != null ? result.informativemessage
                    : context.getString(R.string.recharge_nfc_other_card);
        }
        try {
            tag.write(key.aid, key.chave, result.dados);
        } catch (IOException e) {
            Log.w(LOG, "card not written", e);
            return context.getString(R.string.recharge_nfc_failed);
        }
        if (result.saldo != null) {
            card.saldo = result.saldo;
        }
        card.saldoRecarga = 0f;
        // The card holds the balance of its first wallet (in cents); no wallet has any left to credit.
        for (CarteiraCartaoCittaPagVO wallet : card.carteirasCittaPag) {
            wallet.rechargeBalance = 0f;
        }
        if (result.saldo != null && !card.carteirasCittaPag.isEmpty()) {
            card.carteirasCittaPag.get(0).balance = result.saldo * 100;
        }
        card.ultimaAtualizacao = new Date();
        store(card);
        return context.getString(R.string.recharge_nfc_done);
    }

    /**
     * The card's key, its data read with it and the backend's answer for that data; null when any
     * step fails.
     */
    private CartaoRecargaVO readBalance(NfcCard tag) {
        ChaveCartaoNFCResponseVO key = requestKey(tag);
        if (key == null) {
            return null;
        }
        ConsultaSaldoNFCVO query = new ConsultaSaldoNFCVO();
        query.uid = tag.uid();
        try {
            query.dados = tag.read(key.aid, key.chave);
        } catch (IOException e) {
            Log.w(LOG, "card not read", e);
            return null;
        }
        query.userid = LocationTracker.locate(SessionProvider.getInstance(context));
        query.deviceId = deviceId();
        query.amazonId = AmazonIdManager.getInstance(context).getAmazonId();
        CartaoRecargaVO answer = post("/recarga/nfc/saldo", query, CartaoRecargaVO.class);
        if (answer == null || (answer.errormessage != null && !answer.errormessage.isEmpty()) || answer.numero == null) {
            return null;
        }
        return answer;
    }

    private ChaveCartaoNFCResponseVO requestKey(NfcCard tag) {
        ChaveCartaoNFCRequestVO request = new ChaveCartaoNFCRequestVO();
        request.uid = tag.uid();
        if (request.uid == null) {
            return null;
        }
        request.userid = LocationTracker.locate(SessionProvider.getInstance(context));
        request.deviceId = deviceId();
        request.amazonId = AmazonIdManager.getInstance(context).getAmazonId();
        ChaveCartaoNFCResponseVO key = post("/recarga/nfc/chave", request, ChaveCartaoNFCResponseVO.class);
        if (key == null || (key.errormessage != null && !key.errormessage.isEmpty()) || key.aid == null
                || key.chave == null) {
            return null;
        }
        return key;
    }

    private <T> T post(String path, Object body, Class<T> answerType) {
        try {
            return restTemplate.exchange(ROOT_URL + path, HttpMethod.POST, new HttpEntity<Object>(body), answerType)
                    .getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG, path + " failed", e);
            return null;
        }
    }

    private String deviceId() {
        AppUtil appUtil = AppUtil.getInstance(context);
        return appUtil != null ? appUtil.getDeviceId() : null;
    }

    private void tell(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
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
