package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: login, profile, user config, addresses.
 * <p>
 * The users it registers are kept in the data set under "users" (made on the first login), one
 * object per provider account: the server id and token it gave, the profile fields last sent,
 * and the app config last set ("config"). A test reads them from {@code backend.data}.
 * <ul>
 * <li>POST /user/v2/login (UserData): registers the provider account (userProvider +
 * userRemoteId) on its first login, else updates it with the non-null fields sent; answers
 * {id, token}. A body naming a server id or token other than the account's is refused (401).</li>
 * <li>POST /user/login (deprecated): the same, answering only the id.</li>
 * <li>POST /user/check (UserData): the account's id (its position is kept), 0 when unknown.</li>
 * <li>POST /user/app/config/set (UserConfigData): kept for a registered user unless the stored
 * copy is newer (a larger version); answers whether it was kept.</li>
 * <li>POST /user/app/config (the user id): the kept config ({userId} alone when none); 404 for
 * an unknown user.</li>
 * </ul>
 */
final class UserRoutes implements BackendStandIn.Routes {

    /** Profile fields copied from a login body into the stored account. */
    private static final String[] PROFILE = {"name", "email", "cpf", "birthdate", "mobileNumber", "deviceId",
            "deviceModel", "amazonId", "macAddress", "lat", "lng", "locale"};

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        if (!"POST".equals(method) || !host.equals("api.busplatform.example")) {
            return BackendStandIn.NOT_FOUND;
        }
        switch (path) {
            case "/user/v2/login":
            case "/user/login": {
                ObjectNode user;
                synchronized (this) {
                    user = login(backend, body);
                }
                if (user == null) {
                    return new MockResponse().setResponseCode(body == null || !body.hasNonNull("userRemoteId")
                            ? 400 : 401);
                }
                if (path.equals("/user/login")) {
                    return user.get("id").asLong();
                }
                ObjectNode token = backend.mapper().createObjectNode();
                token.set("id", user.get("id"));
                token.set("token", user.get("token"));
                return token;
            }
            case "/user/check": {
                synchronized (this) {
                    ObjectNode user = account(backend, body);
                    if (user == null) {
                        return 0L;
                    }
                    copy(body, user, "lat", "lng");
                    return user.get("id").asLong();
                }
            }
            case "/user/app/config/set": {
                synchronized (this) {
                    ObjectNode user = body == null ? null : byId(backend, body.path("userId").asLong());
                    if (user == null || user.path("config").path("version").asLong() > body.path("version").asLong()) {
                        return Boolean.FALSE;
                    }
                    user.set("config", body);
                    return Boolean.TRUE;
                }
            }
            case "/user/app/config": {
                synchronized (this) {
                    ObjectNode user = body == null ? null : byId(backend, body.asLong());
                    if (user == null) {
                        return null;
                    }
                    if (user.has("config")) {
                        return user.get("config");
                    }
                    ObjectNode none = backend.mapper().createObjectNode();
                    none.set("userId", user.get("id"));
                    return none;
                }
            }
            default:
                return BackendStandIn.NOT_FOUND;
        }
    }

    /**
     * The account of the body, registered now if new, with the profile fields sent; null when the
     * body names no provider account or claims another account's id or token.
     */
    private ObjectNode login(BackendStandIn backend, JsonNode body) {
        if (body == null || body.path("userProvider").asText().isEmpty()
                || body.path("userRemoteId").asText().isEmpty()) {
            return null;
        }
        ObjectNode user = account(backend, body);
        if (user == null) {
            long id = backend.ids.incrementAndGet();
            user = users(backend).addObject();
            user.put("id", id);
            user.put("token", Long.toHexString(id * 0x9E3779B97F4A7C15L));
            user.put("userProvider", body.get("userProvider").asText());
            user.put("userRemoteId", body.get("userRemoteId").asText());
        } else {
            long claimedId = body.path("id").asLong();
            String claimedToken = body.path("token").asText(null);
            if (claimedId != 0 && claimedId != user.get("id").asLong()
                    || claimedToken != null && !claimedToken.equals(user.get("token").asText())) {
                return null;
            }
        }
        copy(body, user, PROFILE);
        return user;
    }

    /** The stored account of the body's provider account, or null. */
    private ObjectNode account(BackendStandIn backend, JsonNode body) {
        if (body == null) {
            return null;
        }
        String provider = body.path("userProvider").asText();
        String remoteId = body.path("userRemoteId").asText();
        for (JsonNode user : users(backend)) {
            if (user.get("userProvider").asText().equals(provider) && user.get("userRemoteId").asText().equals(remoteId)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private ObjectNode byId(BackendStandIn backend, long id) {
        for (JsonNode user : users(backend)) {
            if (user.get("id").asLong() == id) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private static ArrayNode users(BackendStandIn backend) {
        JsonNode users = backend.data.get("users");
        return users instanceof ArrayNode ? (ArrayNode) users : backend.data.putArray("users");
    }

    /** Copies the given fields that the body sends with a value. */
    private static void copy(JsonNode body, ObjectNode user, String... fields) {
        for (String field : fields) {
            JsonNode value = body.get(field);
            if (value != null && !value.isNull()) {
                user.set(field, value);
            }
        }
    }
}
