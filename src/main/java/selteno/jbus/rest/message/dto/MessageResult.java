/*
 * Pairs a result of type R with the MessageItem list sent alongside it; PredictionsRest_ receives
 * one per prediction call.
 */
package selteno.jbus.rest.message.dto;

import java.io.Serializable;
import java.util.List;

public class MessageResult<R> implements Serializable {

    private List<MessageItem> messages;
    private R result;

    public List<MessageItem> getMessages() {
        return messages;
    }

    public R getResult() {
        return result;
    }
}
