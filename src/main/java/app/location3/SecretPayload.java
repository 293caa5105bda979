package app.location3;

import java.util.Map;

import javax.crypto.SecretKey;

public final class SecretPayload {
    public final Map params;
    public final String keyAlias;
    public final SecretKey secretKey;

    public SecretPayload(Map params, String keyAlias, SecretKey secretKey) {
        this.params = params;
        this.keyAlias = keyAlias;
        this.secretKey = secretKey;
    }
}
