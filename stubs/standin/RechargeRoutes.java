package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: recharge availability, cards, balance, purchase/payment gateway (issues 13, 14).
 */
final class RechargeRoutes implements BackendStandIn.Routes {

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        return BackendStandIn.NOT_FOUND;
    }
}
