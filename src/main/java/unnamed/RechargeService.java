package unnamed;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;

/**
 * The recharge backend as the home screen and the add-card view use it: where transit cards can
 * be recharged, and the data of a card. AvailabilityService implements it. Both calls block: call
 * them off the UI thread.
 */
public interface RechargeService {

    /**
     * The cities and products where recharge is sold now, or null when the backend cannot be
     * reached.
     */
    DisponibilidadeRecargaVO fetchRechargeAvailability();

    /**
     * The card the query names, with its balance and wallets (errormessage set when the backend
     * refuses it), or null when the backend cannot be reached.
     */
    CartaoRecargaVO fetchCard(ConsultaSaldoVO query);
}
