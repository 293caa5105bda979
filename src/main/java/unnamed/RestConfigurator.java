package unnamed;

import android.content.Context;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Gives the REST clients of the map and stop screens their connection settings: requests go
 * through HttpURLConnection (which follows the system proxy settings) and give up after
 * CONNECT_TIMEOUT_MS to connect or READ_TIMEOUT_MS without data, so a slow network shows an error
 * instead of a screen waiting without end.
 */
public class RestConfigurator {

    static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    static final int READ_TIMEOUT_MS = 30 * 1000;

    private static RestConfigurator instance;

    public static synchronized RestConfigurator getInstance(Context context) {
        if (instance == null) {
            instance = new RestConfigurator();
        }
        return instance;
    }

    public void configure(RestTemplate restTemplate) {
        if (restTemplate == null) {
            return;
        }
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(CONNECT_TIMEOUT_MS);
        requestFactory.setReadTimeout(READ_TIMEOUT_MS);
        restTemplate.setRequestFactory(requestFactory);
    }
}
