package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: stop details, predictions, feedback, reports, vehicles, route monitor.
 *
 * <p>Vehicles move: every poll of a service's vehicles (GET /vehicles/service/{service}) moves that service's vehicles,
 * and every poll of one vehicle's predictions (GET /vehicles/prediction/{service}/{plate}) moves that vehicle, forward
 * by "vehicleStepPerPoll" stops along the service's stop list. A vehicle past the last stop has ended its trip: it
 * leaves the answers (no position, no predictions). A vehicle with "stoppedForSeconds" stays where it is; the "age" of a
 * vehicle's position counts from its last move. The stop predictions (BackendStandIn.predictions) read the same
 * positions. The predictions carry the notices of the stop's area. Feedback and reports are kept in the data set ("feedback", "reports") with the id they were given, so a
 * run can read them back.
 */
final class DetailsRoutes implements BackendStandIn.Routes {

    private static final Pattern STOP_PREDICTIONS = Pattern.compile("/m3p/js/prediction/stop/(\\d+)/messages");
    private static final Pattern SERVICE_PREDICTIONS = Pattern.compile("/m3p/js/prediction/service/(\\d+)/(\\d+)/messages");
    private static final Pattern FEEDBACK = Pattern.compile("/m3p/js/feedback/(service|stop)/(\\d+)");
    private static final Pattern VEHICLES = Pattern.compile("/m3p/js/vehicles/service/(\\d+)");
    private static final Pattern VEHICLE_PREDICTIONS = Pattern.compile("/m3p/js/vehicles/prediction/(\\d+)/([^/]+)");

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        Matcher m;
        if ("GET".equals(method) && (m = STOP_PREDICTIONS.matcher(path)).matches()) {
            return withNotices(backend, backend.predictions(Long.parseLong(m.group(1)), null));
        }
        if ("GET".equals(method) && (m = SERVICE_PREDICTIONS.matcher(path)).matches()) {
            return withNotices(backend, backend.predictions(Long.parseLong(m.group(2)), Long.parseLong(m.group(1))));
        }
        if ("POST".equals(method) && (m = FEEDBACK.matcher(path)).matches()) {
            return feedback(backend, m.group(1), Long.parseLong(m.group(2)), body);
        }
        if ("POST".equals(method) && path.equals("/user/notification/notify")) {
            return report(backend, body);
        }
        if ("GET".equals(method) && (m = VEHICLES.matcher(path)).matches()) {
            return vehicles(backend, Long.parseLong(m.group(1)));
        }
        if ("GET".equals(method) && (m = VEHICLE_PREDICTIONS.matcher(path)).matches()) {
            return vehiclePredictions(backend, Long.parseLong(m.group(1)), m.group(2));
        }
        return BackendStandIn.NOT_FOUND;
    }

    /**
     * Adds the notices of the predictions screens to a predictions answer: the messages of the stop's area go in
     * the predictions' own list, and each service gets those that name its line (e.g. "desvio da linha 301").
     */
    private Object withNotices(BackendStandIn backend, ObjectNode answer) {
        if (answer == null) {
            return null;
        }
        ObjectNode result = (ObjectNode) answer.get("result");
        ArrayNode notices = result.putArray("messages");
        for (JsonNode message : answer.get("messages")) {
            notices.add(notice(backend, message));
        }
        for (JsonNode service : result.get("services")) {
            ArrayNode own = ((ObjectNode) service).putArray("messages");
            Pattern line = Pattern.compile("\\b" + Pattern.quote(service.get("serviceMnemonic").asText()) + "\\b");
            for (JsonNode message : answer.get("messages")) {
                if (line.matcher(message.get("text").asText()).find()) {
                    own.add(notice(backend, message));
                }
            }
        }
        return answer;
    }

    private static ObjectNode notice(BackendStandIn backend, JsonNode message) {
        ObjectNode notice = backend.mapper().createObjectNode();
        notice.put("ts", message.get("ts").asLong());
        notice.put("text", message.get("text").asText());
        notice.put("expiration", message.path("expiration").asLong());
        return notice;
    }

    /** Stores feedback on a known stop whose type matches the path (stop: STOP_FEEDBACK, service: SERVICE_FEEDBACK). */
    private Object feedback(BackendStandIn backend, String kind, long stopId, JsonNode body) {
        String type = "stop".equals(kind) ? "STOP_FEEDBACK" : "SERVICE_FEEDBACK";
        if (backend.find("stops", "id", stopId) == null || body == null || !type.equals(body.path("type").asText())
                || body.path("contents").asText().trim().isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        ObjectNode stored = body.deepCopy();
        stored.put("id", backend.ids.incrementAndGet());
        stored.put("stopId", stopId);
        table(backend, "feedback").add(stored);
        return new MockResponse().setResponseCode(200);
    }

    /** Stores a report of a signed-in user (user.id above 0) with a type; answers the report's id. */
    private Object report(BackendStandIn backend, JsonNode body) {
        if (body == null || body.path("user").path("id").asLong() <= 0 || body.path("type").asText().isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        long id = backend.ids.incrementAndGet();
        ObjectNode stored = body.deepCopy();
        stored.put("id", id);
        table(backend, "reports").add(stored);
        return id;
    }

    private ArrayNode vehicles(BackendStandIn backend, long serviceId) {
        JsonNode service = backend.find("services", "id", serviceId);
        ArrayNode answer = backend.mapper().createArrayNode();
        if (service == null) {
            return answer;
        }
        for (JsonNode vehicle : backend.data.get("vehicles")) {
            if (vehicle.get("service").asLong() == serviceId && move(backend, service, (ObjectNode) vehicle)) {
                answer.add(backend.vehicle(vehicle, 0));
            }
        }
        return answer;
    }

    /** The seconds the vehicle needs to reach each stop still ahead of it (stop id to seconds). */
    private Object vehiclePredictions(BackendStandIn backend, long serviceId, String plate) {
        JsonNode service = backend.find("services", "id", serviceId);
        JsonNode vehicle = backend.find("vehicles", "plate", plate);
        if (service == null || vehicle == null || vehicle.get("service").asLong() != serviceId) {
            return BackendStandIn.NOT_FOUND;
        }
        ObjectNode answer = backend.mapper().createObjectNode();
        ObjectNode predictions = answer.putObject("predictions");
        if (move(backend, service, (ObjectNode) vehicle)) {
            answer.put("age", backend.age(vehicle));
            double position = vehicle.get("position").asDouble();
            JsonNode stops = service.get("stops");
            for (int i = (int) Math.ceil(position); i < stops.size(); i++) {
                predictions.put(stops.get(i).asText(), backend.secondsAlong(service, position, i));
            }
        }
        return answer;
    }

    /** Moves the vehicle one step along its service (a stopped one stays); false once it is past the last stop. */
    private boolean move(BackendStandIn backend, JsonNode service, ObjectNode vehicle) {
        int last = service.get("stops").size() - 1;
        double position = vehicle.get("position").asDouble();
        if (position <= last && !vehicle.has("stoppedForSeconds")) {
            position += backend.data.path("vehicleStepPerPoll").asDouble(0.5);
            vehicle.put("position", position);
            backend.moved.put(vehicle.get("plate").asText(), System.currentTimeMillis());
        }
        return position <= last;
    }

    private static ArrayNode table(BackendStandIn backend, String name) {
        synchronized (backend.data) {
            if (!backend.data.has(name)) {
                backend.data.putArray(name);
            }
            return (ArrayNode) backend.data.get(name);
        }
    }
}
