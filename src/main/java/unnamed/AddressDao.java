package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import selteno.jbus.recarga.rest.data.AddressVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing addresses of the checkout (AddressFormFragment fills its fields from the first one of
 * the user), kept in the recharge database beside the cards.
 */
public class AddressDao {

    static final String TABLE_ENDERECO = "endereco";

    private static final String[] COLUMNS = {"_id", "nickname", "user_id", "complement", "district", "street_name",
            "street_number", "zip_code", "city", "state", "phone_number"};

    private final CartaoRepository.OpenHelper helper;

    public AddressDao(Context context) {
        this.helper = CartaoRepository.OpenHelper.getInstance(context);
    }

    /**
     * @return the user's addresses, the most recently saved first; empty for a null user id
     */
    public List<AddressVO> findByUserId(Long userId) {
        List<AddressVO> addresses = new ArrayList<AddressVO>();
        if (userId == null) {
            return addresses;
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLE_ENDERECO, COLUMNS, "user_id = ?",
                new String[]{String.valueOf(userId)}, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                AddressVO address = new AddressVO();
                address.id = cursor.getLong(0);
                address.nickname = cursor.getString(1);
                address.userId = cursor.isNull(2) ? null : cursor.getLong(2);
                address.complement = cursor.getString(3);
                address.district = cursor.getString(4);
                address.streetName = cursor.getString(5);
                address.streetNumber = cursor.getString(6);
                address.zipCode = cursor.getString(7);
                address.city = cursor.getString(8);
                address.state = cursor.getString(9);
                address.phoneNumber = cursor.getString(10);
                addresses.add(address);
            }
        } finally {
            cursor.close();
        }
        return addresses;
    }

    /**
     * Inserts the address, or updates it when it already has a stored id; sets its id.
     */
    public synchronized void save(AddressVO address) {
        ContentValues values = new ContentValues();
        values.put("nickname", address.nickname);
        values.put("user_id", address.userId);
        values.put("complement", address.complement);
        values.put("district", address.district);
        values.put("street_name", address.streetName);
        values.put("street_number", address.streetNumber);
        values.put("zip_code", address.zipCode);
        values.put("city", address.city);
        values.put("state", address.state);
        values.put("phone_number", address.phoneNumber);

        if (address.id != null && address.id > 0
                && helper.getWritableDatabase().update(TABLE_ENDERECO, values, "_id = ?", new String[]{String.valueOf(address.id)}) > 0) {
            return;
        }
        address.id = helper.getWritableDatabase().insertOrThrow(TABLE_ENDERECO, null, values);
    }
}
