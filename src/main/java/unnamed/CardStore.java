package unnamed;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;

/**
 * The part of the local transit-card store that the add-card row (CidadeDisponivelRecargaView)
 * needs: the duplicate check by number and the save of a validated card. CartaoRepository
 * implements it; CardStoreFactory hands out the shared instance.
 */
public interface CardStore {

    /**
     * @return the stored card with this number (digits only, as getCleanText gives it), or null
     */
    CartaoRecargaVO findByNumber(String numero);

    /**
     * Stores the card, inserting it or updating the stored card with the same id or number. The
     * card's id is set to the stored id.
     */
    void save(CartaoRecargaVO cartao);
}
