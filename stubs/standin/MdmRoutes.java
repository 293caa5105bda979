package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in endpoints of: the in-app messaging library (issue 20).
 */
final class MdmRoutes implements BackendStandIn.Routes {

    @Override
    public Object route(BackendStandIn backend, String method, String host, String path, Map<String, String> query,
            JsonNode body, RecordedRequest request) throws IOException {
        return BackendStandIn.NOT_FOUND;
    }
}
