package app.config2;

/**
 * Endpoints to use in the API service calls.
 */
public class ApiEndpoints {


    /**
     * Initialization API endpoint.
     */
    public static final String initUrl = "https://start.vendor.example/init";

}
