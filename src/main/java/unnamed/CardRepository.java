package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the recharge screens: the transit cards (from CartaoRepository) and the payment
 * cards the user chose to save at checkout. A saved payment card holds only what the masked card
 * carries (last digits, holder, expiry, the gateway token and the hash of holder + number), never
 * the full number or the security code.
 */
public class CardRepository extends CartaoRepository {

    static final String TABLE_CARTAO_CREDITO = "cartao_credito";

    private static final String[] CREDIT_COLUMNS = {"_id", "card_hash", "card_holder", "last_digits", "issuer",
            "expire_month", "expire_year", "cpf", "birthdate", "token", "one_click_enabled", "default_card",
            "user_id", "city_id", "address_id"};

    public CardRepository(Context context) {
        super(context);
    }

    /**
     * Saved payment cards of a user that were used for a recharge in the given city.
     */
    public List<MaskedCreditCardVO> getCards(Long userId, long cityId) {
        if (userId == null) {
            return new ArrayList<MaskedCreditCardVO>();
        }
        return queryCards("user_id = ? AND city_id = ?", new String[]{String.valueOf(userId), String.valueOf(cityId)});
    }

    /**
     * Every saved payment card on the device, newest first (the list of ManagePaymentMethodActivity).
     */
    public List<MaskedCreditCardVO> getSavedCards() {
        return queryCards(null, null);
    }

    /**
     * Inserts the card, or updates it when it already has a stored id. The card's id is set to the
     * stored id.
     */
    public synchronized void save(MaskedCreditCardVO card) {
        ContentValues values = new ContentValues();
        values.put("card_hash", card.cardHash);
        values.put("card_holder", card.cardHolder);
        values.put("last_digits", card.lastDigits);
        values.put("issuer", card.issuer);
        values.put("expire_month", card.expire_month);
        values.put("expire_year", card.expire_year);
        values.put("cpf", card.cpf);
        values.put("birthdate", card.birthdate);
        values.put("token", card.token);
        values.put("one_click_enabled", card.oneClickEnabled);
        values.put("default_card", card.defaultCard);
        values.put("user_id", card.userId);
        values.put("city_id", card.cityId);
        values.put("address_id", card.addressId);

        if (card.id != null && card.id > 0
                && helper.getWritableDatabase().update(TABLE_CARTAO_CREDITO, values, "_id = ?", new String[]{String.valueOf(card.id)}) > 0) {
            return;
        }
        card.id = helper.getWritableDatabase().insertOrThrow(TABLE_CARTAO_CREDITO, null, values);
    }

    /**
     * Removes a saved payment card. A card that was never saved (id -1) is removed by its token, if
     * it has one.
     */
    public synchronized void delete(MaskedCreditCardVO card) {
        if (card == null) {
            return;
        }
        if (card.id != null && card.id > 0) {
            helper.getWritableDatabase().delete(TABLE_CARTAO_CREDITO, "_id = ?", new String[]{String.valueOf(card.id)});
        } else if (card.token != null) {
            helper.getWritableDatabase().delete(TABLE_CARTAO_CREDITO, "token = ?", new String[]{card.token});
        }
    }

    private List<MaskedCreditCardVO> queryCards(String selection, String[] args) {
        List<MaskedCreditCardVO> cards = new ArrayList<MaskedCreditCardVO>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CARTAO_CREDITO, CREDIT_COLUMNS, selection, args, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                MaskedCreditCardVO card = new MaskedCreditCardVO();
                card.id = cursor.getLong(0);
                card.cardHash = cursor.getString(1);
                card.cardHolder = cursor.getString(2);
                card.lastDigits = cursor.getString(3);
                card.issuer = cursor.getString(4);
                card.expire_month = cursor.getString(5);
                card.expire_year = cursor.getString(6);
                card.cpf = cursor.getString(7);
                card.birthdate = cursor.getString(8);
                card.token = cursor.getString(9);
                card.oneClickEnabled = cursor.getInt(10);
                card.defaultCard = cursor.getInt(11);
                card.userId = cursor.isNull(12) ? null : cursor.getLong(12);
                card.cityId = cursor.isNull(13) ? null : cursor.getLong(13);
                card.addressId = cursor.isNull(14) ? null : cursor.getLong(14);
                cards.add(card);
            }
        } finally {
            cursor.close();
        }
        return cards;
    }
}
