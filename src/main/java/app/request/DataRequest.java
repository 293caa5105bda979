package app.request;

/**
 * What app.data3.DataSource.createFlow is asked to load. No caller reads members of it, so it
 * declares none.
 */
public class DataRequest {
}
