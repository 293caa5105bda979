package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Stand-in for the app's backend servers (not available here): one small server on 127.0.0.1 that
 * answers the endpoints the app calls on its own host names, computing each answer from the request
 * and from a small data set (backend-data.json beside this file: regions, stops, services, vehicles,
 * messages, splash ads, postcodes). The app's hosts stay as written: {@link #route()} points this
 * JVM's HTTP at the stand-in with the standard proxy settings (http: a forward proxy; https: a CONNECT
 * tunnel ending in TLS with a certificate for the app's host names, signed by a CA the run trusts).
 */
public final class BackendStandIn implements Closeable {

    /** The https host names the certificate carries. */
    static final String[] TLS_HOSTS = {"api.transit.example", "api.busplatform.example", "notifications.example",
            "ads.backend.example", "s3-sa-east-1.amazonaws.com", "api.transit-feedback.example", "assets.example",
            "graph.facebook.com", "maps.googleapis.com", "www.example.com", "start.vendor.example", "inbox.service.example"};

    /** A plain 1x1 image, the answer to every image request. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final ObjectMapper mapper = new ObjectMapper();
    /** The data set; tests may change it while the server runs. */
    public final ObjectNode data;
    /** Every request seen, as "METHOD host path". */
    public final List<String> seen = new CopyOnWriteArrayList<>();
    /** Bodies the app posted, per path (users, configs, reports, tokens, positions, feedback). */
    public final Map<String, List<JsonNode>> posted = new HashMap<>();

    final AtomicLong ids = new AtomicLong(1000);
    /** When each bus last moved (plate to millis); a bus with "stoppedForSeconds" stopped that long before the start. */
    final Map<String, Long> moved = new ConcurrentHashMap<>();
    private final long started = System.currentTimeMillis();

    private final HeldCertificate ca;
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private boolean up;

    public BackendStandIn() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("backend-data.json")) {
            data = (ObjectNode) mapper.readTree(in);
        }
        ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("backend stand-in CA").build();
        HeldCertificate.Builder server = new HeldCertificate.Builder().signedBy(ca).commonName(TLS_HOSTS[0]);
        for (String host : TLS_HOSTS) {
            server.addSubjectAlternativeName(host);
        }
        HandshakeCertificates serverTls = new HandshakeCertificates.Builder()
                .heldCertificate(server.build(), ca.certificate()).build();
        final Dispatcher backend = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        };
        plain.setDispatcher(backend);
        tunnel.useHttps(serverTls.sslSocketFactory(), true);
        tunnel.setProtocolNegotiationEnabled(false);
        tunnel.setDispatcher(new Dispatcher() {
            /** MockWebServer asks this before each tunnelled connection: the CONNECT ends in TLS. */
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setResponseCode(200).setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return backend.dispatch(request);
            }
        });
    }

    /** Starts the server on 127.0.0.1 and routes this JVM's HTTP(S) to it. */
    public BackendStandIn start() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        plain.start(loopback, 0);
        tunnel.start(loopback, 0);
        up = true;
        route();
        return this;
    }

    /**
     * The setting that sends the app's HTTP here: the JVM's proxy properties, the default socket factory
     * of HttpsURLConnection (RestTemplate, Picasso) and the trust store property (OkHttp).
     */
    public void route() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend-stand-in", ca.certificate());
        File store = File.createTempFile("backend-stand-in", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @Override
    public void close() throws IOException {
        if (up) {
            plain.shutdown();
            tunnel.shutdown();
            up = false;
        }
    }

    // ------------------------------------------------------------------ dispatch

    MockResponse answer(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        URI uri = URI.create(target);
        String host = uri.getHost() != null ? uri.getHost() : hostOf(request.getHeader("Host"));
        String path = uri.getRawPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String method = request.getMethod();
        seen.add(method + " " + host + " " + path);
        try {
            JsonNode body = null;
            if (request.getBodySize() > 0) {
                String text = request.getBody().readUtf8();
                body = text.trim().isEmpty() ? null : mapper.readTree(text);
                record(path, body);
            }
            Object answer = route(method, host, path, query, body, request);
            if (answer instanceof MockResponse) {
                return (MockResponse) answer;
            }
            if (answer == NOT_FOUND) {
                return new MockResponse().setResponseCode(404).setBody("no stand-in for " + method + " " + host + path);
            }
            return json(answer);
        } catch (IOException | RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** What a route answers when the request is not one of its endpoints. */
    static final Object NOT_FOUND = new Object();

    private Object route(String method, String host, String path, Map<String, String> q, JsonNode body,
            RecordedRequest request) throws IOException {
        Matcher m;
        boolean get = "GET".equals(method);
        if (path.endsWith(".png") || host.equals("assets.example") || host.equals("graph.facebook.com")
                || path.startsWith("/maps/api/streetview")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        }
        for (Routes routes : ROUTES) {
            Object answer = routes.route(this, method, host, path, q, body, request);
            if (answer != NOT_FOUND) {
                return answer;
            }
        }
        if (get && path.equals("/m3p/js/agency/region/list")) {
            return regions();
        }
        if (get && path.equals("/m3p/js/stops/viewport/messages")) {
            double ne = d(q, "nelat"), e = d(q, "nelng"), sw = d(q, "swlat"), w = d(q, "swlng");
            ArrayNode stops = mapper.createArrayNode();
            for (JsonNode s : data.get("stops")) {
                double lat = s.get("lat").asDouble(), lng = s.get("lng").asDouble();
                if (lat <= ne && lat >= sw && lng <= e && lng >= w) {
                    stops.add(stop(s));
                }
            }
            return messageResult(stops, messagesIn(ne, sw, w, e));
        }
        if (get && (m = match("/m3p/js/stop/(\\d+)/messages", path)) != null) {
            JsonNode s = find("stops", "id", Long.parseLong(m.group(1)));
            if (s == null) {
                return NOT_FOUND;
            }
            double lat = s.get("lat").asDouble(), lng = s.get("lng").asDouble();
            return messageResult(stop(s), messagesIn(lat, lat, lng, lng));
        }
        if (get && (m = match("/m3p/js/stops/service/(\\d+)", path)) != null) {
            JsonNode service = find("services", "id", Long.parseLong(m.group(1)));
            if (service == null) {
                return NOT_FOUND;
            }
            ArrayNode stops = mapper.createArrayNode();
            for (JsonNode id : service.get("stops")) {
                stops.add(stop(find("stops", "id", id.asLong())));
            }
            return stops;
        }
        if (get && path.equals("/m3p/js/search/q")) {
            return search(q);
        }
        if (get && path.equals("/m3p/js/ads/v0/splash")) {
            for (JsonNode ad : data.get("splashAds")) {
                if (ad.get("agencyId").asText().equals(q.get("agencyId"))) {
                    ObjectNode answer = ((ObjectNode) ad).deepCopy();
                    answer.remove("agencyId");
                    return answer;
                }
            }
            ObjectNode none = mapper.createObjectNode();
            none.put("active", false);
            return none;
        }
        if ("POST".equals(method) && path.equals("/m3p/js/tracking/event")) {
            return Boolean.valueOf(body != null);
        }
        if ("POST".equals(method) && path.equals("/position/update")) {
            record(path, mapper.valueToTree(q));
            return new MockResponse().setResponseCode(200);
        }
        if (get && path.equals("/transit-messages/messages")) {
            return s3Messages(request);
        }
        if (get && (m = match("/cep/(\\d+)", path)) != null) {
            JsonNode cep = find("ceps", "cep", m.group(1));
            return cep != null ? cep : NOT_FOUND;
        }
        return NOT_FOUND;
    }

    /** The endpoints of one part of the app, answered from the same data set. */
    interface Routes {
        Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
                JsonNode body, RecordedRequest request) throws IOException;
    }

    private static final Routes[] ROUTES = {new DetailsRoutes(), new UserRoutes(), new RechargeRoutes(),
            new AdsRoutes(), new MdmRoutes()};

    ObjectMapper mapper() {
        return mapper;
    }

    // ------------------------------------------------------------------ answers

    ArrayNode regions() {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode a : data.get("agencies")) {
            ObjectNode region = list.addObject();
            region.put("transitAgencyid", a.get("id").asLong());
            for (String side : new String[] {"top", "bottom", "left", "right"}) {
                region.put(side, a.get(side).asDouble());
            }
        }
        return list;
    }

    ObjectNode stop(JsonNode s) {
        ObjectNode stop = mapper.createObjectNode();
        stop.put("id", s.get("id").asLong());
        stop.put("remoteId", s.get("id").asLong());
        stop.put("mnemonic", s.get("mnemonic").asText());
        ObjectNode location = stop.putObject("location");
        location.put("lat", s.get("lat").asDouble());
        location.put("lng", s.get("lng").asDouble());
        stop.put("kind", s.path("kind").asInt());
        stop.put("routeTypes", s.path("routeTypes").asInt(1));
        ArrayNode services = stop.putArray("services");
        for (JsonNode service : servicesAt(s.get("id").asLong())) {
            services.add(service(service));
        }
        return stop;
    }

    ObjectNode service(JsonNode v) {
        ObjectNode service = mapper.createObjectNode();
        service.put("id", v.get("id").asLong());
        service.put("serviceId", v.get("id").asLong());
        service.put("serviceMnemonic", v.get("mnemonic").asText());
        for (String f : new String[] {"routeCode", "routeMnemonic", "bgcolor", "fgcolor"}) {
            service.put(f, v.get(f).asText());
        }
        service.put("companyId", v.get("companyId").asLong());
        service.put("scheduledVehicles", v.get("scheduledVehicles").asInt());
        int active = 0;
        for (JsonNode vehicle : data.get("vehicles")) {
            if (vehicle.get("service").asLong() == v.get("id").asLong()) {
                active++;
            }
        }
        service.put("activeVehicles", active);
        service.put("companyAuthorized", v.path("companyAuthorized").asBoolean(true));
        return service;
    }

    ObjectNode vehicle(JsonNode v, int prediction) {
        ObjectNode vehicle = mapper.createObjectNode();
        vehicle.put("plate", v.get("plate").asText());
        vehicle.put("prefix", v.get("prefix").asText());
        vehicle.put("ts", System.currentTimeMillis());
        double[] at = positionOf(find("services", "id", v.get("service").asLong()), v.get("position").asDouble());
        vehicle.put("lat", at[0]);
        vehicle.put("lng", at[1]);
        vehicle.put("bearing", v.path("bearing").asInt());
        vehicle.put("wheelchair", v.path("wheelchair").asBoolean());
        vehicle.put("climatized", v.path("climatized").asBoolean());
        vehicle.put("prediction", prediction);
        vehicle.put("age", age(v));
        return vehicle;
    }

    /** Seconds since the bus last moved: the age of its position. */
    int age(JsonNode v) {
        long at = moved.computeIfAbsent(v.get("plate").asText(), p -> started - v.path("stoppedForSeconds").asLong() * 1000);
        return (int) ((System.currentTimeMillis() - at) / 1000);
    }

    List<JsonNode> servicesAt(long stopId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode v : data.get("services")) {
            for (JsonNode id : v.get("stops")) {
                if (id.asLong() == stopId) {
                    list.add(v);
                    break;
                }
            }
        }
        return list;
    }

    /** Vehicles of each service at the stop, before it on the route, with the seconds they need to reach it. */
    ObjectNode predictions(long stopId, Long onlyService) {
        JsonNode stop = find("stops", "id", stopId);
        if (stop == null) {
            return null;
        }
        ObjectNode data = mapper.createObjectNode();
        ArrayNode services = data.putArray("services");
        for (JsonNode v : servicesAt(stopId)) {
            if (onlyService != null && v.get("id").asLong() != onlyService) {
                continue;
            }
            ObjectNode service = service(v);
            ArrayNode vehicles = service.putArray("vehicles");
            List<ObjectNode> coming = new ArrayList<>();
            int index = indexOf(v, stopId);
            for (JsonNode vehicle : this.data.get("vehicles")) {
                double position = vehicle.get("position").asDouble();
                if (vehicle.get("service").asLong() == v.get("id").asLong() && position <= index) {
                    coming.add(vehicle(vehicle, secondsAlong(v, position, index)));
                }
            }
            coming.sort(Comparator.comparingInt(n -> n.get("prediction").asInt()));
            vehicles.addAll(coming);
            // A line leaves from its first stop: its buses there depart.
            service.put("predictionType", index == 0 ? "DEPARTURE" : "ARRIVAL");
            services.add(service);
        }
        data.put("feedbackEnabled", stop.path("feedback").asBoolean(true));
        double lat = stop.get("lat").asDouble(), lng = stop.get("lng").asDouble();
        return messageResult(data, messagesIn(lat, lat, lng, lng));
    }

    private ObjectNode search(Map<String, String> q) {
        String text = normalize(q.getOrDefault("q", ""));
        final double lat = d(q, "lat"), lng = d(q, "lng");
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode services = answer.putArray("services");
        for (JsonNode v : data.get("services")) {
            if (normalize(v.get("mnemonic").asText() + " " + v.get("routeMnemonic").asText()).contains(text)) {
                services.add(service(v));
            }
        }
        List<JsonNode> stops = new ArrayList<>();
        for (JsonNode s : data.get("stops")) {
            if (normalize(s.get("mnemonic").asText()).contains(text)) {
                stops.add(s);
            }
        }
        stops.sort(Comparator.comparingDouble(s -> meters(lat, lng, s.get("lat").asDouble(), s.get("lng").asDouble())));
        ArrayNode list = answer.putArray("stops");
        for (JsonNode s : stops) {
            list.add(stop(s));
        }
        return answer;
    }

    /** S3-style object: answers 304 while the client's ETag still matches the messages. */
    private MockResponse s3Messages(RecordedRequest request) throws IOException {
        ObjectNode body = mapper.createObjectNode();
        body.set("messages", data.get("messages"));
        String text = mapper.writeValueAsString(body);
        String etag = "\"" + Integer.toHexString(text.hashCode()) + "\"";
        if (etag.equals(request.getHeader("If-None-Match"))) {
            return new MockResponse().setResponseCode(304).setHeader("ETag", etag);
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setHeader("ETag", etag).setBody(text);
    }

    ArrayNode messagesIn(double top, double bottom, double left, double right) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode message : data.get("messages")) {
            for (JsonNode r : message.get("regions")) {
                if (r.get("bottom").asDouble() <= top && r.get("top").asDouble() >= bottom
                        && r.get("left").asDouble() <= right && r.get("right").asDouble() >= left) {
                    list.add(message);
                    break;
                }
            }
        }
        return list;
    }

    ObjectNode messageResult(JsonNode result, ArrayNode messages) {
        ObjectNode answer = mapper.createObjectNode();
        answer.set("result", result);
        answer.set("messages", messages);
        return answer;
    }

    // ------------------------------------------------------------------ geometry and helpers

    int indexOf(JsonNode service, long stopId) {
        JsonNode stops = service.get("stops");
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).asLong() == stopId) {
                return i;
            }
        }
        return -1;
    }

    /** Point at a fractional index along the service's stops. */
    double[] positionOf(JsonNode service, double position) {
        JsonNode stops = service.get("stops");
        int i = Math.min((int) Math.floor(position), stops.size() - 1);
        int j = Math.min(i + 1, stops.size() - 1);
        double f = position - i;
        JsonNode a = find("stops", "id", stops.get(i).asLong()), b = find("stops", "id", stops.get(j).asLong());
        return new double[] {a.get("lat").asDouble() + f * (b.get("lat").asDouble() - a.get("lat").asDouble()),
                a.get("lng").asDouble() + f * (b.get("lng").asDouble() - a.get("lng").asDouble())};
    }

    int secondsAlong(JsonNode service, double from, int to) {
        double meters = 0;
        double[] last = positionOf(service, from);
        for (int i = (int) Math.floor(from) + 1; i <= to; i++) {
            double[] next = positionOf(service, i);
            meters += meters(last[0], last[1], next[0], next[1]);
            last = next;
        }
        return (int) Math.round(meters / data.path("speedMetersPerSecond").asDouble(6));
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    JsonNode find(String table, String field, Object value) {
        for (JsonNode row : data.get(table)) {
            if (row.path(field).asText().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    void record(String path, JsonNode body) {
        synchronized (posted) {
            posted.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        }
    }

    private MockResponse json(Object value) throws IOException {
        if (value == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(mapper.writeValueAsString(value));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static double d(Map<String, String> q, String key) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String normalize(String text) {
        return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return "";
        }
        int colon = hostHeader.indexOf(':');
        return colon < 0 ? hostHeader : hostHeader.substring(0, colon);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
