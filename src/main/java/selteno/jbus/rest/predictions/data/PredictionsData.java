/*
 * Holds the messages, services and feedback flag returned with predictions; both lists start
 * empty, so an instance lacking those fields gives empty lists rather than null.
 */
package selteno.jbus.rest.predictions.data;

import java.util.ArrayList;
import java.util.List;

public class PredictionsData {

    private List<MessageData> messages = new ArrayList<>();
    private List<ServiceData> services = new ArrayList<>();
    private boolean feedbackEnabled;

    public List<MessageData> getMessages() {
        return messages;
    }

    public List<ServiceData> getServices() {
        return services;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }
}
