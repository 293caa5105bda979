package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: ads campaigns, POIs, banners, coupons, promotions, push registration, tracking.
 * <p>
 * Data (backend-data.json): "adCampaigns" are the campaign activations as the app reads them, plus a
 * server-only "grant" part (credit: the recharge value a coupon gives, 0 for a coupon to redeem at a
 * shop; validityDays); "adListRadiusMeters"; "promotions" (users: email and code; products: the
 * recharge promotions a code gives); "sitePages" (the site's help, terms and privacy pages).
 * What the app changes is kept in this run's data under "adCoupons", "adTransactions" and
 * "pushTokens".
 */
final class AdsRoutes implements BackendStandIn.Routes {

    private static final String ADS_HOST = "ads.backend.example";
    private static final String SITE_HOST = "www.example.com";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Pattern CAMPAIGN_LIST = Pattern.compile("/ads/campaign/list/v1/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern PROMOTION = Pattern.compile("/m3p/js/promocao/usuario/(\\d+)");

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        boolean post = "POST".equals(method);
        Matcher m;
        if (SITE_HOST.equals(host) && "GET".equals(method)) {
            return sitePage(backend, path);
        }
        if ("GET".equals(method) && (m = PROMOTION.matcher(path)).matches()) {
            return promotion(backend, Long.parseLong(m.group(1)));
        }
        if (post && path.equals("/push/gcm/register")) {
            return register(backend, body);
        }
        if (!post || !ADS_HOST.equals(host)) {
            return BackendStandIn.NOT_FOUND;
        }
        synchronized (backend.data) {
            if ((m = CAMPAIGN_LIST.matcher(path)).matches()) {
                return campaigns(backend, Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3)));
            }
            switch (path) {
                case "/ads/campaign/poi/clicked/v0":
                case "/ads/campaign/poi/entry/v0":
                case "/ads/campaign/poi/exit/v0":
                case "/ads/campaign/banner/print/v0":
                case "/ads/campaign/banner/clicked/v0":
                    // Reports: the body is kept in backend.posted; nothing is answered.
                    return new MockResponse().setResponseCode(body != null && body.path("a").asLong() != 0 ? 200 : 400);
                case "/ads/campaign/coupon/list/v0":
                    return coupons(backend, body.path("u").asLong());
                case "/ads/campaign/coupon/grant/v0":
                    return grant(backend, body);
                case "/ads/campaign/coupon/transaction/v0":
                    return transaction(backend, body);
                case "/ads/campaign/coupon/recharge/v0":
                    return recharge(backend, body);
                default:
                    return BackendStandIn.NOT_FOUND;
            }
        }
    }

    // ------------------------------------------------------------------ campaigns

    /** The activations with a trigger or point of interest within adListRadiusMeters of the device. */
    private ArrayNode campaigns(BackendStandIn backend, double lat, double lng) {
        double radius = backend.data.path("adListRadiusMeters").asDouble(5000);
        ArrayNode list = backend.mapper().createArrayNode();
        for (JsonNode activation : backend.data.path("adCampaigns")) {
            boolean near = false;
            for (JsonNode trigger : activation.path("triggers")) {
                near |= "SERVICE".equals(trigger.path("type").asText()) || BackendStandIn.meters(lat, lng,
                        trigger.path("vlat").asDouble(), trigger.path("vlng").asDouble()) <= radius;
            }
            for (JsonNode poi : activation.path("mappois")) {
                near |= BackendStandIn.meters(lat, lng, poi.path("lat").asDouble(), poi.path("lng").asDouble()) <= radius;
            }
            if (near) {
                ObjectNode copy = ((ObjectNode) activation).deepCopy();
                copy.remove("grant");
                list.add(copy);
            }
        }
        return list;
    }

    private static JsonNode activation(BackendStandIn backend, long id) {
        for (JsonNode activation : backend.data.path("adCampaigns")) {
            if (activation.path("activationId").asLong() == id) {
                return activation;
            }
        }
        return null;
    }

    /** The same rules the app applies: TIMESPAN from start to end (epoch ms), TIMEFRAME ms after local midnight. */
    private static boolean inPeriod(JsonNode activation, long now) {
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long sinceMidnight = now - midnight.getTimeInMillis();
        for (JsonNode rule : activation.path("rules")) {
            long start = rule.path("start").asLong(), end = rule.path("end").asLong();
            if ("TIMESPAN".equals(rule.path("type").asText()) && (now < start || now > end)) {
                return false;
            }
            if ("TIMEFRAME".equals(rule.path("type").asText()) && !(start <= end
                    ? sinceMidnight >= start && sinceMidnight <= end : sinceMidnight >= start || sinceMidnight <= end)) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ coupons

    private static ArrayNode table(BackendStandIn backend, String name) {
        JsonNode table = backend.data.get(name);
        return table instanceof ArrayNode ? (ArrayNode) table : backend.data.putArray(name);
    }

    /** The server's view of a coupon or transaction: its owner and device stay on the server. */
    private static ObjectNode out(JsonNode row) {
        ObjectNode copy = ((ObjectNode) row).deepCopy();
        copy.remove("user");
        copy.remove("device");
        return copy;
    }

    /**
     * A coupon of the action for the user's account or for the device, while it still counts
     * (available or redeemed): one action gives one coupon per person and per device.
     */
    private static JsonNode heldCoupon(BackendStandIn backend, long action, long user, String device) {
        for (JsonNode coupon : table(backend, "adCoupons")) {
            String state = coupon.path("s").asText();
            if (coupon.path("ac").asLong() == action && (state.equals("AVAILABLE") || state.equals("REDEEMED"))
                    && (coupon.path("user").asLong() == user || (device != null && device.equals(coupon.path("device").asText())))) {
                return coupon;
            }
        }
        return null;
    }

    private Object grant(BackendStandIn backend, JsonNode action) {
        JsonNode activation = action == null ? null : activation(backend, action.path("a").asLong());
        if (activation == null || !action.hasNonNull("u")) {
            return BackendStandIn.NOT_FOUND;
        }
        JsonNode actionData = null;
        for (JsonNode candidate : activation.path("actions")) {
            if (candidate.path("id").asLong() == action.path("c").asLong()) {
                actionData = candidate;
            }
        }
        if (actionData == null || !"GRANT_COUPON".equals(actionData.path("t").asText())) {
            return BackendStandIn.NOT_FOUND;
        }
        ObjectNode answer = backend.mapper().createObjectNode();
        long now = System.currentTimeMillis();
        long user = action.get("u").asLong();
        String device = action.hasNonNull("d") ? action.get("d").asText() : null;
        if (!inPeriod(activation, now)) {
            answer.put("status", "DENIED_OFF_CAMPAIGN_PERIOD");
            return answer;
        }
        JsonNode held = heldCoupon(backend, actionData.path("id").asLong(), user, device);
        if (held != null) {
            answer.put("status", "DENIED_ALREADY_HAS_COUPON");
            answer.set("coupon", out(held));
            return answer;
        }
        JsonNode grant = activation.path("grant");
        double credit = grant.path("credit").asDouble();
        long id = backend.ids.incrementAndGet();
        ObjectNode coupon = table(backend, "adCoupons").addObject();
        coupon.put("id", id);
        coupon.put("a", activation.path("activationId").asLong());
        coupon.put("ac", actionData.path("id").asLong());
        coupon.put("m", activation.path("campaignId").asLong());
        coupon.put("b", String.format("%d-%06d", activation.path("campaignId").asLong(), id));
        coupon.put("v", now + grant.path("validityDays").asLong(30) * DAY_MS);
        coupon.putNull("c");
        coupon.put("user", user);
        coupon.put("device", device);
        if (credit > 0) {
            // A credit coupon is used at once: its value waits for the card it goes to.
            coupon.put("s", "REDEEMED");
            coupon.put("r", now);
            ObjectNode transaction = table(backend, "adTransactions").addObject();
            transaction.put("id", backend.ids.incrementAndGet());
            transaction.put("c", id);
            transaction.put("m", activation.path("campaignId").asLong());
            transaction.put("v", credit);
            transaction.put("s", "PENDING_CARD");
            transaction.putNull("n");
            transaction.putNull("st");
            transaction.putNull("ct");
        } else {
            coupon.put("s", "AVAILABLE");
            coupon.putNull("r");
        }
        answer.put("status", "GRANTED");
        answer.set("coupon", out(coupon));
        return answer;
    }

    /** The user's coupons (an available coupon past its validity is void) and their transactions. */
    private ObjectNode coupons(BackendStandIn backend, long user) {
        ObjectNode answer = backend.mapper().createObjectNode();
        ArrayNode coupons = answer.putArray("c");
        ArrayNode transactions = answer.putArray("t");
        long now = System.currentTimeMillis();
        for (JsonNode coupon : table(backend, "adCoupons")) {
            if (coupon.path("user").asLong() != user) {
                continue;
            }
            if (coupon.path("s").asText().equals("AVAILABLE") && coupon.path("v").asLong() < now) {
                ((ObjectNode) coupon).put("s", "VOID");
            }
            coupons.add(out(coupon));
            JsonNode transaction = transactionOf(backend, coupon.path("id").asLong());
            if (transaction != null) {
                transactions.add(transaction);
            }
        }
        return answer;
    }

    private static JsonNode transactionOf(BackendStandIn backend, long coupon) {
        for (JsonNode transaction : table(backend, "adTransactions")) {
            if (transaction.path("c").asLong() == coupon) {
                return transaction;
            }
        }
        return null;
    }

    private static JsonNode couponOf(BackendStandIn backend, long id, long user) {
        for (JsonNode coupon : table(backend, "adCoupons")) {
            if (coupon.path("id").asLong() == id && coupon.path("user").asLong() == user) {
                return coupon;
            }
        }
        return null;
    }

    private Object transaction(BackendStandIn backend, JsonNode query) {
        JsonNode coupon = query == null ? null : couponOf(backend, query.path("c").asLong(), query.path("u").asLong());
        JsonNode transaction = coupon == null ? null : transactionOf(backend, coupon.path("id").asLong());
        return transaction != null ? transaction : BackendStandIn.NOT_FOUND;
    }

    /**
     * Credits a pending transaction to a card: the card number must be 8 to 20 digits, and one card
     * takes one credit per campaign. A transaction already credited answers as it stands.
     */
    private Object recharge(BackendStandIn backend, JsonNode request) {
        ObjectNode transaction = null;
        for (JsonNode candidate : table(backend, "adTransactions")) {
            if (candidate.path("id").asLong() == request.path("t").asLong()) {
                transaction = (ObjectNode) candidate;
            }
        }
        if (transaction == null || couponOf(backend, transaction.path("c").asLong(), request.path("u").asLong()) == null) {
            return BackendStandIn.NOT_FOUND;
        }
        ObjectNode answer = backend.mapper().createObjectNode();
        String card = request.path("n").asText("");
        if (!"PENDING_CARD".equals(transaction.path("s").asText())) {
            answer.put("s", "SUCCESS");
        } else if (!card.matches("\\d{8,20}")) {
            answer.put("s", "ERROR_INVALID_CARD");
        } else if (cardCredited(backend, card, transaction.path("m").asLong())) {
            answer.put("s", "ERROR_CARD_ALREADY_USED");
        } else {
            transaction.put("s", "SETTLED");
            transaction.put("n", card);
            transaction.put("ci", request.path("c").asLong());
            transaction.put("ai", request.path("a").asLong());
            transaction.put("st", System.currentTimeMillis());
            answer.put("s", "SUCCESS");
        }
        answer.set("t", transaction);
        return answer;
    }

    private static boolean cardCredited(BackendStandIn backend, String card, long campaign) {
        for (JsonNode transaction : table(backend, "adTransactions")) {
            if (card.equals(transaction.path("n").asText()) && transaction.path("m").asLong() == campaign) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ push, promotions, site

    /** Keeps the device's latest push token (a token replaces the one the device registered before). */
    private Object register(BackendStandIn backend, JsonNode data) {
        if (data == null || !data.hasNonNull("gcmToken") || !data.hasNonNull("deviceId")) {
            return Boolean.FALSE;
        }
        synchronized (backend.data) {
            JsonNode tokens = backend.data.get("pushTokens");
            ObjectNode byDevice = tokens instanceof ObjectNode ? (ObjectNode) tokens : backend.data.putObject("pushTokens");
            byDevice.put(data.get("deviceId").asText(), data.get("gcmToken").asText());
        }
        return Boolean.TRUE;
    }

    /**
     * The promotion code of the registered user with this id (UserRoutes keeps the accounts under
     * "users"; the code goes by the account's email) and the promotions it gives; a user without a
     * code gets an answer without one.
     */
    private Object promotion(BackendStandIn backend, long userId) {
        String email = null;
        synchronized (backend.data) {
            for (JsonNode user : backend.data.path("users")) {
                if (user.path("id").asLong() == userId) {
                    email = user.path("email").asText(null);
                }
            }
        }
        ObjectNode answer = backend.mapper().createObjectNode();
        JsonNode promotions = backend.data.path("promotions");
        for (JsonNode user : promotions.path("users")) {
            if (email != null && email.equalsIgnoreCase(user.path("email").asText())) {
                answer.put("code", user.path("code").asText());
                answer.set("promotionDataVOList", promotions.path("products").deepCopy());
                return answer;
            }
        }
        answer.putArray("promotionDataVOList");
        return answer;
    }

    private Object sitePage(BackendStandIn backend, String path) {
        JsonNode page = backend.data.path("sitePages").get(path);
        if (page == null) {
            return BackendStandIn.NOT_FOUND;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.path("title").asText()
                + "</title></head><body><h1>" + page.path("title").asText() + "</h1><p>" + page.path("text").asText()
                + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody(new okio.Buffer().write(html.getBytes(StandardCharsets.UTF_8)));
    }
}
