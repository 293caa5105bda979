/*
 * Each instance gets a fresh client but the process-wide MessageCache_, so all MessageRest_
 * instances read and refresh the same cache.
 */
package selteno.jbus.rest.message;

import android.content.Context;

public final class MessageRest_
    extends MessageRest
{

    private Context context_;

    private MessageRest_(Context context) {
        context_ = context;
        init_();
    }

    public static MessageRest_ getInstance_(Context context) {
        return new MessageRest_(context);
    }

    private void init_() {
        messageCache = MessageCache_.getInstance_(context_);
        messageClient = MessageClient_.getInstance_(context_);
    }

}
