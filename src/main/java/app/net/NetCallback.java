package app.net;

/**
 * Common type of the network callbacks (app.base.BaseCallback and its singletons such as
 * app.storage.ZeroCountDefault). Callers only pass and compare them; it declares no members.
 */
public interface NetCallback {
}
