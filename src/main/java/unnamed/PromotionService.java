package unnamed;

import android.content.Context;
import android.util.Log;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.share.rest.data.PromotionVO;
import selteno.jbus.user.User;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's promotion code and the recharge promotions it gives
 * (GET https://api.transit.example/m3p/js/promocao/usuario/{userId} answers a PromotionVO). The
 * calls block: call them off the UI thread.
 */
public class PromotionService {

    private static final String LOG = "cittabus.jbus.promotion";

    private static final String ROOT_URL = "https://api.transit.example/m3p/js";

    private final Context context;
    private final RestTemplate restTemplate;

    public PromotionService(Context context) {
        this.context = context.getApplicationContext();
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    /**
     * The promotion of the signed-in user, or null when nobody is signed in or the backend cannot
     * be reached.
     */
    public PromotionVO fetchPromotion() {
        return fetch(LocationTracker.getLoggedUser(SessionProvider.getInstance(context)));
    }

    /**
     * The promotion of the user, or null when there is no user or the backend cannot be reached.
     * Without a code, the answer's message says why.
     */
    public PromotionVO fetch(User user) {
        if (user == null || user.getUserData() == null) {
            return null;
        }
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("userId", user.getUserData().getId());
        try {
            return restTemplate.exchange(ROOT_URL + "/promocao/usuario/{userId}", HttpMethod.GET, null,
                    PromotionVO.class, variables).getBody();
        } catch (NestedRuntimeException e) {
            Log.w(LOG, "promotion not fetched", e);
            return null;
        }
    }
}
