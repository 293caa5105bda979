package unnamed;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;

import java.util.List;

/**
 * The user's transit cards for the coupon screen (ShowCouponActivity offers the rechargeable
 * wallets of these cards for a coupon recharge). CardProvider_ injects the card store.
 */
public class CardProvider {

    protected CartaoRepository cardRepository;

    /**
     * @return the stored cards, in the order they were added; a new list on every call
     */
    public List<CartaoRecargaVO> getCards() {
        return cardRepository.findAll();
    }
}
