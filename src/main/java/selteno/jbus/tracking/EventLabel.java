/*
 * Tracking labels, each with a sequential id from 0 to 30 and a description string. Some
 * descriptions are uppercase codes and some are Portuguese phrases. getValue turns a description
 * back into its constant. When adding a label, the new description needs a matching case in
 * getValue, or lookups of that label return UNKNOWN.
 */
package selteno.jbus.tracking;

public enum EventLabel {
    UNKNOWN(0, "Desconhecido"),
    LABEL_SHOW_MY_LOCATION(1,"SHOW_MY_LOCATION"),
    LABEL_BUS_STOP_MARKER(2, "BUS_STOP_MARKER"),
    LABEL_SERVICE_DETAILS(3, "SERVICE_DETAILS"),
    LABEL_FAVORITE_BUS_STOP(4,"FAVORITE_BUS_STOP"),
    LABEL_FAVORITE_SERVICE(5, "FAVORITE_SERVICE"),
    LABEL_NOTIFICATIONS(6, "NOTIFICATIONS"),
    LABEL_FEEDBACK(7, "FEEDBACK"),
    /**
     * The description "FEEDBACK_SENT" differs from the constant name, and getValue matches on the
     * description.
     */
    LABEL_FEEDBACK_SEND(8, "FEEDBACK_SENT"),
    LABEL_ACCESSIBILITY(9, "ACCESSIBILITY"),
    LABEL_HELP(10, "HELP"),
    LABEL_SURVEY(11, "SURVEY"),
    /**
     * The description is "TOS", not "TERMS".
     */
    LABEL_TERMS(12, "TOS"),
    LABEL_PRIVACY(13, "PRIVACY"),
    /**
     * From here the descriptions are Portuguese phrases, and they must match exactly, accents and
     * spacing included.
     */
    LABEL_MAP_RECHARGE_BUTTON(14, "Click no FAB de recarga"),
    LABEL_RECHARGE_BUTTON(15,"Click no menu Bilhete Eletronico"),
    LABEL_BUY_BUTTON_CLICK(16,"Click no botão Comprar de produto"),
    LABEL_ADD_CARD(17,"Adicionar Cartao"),
    LABEL_ADDED_CARD(18,"Adicionar Cartao - Sucesso"),
    LABEL_REMOVE_CARD(19,"Remover Cartao"),
    LABEL_REMOVED_CARD(20,"Remover Cartao - Sucesso"),
    LABEL_BUY_CREDITS(21,"Click no botão de Confirmação de Compra"),
    LABEL_PAYMENT_DATA(22,"Checkout - Meio de Pagamento"),
    LABEL_ADDRESS_DATA(23,"Checkout - Dados de Cobrança"),
    LABEL_SPLASH_AD(24,"Splash AD Visualizado"),
    LABEL_PREDICTION_AD_CLICK(25, "Click no AD Previsões"),
    LABEL_PREDICTION_RECHARGE_AD_CLICK(26,"Click no AD Previsões - Recarga"),
    LABEL_NOTIFICATION_RECEIVED(27,"Notificação recebida"),
    LABEL_NOTIFICATION_DISMISSED(28,"Notificação dispensada"),
    LABEL_NOTIFICATION_SELECTED(29,"Notificação selecionada"),
    LABEL_APP_START(30,"Início Aplicativo");

    private int id;
    private String description;

    EventLabel(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getDescirption() {
        return description;
    }

    /**
     * The switch cases repeat each description string. Changing a description without its case
     * makes that label resolve to UNKNOWN. A null name throws NullPointerException.
     */
    public static EventLabel getValue(String name)
    {
        switch (name)
        {
            case "SHOW_MY_LOCATION":
                return LABEL_SHOW_MY_LOCATION;
            case "BUS_STOP_MARKER":
                return LABEL_BUS_STOP_MARKER;
            case "SERVICE_DETAILS":
                return LABEL_SERVICE_DETAILS;
            case "FAVORITE_BUS_STOP":
                return LABEL_FAVORITE_BUS_STOP;
            case "FAVORITE_SERVICE":
                return LABEL_FAVORITE_SERVICE;
            case "NOTIFICATIONS":
                return LABEL_NOTIFICATIONS;
            case "FEEDBACK":
                return LABEL_FEEDBACK;
            // "FEEDBACK_SENT" maps to LABEL_FEEDBACK_SEND.
            case "FEEDBACK_SENT":
                return LABEL_FEEDBACK_SEND;
            case "ACCESSIBILITY":
                return LABEL_ACCESSIBILITY;
            case "HELP":
                return LABEL_HELP;
            case "SURVEY":
                return LABEL_SURVEY;
            // "TOS" maps to LABEL_TERMS.
            case "TOS":
                return LABEL_TERMS;
            case "PRIVACY":
                return LABEL_PRIVACY;
            case "Click no FAB de recarga":
                return LABEL_MAP_RECHARGE_BUTTON;
            case "Click no menu Bilhete Eletronico":
                return LABEL_RECHARGE_BUTTON;
            case "Click no botão Comprar de produto":
                return LABEL_BUY_BUTTON_CLICK;
            case "Adicionar Cartao":
                return LABEL_ADD_CARD;
            case "Adicionar Cartao - Sucesso":
                return LABEL_ADDED_CARD;
            case "Remover Cartao":
                return LABEL_REMOVE_CARD;
            case "Remover Cartao - Sucesso":
                return LABEL_REMOVED_CARD;
            case "Click no botão de Confirmação de Compra":
                return LABEL_BUY_CREDITS;
            case "Checkout - Meio de Pagamento":
                return LABEL_PAYMENT_DATA;
            case "Checkout - Dados de Cobrança":
                return LABEL_ADDRESS_DATA;
            case "Splash AD Visualizado":
                return LABEL_SPLASH_AD;
            case "Click no AD Previsões":
                return LABEL_PREDICTION_AD_CLICK;
            case "Click no AD Previsões - Recarga":
                return LABEL_PREDICTION_RECHARGE_AD_CLICK;
            case "Notificação recebida":
                return LABEL_NOTIFICATION_RECEIVED;
            case "Notificação dispensada":
                return LABEL_NOTIFICATION_DISMISSED;
            case "Notificação selecionada":
                return LABEL_NOTIFICATION_SELECTED;
            case "Início Aplicativo":
                return LABEL_APP_START;
            // Any unmatched text, including "Desconhecido", falls through to UNKNOWN.
            default:
                return UNKNOWN;
        }
    }
}
