package transit.ble;

/**
 * The arguments of a fare transaction as AbtSdkPlugin receives them from Dart (startAbtTransaction).
 * BleTransactionManager writes five numbers into its packets (registry type, digital panel id, aid,
 * operation id, route id); they are the five numeric arguments in the order Dart sends them
 * (channelId, clientId, paymentTypeId, transactionTypeId, creditCardId), an absent one as 0.
 */
public class TransactionParams {

    private final String apiKey;
    private final String apiSecret;
    private final String deviceId;
    private final int channelId;
    private final int clientId;
    private final Integer paymentTypeId;
    private final Integer transactionTypeId;
    private final Integer creditCardId;
    private final Double latitude;
    private final Double longitude;

    public TransactionParams(String apiKey, String apiSecret, String deviceId, int channelId, int clientId,
            Integer paymentTypeId, Integer transactionTypeId, Integer creditCardId, Double latitude,
            Double longitude) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.clientId = clientId;
        this.paymentTypeId = paymentTypeId;
        this.transactionTypeId = transactionTypeId;
        this.creditCardId = creditCardId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Null when Dart sent none; the packet then carries a zero coordinate. */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public long getRegistryType() {
        return channelId;
    }

    public long getDigitalPanelId() {
        return clientId;
    }

    public int getAid() {
        return orZero(paymentTypeId);
    }

    public int getOperationId() {
        return orZero(transactionTypeId);
    }

    public int getRouteId() {
        return orZero(creditCardId);
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }
}
