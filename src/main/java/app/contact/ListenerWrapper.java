/*
 * Keeps a ChannelSender as a one-argument Kotlin function for later invocation.
 */
package app.contact;

import app.core.ChannelSender;

import kotlin.jvm.functions.Function1;

public final class ListenerWrapper {
    public final Function1 callback;

    public ListenerWrapper(ChannelSender callback) {
        this.callback = callback;
    }
}
