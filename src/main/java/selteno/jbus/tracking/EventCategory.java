package selteno.jbus.tracking;

/**
 * Tracking categories, each with a numeric id and a description. The descriptions are a mix of
 * codes and Portuguese phrases. getValue finds a category from its description.
 */
public enum EventCategory {
    UNKNOWN(0, "Desconhecido"),
    UI_ACTION(1, "UI_ACTION"),
    RECHARGE(2, "Belnorel Recarga"),
    MAP(3, "Mapa"),
    SERVICE_DETAILS(4, "Detalhes de serviço da linha"),
    CAMPAIGN(5, "Campanha"),
    STOP_DETAILS(6, "Detalhes do ponto de parada"),
    FEEDBACK(7, "Feedback"),
    NOTIFICATION(8, "Notificação via PUSH");

    private int id;
    private String description;

    EventCategory(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Looks up by the exact description text, accents included. "Mapa" gives MAP, while "MAP" or
     * "Notificacao via PUSH" without the accent gives UNKNOWN. A null name throws
     * NullPointerException.
     */
    public static EventCategory getValue(String name) {
        switch (name) {
            case "UI_ACTION":
                return UI_ACTION;
            case "Belnorel Recarga":
                return RECHARGE;
            case "Mapa":
                return MAP;
            case "Detalhes de serviço da linha":
                return SERVICE_DETAILS;
            case "Campanha":
                return CAMPAIGN;
            case "Detalhes do ponto de parada":
                return STOP_DETAILS;
            case "Feedback":
                return FEEDBACK;
            case "Notificação via PUSH":
                return NOTIFICATION;
            default:
                return UNKNOWN;
        }
    }
}
