package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoVO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's transit (recharge) cards, kept on the device in SQLite. A card that is not stored has
 * id -1 (RecargaMainActivity asks to register a read card with that id); save gives it the row id.
 * The wallets of a card (carteiras, carteirasCittaPag) are kept as JSON beside the card, so a card
 * read back has the wallets of its last balance query.
 */
public class CartaoRepository implements CardStore {

    static final String DATABASE_NAME = "recarga_cartoes.db";
    static final int DATABASE_VERSION = 1;

    static final String TABLE_CARTAO = "cartao_recarga";

    private static final String[] CARTAO_COLUMNS = {"_id", "issuer_id", "cidade_id", "numero", "apelido",
            "saldo", "saldo_recarga", "ultima_atualizacao", "carteiras", "carteiras_cittapag"};

    /**
     * Only fields are read and written, so the wallets' getters (getNome, getSaldo ...) do not
     * turn into JSON properties.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected final OpenHelper helper;

    public CartaoRepository(Context context) {
        this.helper = OpenHelper.getInstance(context);
    }

    public CartaoRecargaVO findById(Long id) {
        if (id == null) {
            return null;
        }
        return findOne("_id = ?", String.valueOf(id));
    }

    @Override
    public CartaoRecargaVO findByNumber(String numero) {
        if (numero == null) {
            return null;
        }
        return findOne("numero = ?", numero);
    }

    /**
     * @return every stored card, in the order they were added
     */
    public List<CartaoRecargaVO> findAll() {
        List<CartaoRecargaVO> cards = new ArrayList<CartaoRecargaVO>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CARTAO, CARTAO_COLUMNS, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                cards.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return cards;
    }

    @Override
    public synchronized void save(CartaoRecargaVO cartao) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = toValues(cartao);

        // A card keeps its row: the one with its id, else the one with its number.
        CartaoRecargaVO stored = cartao.id != null && cartao.id > 0 ? findById(cartao.id) : null;
        if (stored == null) {
            stored = findByNumber(cartao.numero);
        }

        if (stored != null) {
            db.update(TABLE_CARTAO, values, "_id = ?", new String[]{String.valueOf(stored.id)});
            cartao.id = stored.id;
        } else {
            cartao.id = db.insertOrThrow(TABLE_CARTAO, null, values);
        }
    }

    public synchronized void remove(CartaoRecargaVO cartao) {
        if (cartao == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (cartao.id != null && cartao.id > 0) {
            db.delete(TABLE_CARTAO, "_id = ?", new String[]{String.valueOf(cartao.id)});
        } else if (cartao.numero != null) {
            db.delete(TABLE_CARTAO, "numero = ?", new String[]{cartao.numero});
        }
    }

    private CartaoRecargaVO findOne(String selection, String arg) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CARTAO, CARTAO_COLUMNS, selection, new String[]{arg}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(CartaoRecargaVO cartao) {
        ContentValues values = new ContentValues();
        values.put("issuer_id", cartao.issuerId);
        values.put("cidade_id", cartao.cidadeId);
        values.put("numero", cartao.numero);
        values.put("apelido", cartao.apelido);
        values.put("saldo", cartao.saldo);
        values.put("saldo_recarga", cartao.saldoRecarga);
        values.put("ultima_atualizacao", cartao.ultimaAtualizacao != null ? cartao.ultimaAtualizacao.getTime() : null);
        values.put("carteiras", toJson(cartao.carteiras));
        values.put("carteiras_cittapag", toJson(cartao.carteirasCittaPag));
        return values;
    }

    private static CartaoRecargaVO read(Cursor cursor) {
        CartaoRecargaVO cartao = new CartaoRecargaVO();
        cartao.id = cursor.getLong(0);
        cartao.issuerId = cursor.getLong(1);
        cartao.cidadeId = cursor.getLong(2);
        cartao.numero = cursor.getString(3);
        cartao.apelido = cursor.getString(4);
        cartao.saldo = cursor.isNull(5) ? null : cursor.getFloat(5);
        cartao.saldoRecarga = cursor.isNull(6) ? null : cursor.getFloat(6);
        cartao.ultimaAtualizacao = cursor.isNull(7) ? null : new Date(cursor.getLong(7));
        cartao.carteiras = fromJson(cursor.getString(8), CarteiraCartaoVO.class);
        cartao.carteirasCittaPag = fromJson(cursor.getString(9), CarteiraCartaoCittaPagVO.class);
        return cartao;
    }

    private static String toJson(List<?> list) {
        try {
            return MAPPER.writeValueAsString(list != null ? list : new ArrayList<Object>());
        } catch (IOException e) {
            Log.e("cittabus.jbus", "Erro ao gravar carteiras do cartão", e);
            return "[]";
        }
    }

    private static <T> List<T> fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<T>();
        }
        try {
            CollectionType listType = MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, type);
            return MAPPER.readValue(json, listType);
        } catch (IOException e) {
            Log.e("cittabus.jbus", "Erro ao ler carteiras do cartão", e);
            return new ArrayList<T>();
        }
    }

    /**
     * One database for the recharge data kept on the device: the transit cards here, the saved
     * payment cards of CardRepository and the billing addresses of AddressDao.
     */
    static class OpenHelper extends SQLiteOpenHelper {

        private static OpenHelper instance;
        private static Context owner;

        /**
         * One helper per application.
         */
        static synchronized OpenHelper getInstance(Context context) {
            if (instance == null || owner != context.getApplicationContext()) {
                owner = context.getApplicationContext();
                instance = new OpenHelper(owner);
            }
            return instance;
        }

        private OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CARTAO + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "issuer_id INTEGER, "
                    + "cidade_id INTEGER, "
                    + "numero TEXT NOT NULL UNIQUE, "
                    + "apelido TEXT, "
                    + "saldo REAL, "
                    + "saldo_recarga REAL, "
                    + "ultima_atualizacao INTEGER, "
                    + "carteiras TEXT, "
                    + "carteiras_cittapag TEXT)");
            db.execSQL("CREATE TABLE " + CardRepository.TABLE_CARTAO_CREDITO + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "card_hash TEXT, "
                    + "card_holder TEXT, "
                    + "last_digits TEXT, "
                    + "issuer TEXT, "
                    + "expire_month TEXT, "
                    + "expire_year TEXT, "
                    + "cpf TEXT, "
                    + "birthdate TEXT, "
                    + "token TEXT, "
                    + "one_click_enabled INTEGER, "
                    + "default_card INTEGER, "
                    + "user_id INTEGER, "
                    + "city_id INTEGER, "
                    + "address_id INTEGER)");
            db.execSQL("CREATE TABLE " + AddressDao.TABLE_ENDERECO + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "nickname TEXT, "
                    + "user_id INTEGER, "
                    + "complement TEXT, "
                    + "district TEXT, "
                    + "street_name TEXT, "
                    + "street_number TEXT, "
                    + "zip_code TEXT, "
                    + "city TEXT, "
                    + "state TEXT, "
                    + "phone_number TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
