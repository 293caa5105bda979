/*
 * Records which inbox tabs are active and which one is selected, as InboxCategory values converted
 * to and from JSON. Tab names are read with InboxCategory.fromName and written with toString.
 */
package app.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.carousel.InboxConfig.InboxCategory;
import app.config2.ErrorReporter;

public class TabSelection implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * stored instances stay readable after compatible changes.
     */
    private static final long serialVersionUID = -4757767067605027144L;

    private InboxCategory[] activeTabs;
    private InboxCategory selectedTab;

    public TabSelection(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public TabSelection() {
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            // Both keys are optional, and a missing one leaves its field as it was, which is null
            // for a new object.
            if (jsonObject.has("activeTabs")) {
                JSONArray jsonActiveTabs = jsonObject.getJSONArray("activeTabs");
                List<InboxCategory> arrayActiveTabs = new ArrayList<>();
                for (int i = 0; i < jsonActiveTabs.length(); i++) {
                    arrayActiveTabs.add(InboxCategory.fromName(jsonActiveTabs.getString(i)));
                }
                // Whatever fromName returns for each name is stored as it is.
                activeTabs = arrayActiveTabs.toArray(new InboxCategory[0]);
            }
            if (jsonObject.has("selectedTab"))
                selectedTab = InboxCategory.fromName(jsonObject.getString("selectedTab"));
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public InboxCategory[] getActiveTabs() {
        return activeTabs;
    }

    public InboxCategory getSelectedTab() {
        return selectedTab;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonActiveTabs = new JSONArray();
            if (activeTabs != null) {
                for (InboxCategory activeTab : activeTabs)
                    jsonActiveTabs.put(activeTab.toString());
                jsonObject.put("activeTabs", jsonActiveTabs);
            }
            // selectedTab is dereferenced without a check, so when it is null the output holds
            // only activeTabs.
            jsonObject.put("selectedTab", selectedTab.toString());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
