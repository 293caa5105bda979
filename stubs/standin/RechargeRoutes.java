package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: recharge availability, cards, balance, purchase/payment gateway (issues 13, 14).
 * <p>
 * Data: the top-level key "recarga" of backend-data.json (cities, products per city, cards with a wallet per product,
 * the NFC cards' uid and key, the purchases made) and "paymentGateway" (the answer of the card payment gateway:
 * "unpaid" unless a test sets "paid").
 * <ul>
 * <li>GET /m3p/js/recarga/disponibilidade?deviceId&amp;userId: the cities and their products (DisponibilidadeRecargaVO);</li>
 * <li>POST /m3p/js/recarga/cartao/saldo (ConsultaSaldoVO): the card with its balance and wallets (CartaoRecargaVO),
 * errormessage for an unknown number or a card of another city;</li>
 * <li>POST /m3p/js/recarga/compra (CompraRecargaVO): checks the purchase against the card, product and limits, then
 * asks the gateway: unpaid gives answercode -1 (not completed); paid gives 0 with an nsu and adds the value to the
 * wallet's pending recharge; a debit purchase answers the bank page's URL (GET /m3p/js/recarga/debito/{nsu});</li>
 * <li>POST /m3p/js/recarga/nfc/chave, /nfc/saldo, /nfc/efetivar: the key of an NFC card, its balance from the data
 * read from it, and the data to write to it to load the pending recharge. The card's data (20 bytes, hex): its
 * number in ASCII padded with zeros to 16 bytes, then its balance in cents (4 bytes, big-endian).</li>
 * </ul>
 */
final class RechargeRoutes implements BackendStandIn.Routes {

    static final String ROOT = "/m3p/js/recarga";

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        if (!path.startsWith(ROOT)) {
            return BackendStandIn.NOT_FOUND;
        }
        String route = path.substring(ROOT.length());
        boolean post = "POST".equals(method);
        Matcher m;
        synchronized (backend.data) {
            if ("GET".equals(method) && route.equals("/disponibilidade")) {
                return availability(backend);
            }
            if (post && route.equals("/cartao/saldo") && body != null) {
                return balance(backend, body);
            }
            if (post && route.equals("/compra") && body != null) {
                return purchase(backend, body);
            }
            if ("GET".equals(method) && (m = Pattern.compile("/debito/(\\d+)").matcher(route)).matches()) {
                return debitPage(backend, Long.parseLong(m.group(1)));
            }
            if (post && route.equals("/nfc/chave") && body != null) {
                return nfcKey(backend, body);
            }
            if (post && route.equals("/nfc/saldo") && body != null) {
                return nfcBalance(backend, body);
            }
            if (post && route.equals("/nfc/efetivar") && body != null) {
                return nfcApply(backend, body);
            }
        }
        return BackendStandIn.NOT_FOUND;
    }

    // ------------------------------------------------------------------ availability

    private static ObjectNode availability(BackendStandIn backend) {
        ObjectNode answer = backend.mapper().createObjectNode();
        ArrayNode cittaPag = answer.putArray("cidadesCittaPag");
        ArrayNode cities = answer.putArray("cidades");
        boolean selling = false;
        for (JsonNode c : recarga(backend).get("cities")) {
            boolean credit = c.path("credit").asBoolean(), debit = c.path("debit").asBoolean();
            selling |= credit || debit;
            ObjectNode city = cittaPag.addObject();
            city.put("id", c.get("id").asLong());
            city.put("issuerid", c.get("issuerid").asLong());
            city.put("name", c.get("name").asText());
            city.put("cardpattern", c.get("cardpattern").asText());
            city.put("cardImage", c.path("cardImage").asText(null));
            city.put("mapShowRechargeButton", c.path("mapShowRechargeButton").asBoolean());
            city.put("vendaCartaoCredito", credit);
            city.put("vendaCartaoDebito", debit);

            ObjectNode old = cities.addObject();
            old.put("id", c.get("id").asLong());
            old.put("name", c.get("name").asText());
            old.put("cardpattern", c.get("cardpattern").asText());
            old.put("cardImage", c.path("cardImage").asText(null));
            ArrayNode products = old.putArray("produtos");
            double min = Double.MAX_VALUE, max = 0;
            for (JsonNode p : productsOf(backend, c.get("id").asLong())) {
                ObjectNode product = products.addObject();
                product.put("id", p.get("id").asLong());
                product.put("name", p.get("name").asText());
                product.put("feetype", p.path("creditFeeType").asInt() == 0 ? 2 : 1);
                product.put("feevalue", p.path("creditFeeValue").asInt());
                product.put("cansellrecharge", credit || debit);
                min = Math.min(min, p.path("minAmountCents").asInt() / 100.0);
                max = Math.max(max, p.path("maxAmountCents").asInt() / 100.0);
            }
            old.put("valorrecargaminima", min == Double.MAX_VALUE ? 0 : min);
            old.put("valorrecargmaxima", max);
        }
        answer.put("disponivel", selling);
        answer.put("beta", false);
        if (!selling) {
            answer.put("msgVendaDesabilitada", recarga(backend).path("msgVendaDesabilitada").asText(null));
        }
        return answer;
    }

    // ------------------------------------------------------------------ cards

    private static ObjectNode balance(BackendStandIn backend, JsonNode query) {
        String number = digits(query.path("cardexternalnumber").asText());
        JsonNode card = card(backend, "numero", number);
        if (card == null) {
            return error(backend, "Cartão " + number + " não encontrado.");
        }
        if (query.hasNonNull("cityid") && query.get("cityid").asLong() != card.get("cityId").asLong()) {
            return error(backend, "O cartão " + number + " não é desta cidade.");
        }
        return cardAnswer(backend, card, null);
    }

    /** The card as CartaoRecargaVO; onCard: the balance the card itself holds (NFC), in cents, or null. */
    private static ObjectNode cardAnswer(BackendStandIn backend, JsonNode card, Integer onCard) {
        JsonNode city = city(backend, card.get("cityId").asLong());
        boolean sells = city.path("credit").asBoolean() || city.path("debit").asBoolean();
        ObjectNode answer = backend.mapper().createObjectNode();
        answer.put("issuerId", city.get("issuerid").asLong());
        answer.put("cidadeId", city.get("id").asLong());
        answer.put("numero", card.get("numero").asText());
        answer.put("ultimaAtualizacao", System.currentTimeMillis());
        // The wallets of the current backend; the older list (carteiras) stays empty.
        ArrayNode wallets = answer.putArray("carteirasCittaPag");
        long balance = 0, pending = 0;
        boolean first = true;
        for (JsonNode w : card.get("wallets")) {
            JsonNode p = product(backend, w.get("product").asLong());
            int walletBalance = onCard != null && first ? onCard : w.path("balance").asInt();
            first = false;
            balance += walletBalance;
            pending += w.path("rechargeBalance").asInt();
            ObjectNode wallet = ((ObjectNode) p).deepCopy();
            wallet.remove("cityId");
            wallet.put("id", p.get("id").asLong());
            wallet.put("productId", p.get("id").asLong());
            wallet.put("balance", walletBalance);
            wallet.put("rechargeBalance", w.path("rechargeBalance").asInt());
            wallet.put("sellable", sells);
            wallets.add(wallet);
        }
        answer.put("saldo", balance / 100.0);
        answer.put("saldoRecarga", pending / 100.0);
        return answer;
    }

    // ------------------------------------------------------------------ purchase and payment gateway

    private static ObjectNode purchase(BackendStandIn backend, JsonNode buy) {
        JsonNode card = card(backend, "numero", digits(buy.path("cardexternalnumber").asText()));
        JsonNode product = product(backend, buy.path("cardproductcode").asLong());
        JsonNode wallet = null;
        if (card != null && product != null) {
            for (JsonNode w : card.get("wallets")) {
                if (w.get("product").asLong() == product.get("id").asLong()) {
                    wallet = w;
                }
            }
        }
        if (!buy.hasNonNull("userid") || wallet == null || buy.path("cityid").asLong() != card.get("cityId").asLong()) {
            return result(backend, 1, "Cartão ou produto inválido para esta cidade.", null);
        }
        boolean credit = "1011".equals(buy.path("paymenttype").asText());
        JsonNode city = city(backend, card.get("cityId").asLong());
        if (!city.path(credit ? "credit" : "debit").asBoolean()) {
            return result(backend, 1, "Forma de pagamento não disponível nesta cidade.", null);
        }
        int cents = buy.path("transactionvalue").asInt(-1);
        if (product.get("productType").asInt() == 2) {
            int quantity = buy.path("quantity").asInt();
            if (quantity < product.get("minQuantity").asInt() || quantity > product.get("maxQuantity").asInt()
                    || cents != quantity * product.get("unitPriceCents").asInt()) {
                return result(backend, 1, "Quantidade de cotas fora dos limites do produto.", null);
            }
        } else if (cents < product.get("minAmountCents").asInt() || cents > product.get("maxAmountCents").asInt()) {
            return result(backend, 1, "Valor fora dos limites do produto.", null);
        }
        if (!buy.hasNonNull("token") && (!luhn(buy.path("cardnumber").asText())
                || buy.path("cvv").asText().length() < 3 || buy.path("expireyear").asText().isEmpty())) {
            return result(backend, 1, "Dados do cartão de pagamento inválidos.", null);
        }

        long nsu = backend.ids.incrementAndGet();
        ObjectNode purchase = ((ArrayNode) recarga(backend).withArray("purchases")).addObject();
        purchase.put("nsu", nsu);
        purchase.put("numero", card.get("numero").asText());
        purchase.put("product", product.get("id").asLong());
        purchase.put("valueCents", cents);
        purchase.put("payment", credit ? "credit" : "debit");
        purchase.put("userid", buy.get("userid").asLong());
        if (!credit) {
            purchase.put("status", "authenticating");
            ObjectNode answer = result(backend, 1, "Aguardando a autenticação do débito pelo banco.", nsu);
            answer.put("authenticationUrl", "https://api.transit.example" + ROOT + "/debito/" + nsu);
            return answer;
        }
        if (!paid(backend)) {
            purchase.put("status", "declined");
            return result(backend, -1, "Pagamento não autorizado pela operadora do cartão. Sua transação NÃO foi completada.",
                    nsu);
        }
        purchase.put("status", "paid");
        ((ObjectNode) wallet).put("rechargeBalance", wallet.path("rechargeBalance").asInt() + cents);
        ObjectNode answer = result(backend, 0, String.format(new Locale("pt", "BR"),
                "Recarga de R$ %.2f no cartão %s confirmada.", cents / 100.0, card.get("numero").asText()), nsu);
        if (buy.path("savecard").asBoolean()) {
            answer.put("token", "tok" + Long.toHexString(nsu * 0x9E3779B97F4A7C15L));
        }
        return answer;
    }

    /**
     * The bank's page of a debit purchase: the gateway's answer decides it, and the page reports it to the app through
     * its JavaScript bridge (window.androidJSInterface).
     */
    private static MockResponse debitPage(BackendStandIn backend, long nsu) {
        JsonNode purchase = null;
        for (JsonNode p : recarga(backend).withArray("purchases")) {
            if (p.get("nsu").asLong() == nsu && "debit".equals(p.path("payment").asText())) {
                purchase = p;
            }
        }
        if (purchase == null) {
            return new MockResponse().setResponseCode(404);
        }
        boolean ok = paid(backend);
        if ("authenticating".equals(purchase.path("status").asText())) {
            ((ObjectNode) purchase).put("status", ok ? "paid" : "declined");
            if (ok) {
                JsonNode card = card(backend, "numero", purchase.get("numero").asText());
                for (JsonNode w : card.get("wallets")) {
                    if (w.get("product").asLong() == purchase.get("product").asLong()) {
                        ((ObjectNode) w).put("rechargeBalance", w.path("rechargeBalance").asInt()
                                + purchase.get("valueCents").asInt());
                    }
                }
            }
        }
        String call = ok ? "success('Débito autorizado. Recarga confirmada.')"
                : "fail('Débito não autorizado. Sua transação NÃO foi completada.')";
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Autenticação do débito</title></head>"
                + "<body><p>Autenticando o pagamento " + nsu + "…</p>"
                + "<script>window.androidJSInterface." + call + ";</script></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(page);
    }

    private static boolean paid(BackendStandIn backend) {
        return "paid".equals(backend.data.path("paymentGateway").path("answer").asText());
    }

    private static ObjectNode result(BackendStandIn backend, int code, String message, Long nsu) {
        ObjectNode answer = backend.mapper().createObjectNode();
        answer.put("answercode", code);
        answer.put("informativemessage", message);
        if (nsu != null) {
            answer.put("nsu", nsu);
        }
        return answer;
    }

    // ------------------------------------------------------------------ NFC cards

    private static ObjectNode nfcKey(BackendStandIn backend, JsonNode request) {
        JsonNode card = card(backend, "uid", request.path("uid").asText().toUpperCase(Locale.ROOT));
        ObjectNode answer = backend.mapper().createObjectNode();
        answer.put("uid", request.path("uid").asText());
        if (card == null || !request.hasNonNull("userid")) {
            answer.put("errormessage", "Cartão não reconhecido.");
            return answer;
        }
        answer.put("aid", city(backend, card.get("cityId").asLong()).path("nfcAid").asText());
        answer.put("chave", card.get("nfcKey").asText());
        return answer;
    }

    private static ObjectNode nfcBalance(BackendStandIn backend, JsonNode request) {
        JsonNode card = card(backend, "uid", request.path("uid").asText().toUpperCase(Locale.ROOT));
        byte[] data = hex(request.path("dados").asText());
        if (card == null || data == null || data.length != 20 || !card.get("numero").asText().equals(numberIn(data))) {
            return error(backend, "Não foi possível ler os dados do cartão.");
        }
        return cardAnswer(backend, card, balanceIn(data));
    }

    /** Loads the card's pending recharge: answers the card data with the new balance, and clears the pending value. */
    private static ObjectNode nfcApply(BackendStandIn backend, JsonNode request) {
        JsonNode card = card(backend, "uid", request.path("uid").asText().toUpperCase(Locale.ROOT));
        byte[] data = hex(request.path("dados").asText());
        ObjectNode answer = backend.mapper().createObjectNode();
        if (card == null || data == null || data.length != 20 || !card.get("numero").asText().equals(numberIn(data))
                || !card.get("numero").asText().equals(request.path("cardexternalnumber").asText())) {
            answer.put("answercode", -1);
            answer.put("informativemessage", "Não foi possível ler os dados do cartão.");
            return answer;
        }
        int pending = 0;
        for (JsonNode w : card.get("wallets")) {
            pending += w.path("rechargeBalance").asInt();
        }
        if (pending == 0) {
            answer.put("answercode", 1);
            answer.put("informativemessage", "Não há recarga a aplicar neste cartão.");
            return answer;
        }
        int balance = balanceIn(data) + pending;
        for (JsonNode w : card.get("wallets")) {
            ((ObjectNode) w).put("rechargeBalance", 0);
        }
        ((ObjectNode) card.get("wallets").get(0)).put("balance", balance);
        data[16] = (byte) (balance >>> 24);
        data[17] = (byte) (balance >>> 16);
        data[18] = (byte) (balance >>> 8);
        data[19] = (byte) balance;
        answer.put("answercode", 0);
        answer.put("dados", hex(data));
        answer.put("saldo", balance / 100.0);
        return answer;
    }

    private static String numberIn(byte[] data) {
        int end = 0;
        while (end < 16 && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.US_ASCII);
    }

    private static int balanceIn(byte[] data) {
        return ((data[16] & 0xff) << 24) | ((data[17] & 0xff) << 16) | ((data[18] & 0xff) << 8) | (data[19] & 0xff);
    }

    // ------------------------------------------------------------------ data

    private static JsonNode recarga(BackendStandIn backend) {
        return backend.data.get("recarga");
    }

    private static JsonNode card(BackendStandIn backend, String field, String value) {
        for (JsonNode c : recarga(backend).get("cards")) {
            if (c.path(field).asText().equals(value)) {
                return c;
            }
        }
        return null;
    }

    private static JsonNode city(BackendStandIn backend, long id) {
        for (JsonNode c : recarga(backend).get("cities")) {
            if (c.get("id").asLong() == id) {
                return c;
            }
        }
        return null;
    }

    private static JsonNode product(BackendStandIn backend, long id) {
        for (JsonNode p : recarga(backend).get("products")) {
            if (p.get("id").asLong() == id) {
                return p;
            }
        }
        return null;
    }

    private static ArrayNode productsOf(BackendStandIn backend, long cityId) {
        ArrayNode list = backend.mapper().createArrayNode();
        for (JsonNode p : recarga(backend).get("products")) {
            if (p.get("cityId").asLong() == cityId) {
                list.add(p);
            }
        }
        return list;
    }

    private static ObjectNode error(BackendStandIn backend, String message) {
        ObjectNode answer = backend.mapper().createObjectNode();
        answer.put("errormessage", message);
        return answer;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static byte[] hex(String text) {
        if (text == null || text.length() % 2 != 0 || !text.matches("[0-9A-Fa-f]*")) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xff));
        }
        return text.toString();
    }
}
