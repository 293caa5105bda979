package unnamed;

import android.content.Context;
import android.util.Log;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.rest.converter.CittabusMessageConverter;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import java.util.Date;

/**
 * Refreshes a stored transit card from the recharge backend: its balance and its wallets (the
 * recharge options of the card summary come from them). The query (ConsultaSaldoVO) carries the
 * signed-in user, the card's city, issuer and number, and the device ids. It runs in the
 * background; a new answer is written to the card store, an error answer or a failed request
 * leaves the stored card as it was.
 */
public class BalanceService {

    private static final String LOG_TAG = "cittabus.jbus.balance";

    private final Context context;
    private final CartaoRepository cardRepository;
    private RestTemplate restTemplate;
    /**
     * The paths below start with a slash, so this base must not end with one.
     */
    private String rootUrl = "https://api.transit.example/m3p/js";

    public BalanceService(Context context, CartaoRepository cardRepository) {
        this.context = context;
        this.cardRepository = cardRepository;
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    /**
     * Queues the refresh of the card; a refresh of the same card still waiting is replaced.
     */
    public void loadBalance(final CartaoRecargaVO cartao) {
        if (cartao == null || cartao.numero == null) {
            return;
        }
        String id = "balance_load_" + cartao.numero;
        BackgroundExecutor.cancelAll(id, false);
        BackgroundExecutor.execute(new BackgroundExecutor.Task(id, 0, id) {
            @Override
            public void execute() {
                refresh(cartao);
            }
        });
    }

    void refresh(CartaoRecargaVO cartao) {
        Long userId = LocationTracker.locate(SessionProvider.get(context));
        ConsultaSaldoVO consulta = new ConsultaSaldoVO(context, userId, cartao.cidadeId, cartao.numero, cartao.issuerId);

        CartaoRecargaVO answer = null;
        try {
            HttpEntity<ConsultaSaldoVO> requestEntity = new HttpEntity<ConsultaSaldoVO>(consulta);
            answer = restTemplate.exchange(rootUrl + "/recarga/cartao/saldo", HttpMethod.POST, requestEntity,
                    CartaoRecargaVO.class).getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG_TAG, "Erro ao consultar saldo do cartão", e);
        }
        if (answer == null || (answer.errormessage != null && !answer.errormessage.isEmpty())) {
            return;
        }

        // The stored card keeps its own id, number, nickname and issuer.
        CartaoRecargaVO stored = cardRepository.findByNumber(cartao.numero);
        if (stored == null) {
            // Removed meanwhile
            return;
        }
        stored.saldo = answer.saldo;
        stored.saldoRecarga = answer.saldoRecarga;
        if (answer.carteiras != null) {
            stored.carteiras = answer.carteiras;
        }
        if (answer.carteirasCittaPag != null) {
            stored.carteirasCittaPag = answer.carteirasCittaPag;
        }
        stored.ultimaAtualizacao = answer.ultimaAtualizacao != null ? answer.ultimaAtualizacao : new Date();
        cardRepository.save(stored);

        cartao.saldo = stored.saldo;
        cartao.saldoRecarga = stored.saldoRecarga;
        cartao.ultimaAtualizacao = stored.ultimaAtualizacao;
    }
}
