package app.contact;

import app.core.ChannelSender;

import mn.l_2;

public final class ListenerWrapper {
    public final l_2 callback;

    public ListenerWrapper(ChannelSender callback) {
        this.callback = callback;
    }
}
