package unnamed;

import android.content.Context;
import android.util.Log;

import selteno.jbus.recarga.rest.data.CompraRecargaResultadoVO;
import selteno.jbus.recarga.rest.data.CompraRecargaVO;
import selteno.jbus.rest.converter.CittabusMessageConverter;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Sends a recharge purchase (card data, product and value in a CompraRecargaVO) to the recharge
 * backend, which charges it through the payment gateway and answers with a CompraRecargaResultadoVO:
 * answercode 0 or 2 paid, 1/3/998/-2 declined, -1/-3 failed, -999 session to renew, -995 paid with
 * a pending credit, or an authenticationUrl for the bank's debit page.
 * <p>
 * Only the backend decides that a purchase is paid. When it cannot be reached or gives no answer,
 * the purchase is reported as not done (answercode -1, "not completed"), never as paid.
 */
public class PaymentService {

    /**
     * Answer code of a purchase that did not happen (the checkout opens its failure screen).
     */
    public static final int ANSWER_NOT_COMPLETED = -1;

    private static final String LOG_TAG = "cittabus.jbus.payment";

    private RestTemplate restTemplate;
    /**
     * The paths below start with a slash, so this base must not end with one.
     */
    private String rootUrl = "https://api.transit.example/m3p/js";

    public PaymentService(Context context) {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    /**
     * Blocks until the backend answers: call it off the UI thread.
     */
    public CompraRecargaResultadoVO purchase(CompraRecargaVO compra) {
        CompraRecargaResultadoVO result = null;
        try {
            HttpEntity<CompraRecargaVO> requestEntity = new HttpEntity<CompraRecargaVO>(compra);
            result = restTemplate.exchange(rootUrl + "/recarga/compra", HttpMethod.POST, requestEntity,
                    CompraRecargaResultadoVO.class).getBody();
        } catch (NestedRuntimeException e) {
            Log.e(LOG_TAG, "Erro ao enviar compra de recarga", e);
        }

        if (result == null || result.answercode == null) {
            return notCompleted(result);
        }
        return result;
    }

    private static CompraRecargaResultadoVO notCompleted(CompraRecargaResultadoVO answer) {
        CompraRecargaResultadoVO result = new CompraRecargaResultadoVO();
        result.answercode = ANSWER_NOT_COMPLETED;
        result.informativemessage = answer != null && answer.informativemessage != null
                ? answer.informativemessage
                : "Não foi possível concluir o pagamento. Sua transação NÃO foi completada.";
        return result;
    }
}
