/*
 * Tracking actions, each with a numeric id and a description string. getValue turns a description
 * back into a constant.
 */
package selteno.jbus.tracking;

public enum EventAction {
    UNKNOWN(0, "Desconhecido"),
    ACTION_START_APP(1, "APP_START"),
    ACTION_BUTTON_PRESS(2, "BUTTON_PRESS"),
    ACTION_ICON_PRESS(3, "ICON_PRESS"),
    ACTION_ITEM_PRESS(4, "ITEM_PRESS"),
    ACTION_LINK_PRESS(5, "LINK_PRESS"),
    ACTION_ENTER_SCREEN(6, "ENTER_SCREEN"),
    ACTION_EXIT_SCREEN(7, "EXIT_SCREEN"),
    ACTION_NOTIFICATION(8, "NOTIFICATION");

    private int id;
    private String description;

    EventAction(int id,String description) {
        this.id = id;
        this.description = description;
    }

    public String getDescirption() {
        return description;
    }

    /**
     * Matches the description text, not the constant name. For example, "APP_START" gives
     * ACTION_START_APP, but "ACTION_START_APP" gives UNKNOWN. Any unmatched text, including
     * "Desconhecido", returns UNKNOWN. A null name throws NullPointerException, because a String
     * switch calls hashCode.
     */
    public static EventAction getValue(String name)
    {
        switch (name)
        {
            case "APP_START":
                return ACTION_START_APP;
            case "BUTTON_PRESS":
                return ACTION_BUTTON_PRESS;
            case "ICON_PRESS":
                return ACTION_ICON_PRESS;
            case "ITEM_PRESS":
                return ACTION_ITEM_PRESS;
            case "LINK_PRESS":
                return ACTION_LINK_PRESS;
            case "ENTER_SCREEN":
                return ACTION_ENTER_SCREEN;
            case "EXIT_SCREEN":
                return ACTION_EXIT_SCREEN;
            case "NOTIFICATION":
                return ACTION_NOTIFICATION;
            default:
                return UNKNOWN;
        }
    }
}
