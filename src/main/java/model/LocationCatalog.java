package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * States and their cities offered by the inbox's location screen when the device location is not
 * used; read from the asset {@link #fileName()} + ".json":
 * {"regions": [{"name": "SP", "cities": ["Campinas", ...]}, ...]}.
 */
public class LocationCatalog {
    private final Region[] regions;

    public LocationCatalog(JSONObject json) {
        List<Region> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("regions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject region = array.optJSONObject(i);
                if (region != null) list.add(new Region(region));
            }
        }
        regions = list.toArray(new Region[0]);
    }

    /** The asset's name, without ".json". */
    public static String fileName() {
        return "mdm_location_catalog";
    }

    public Region[] getRegions() {
        return regions;
    }

    /** A state and its cities; the spinner shows its name. */
    public static class Region {
        private final String name;
        private final String[] cities;

        Region(JSONObject json) {
            name = json.optString("name", "");
            JSONArray array = json.optJSONArray("cities");
            List<String> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
            }
            cities = list.toArray(new String[0]);
        }

        public String getName() {
            return name;
        }

        public String[] getCities() {
            return cities;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
