/*
 * Builds a new client on each call and, in the constructor, wires it to its own
 * NoCacheMessageRest_ bound to the given context.
 */
package selteno.jbus.rest.message;

import android.content.Context;

public final class MessageClient_
    extends MessageClient
{

    private Context context_;

    private MessageClient_(Context context) {
        context_ = context;
        init_();
    }

    public static MessageClient_ getInstance_(Context context) {
        return new MessageClient_(context);
    }

    private void init_() {
        rest = new NoCacheMessageRest_(context_);
    }

}
