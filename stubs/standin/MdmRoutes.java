package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: the in-app messaging library, on its host
 * start.vendor.example. POST /init registers a device of a known app (data "mdm.apps") and names
 * the endpoints (all on the same host); the device is known by the "euid" header from then on.
 * Config, coupons, products and the app-install inbox come from "mdm"; the inbox's messages are
 * per device: a message the device opened comes back read, and the status changes the device
 * reports (archive, bookmark, delete) are kept in "mdm.devices".
 */
final class MdmRoutes implements BackendStandIn.Routes {
    static final String HOST = "start.vendor.example";

    /** The endpoint names the init answer gives, each at https://HOST/NAME. */
    static final String[] ENDPOINTS = {"config", "coupons", "couponsOpen", "couponsShare", "marketplace",
            "marketplaceOpen", "marketplaceShare", "appInstall", "appInstallOpen", "appInstallShare",
            "notificationInboxStatus", "notificationInboxDelete", "notificationInboxShare", "notificationDeliver",
            "notificationOpen", "notificationInteraction", "notificationOptIn", "notificationToken",
            "notificationInAppSingle", "notificationInAppMultiple", "notificationInAppText", "appOptIn",
            "appInitialize", "appInstalled"};

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        if (!HOST.equals(host) || backend.data.get("mdm") == null) {
            return BackendStandIn.NOT_FOUND;
        }
        ObjectNode mdm = (ObjectNode) backend.data.get("mdm");
        String name = path.startsWith("/") ? path.substring(1) : path;
        if ("POST".equals(method) && name.equals("init")) {
            return init(backend, mdm, body);
        }
        ObjectNode device = device(mdm, request.getHeader("euid"));
        if (device == null) {
            return new MockResponse().setResponseCode(401).setBody("{}");
        }
        switch (name) {
            case "config":
                return mdm.get("config");
            case "coupons": {
                ObjectNode answer = backend.mapper().createObjectNode();
                answer.set("coupons", mdm.get("coupons"));
                return answer;
            }
            case "marketplace": {
                ObjectNode answer = backend.mapper().createObjectNode();
                answer.set("products", mdm.get("products"));
                return answer;
            }
            case "appInstall": {
                ArrayNode messages = backend.mapper().createArrayNode();
                for (JsonNode message : mdm.get("inbox")) {
                    String id = message.get("id").asText();
                    if (device.with("deleted").has(id)) continue;
                    ObjectNode copy = message.deepCopy();
                    copy.put("unread", !device.with("opened").has(id));
                    messages.add(copy);
                }
                ObjectNode answer = backend.mapper().createObjectNode();
                answer.set("appInstall", messages);
                return answer;
            }
            case "appInstallOpen":
                if (body != null && body.has("id")) device.with("opened").put(body.get("id").asText(), true);
                return backend.mapper().createObjectNode();
            case "notificationInboxStatus":
                if (body != null && body.has("pushset")) {
                    device.with("status").set(body.get("pushset").asText(), body);
                }
                return backend.mapper().createObjectNode();
            case "notificationInboxDelete":
                if (body != null && body.has("pushset")) {
                    device.with("status").remove(body.get("pushset").asText());
                    device.with("deleted").put(body.get("pushset").asText(), true);
                }
                return backend.mapper().createObjectNode();
            case "notificationToken":
                if ("DELETE".equals(method)) {
                    device.remove("token");
                } else if (body != null && body.has("token")) {
                    device.put("token", body.get("token").asText());
                }
                return backend.mapper().createObjectNode();
            default:
                for (String endpoint : ENDPOINTS) {
                    if (endpoint.equals(name)) return backend.mapper().createObjectNode();
                }
                return BackendStandIn.NOT_FOUND;
        }
    }

    /** A device of a known app gets an euid (the same for the same advertising id) and the endpoints. */
    private static Object init(BackendStandIn backend, ObjectNode mdm, JsonNode body) {
        ObjectNode answer = backend.mapper().createObjectNode();
        if (body == null || !body.hasNonNull("advertisingId") || !body.hasNonNull("appId")) {
            return new MockResponse().setResponseCode(400).setBody("{}");
        }
        boolean known = false;
        for (JsonNode app : mdm.get("apps")) {
            if (app.asText().equals(body.get("appId").asText())) known = true;
        }
        if (!known) {
            // an unknown app gets no euid: the library stays unregistered
            return answer;
        }
        String adId = body.get("advertisingId").asText();
        String euid = "euid-" + Integer.toHexString(adId.hashCode());
        ObjectNode device = mdm.with("devices").with(euid);
        device.put("advertisingId", adId);
        device.put("appId", body.get("appId").asText());
        answer.put("euid", euid);
        ObjectNode endpoints = answer.putObject("endpoints");
        for (String name : ENDPOINTS) {
            endpoints.put(name, "https://" + HOST + "/" + name);
        }
        return answer;
    }

    private static ObjectNode device(ObjectNode mdm, String euid) {
        if (euid == null || !mdm.with("devices").has(euid)) return null;
        return (ObjectNode) mdm.with("devices").get(euid);
    }
}
