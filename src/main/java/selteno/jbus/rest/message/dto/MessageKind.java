/*
 * Ranks message severity as error, warning or info, each carrying a fixed display label returned
 * by getLabel.
 */
package selteno.jbus.rest.message.dto;

public enum MessageKind {

    ERROR("Crítico"),
    WARNING("Alerta"),
    INFO("Informação");

    private final String label;

    private MessageKind(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
