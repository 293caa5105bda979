/*
 * Stores the user's inbox preferences: the chosen category numbers, an optional location fix, a
 * state and city, and two flags that record whether categories and location have been set.
 * fromJson and toJson convert the whole set and hand the location to the inner Location class,
 * which has its own conversion. Setters let callers change each part, and the flags are set
 * separately from the data they describe.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonKey;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;

public class Preferences implements Serializable {

    /**
     * A non-static inner class, so each Location holds a reference to its enclosing Preferences:
     * outside code needs an instance to create one (prefs.new Location(...)), and Java
     * serialization of a Location also writes that Preferences.
     */
    public class Location implements Serializable {

        @JsonKey(value = "dateTime")
        private Date dateTime;

        @JsonKey(value = "latitude")
        private Double latitude;

        @JsonKey(value = "longitude")
        private Double longitude;

        @JsonKey(value = "altitude")
        private Double altitude;

        @JsonKey(value = "accuracy")
        private Float accuracy;

        @JsonKey(value = "speed")
        private Float speed;

        public Location(JSONObject jsonObject) {
            fromJson(jsonObject);
        }

        /**
         * Every key is required, and the first missing one throws. JSON without altitude, for
         * example, fills dateTime, latitude and longitude but leaves altitude, accuracy and speed
         * null for an object made by the JSON constructor.
         */
        public void fromJson(JSONObject jsonObject) {
            try {
                DateFormat sdf = JsonHelper.getDateFormat();
                String value = jsonObject.getString("dateTime");
                dateTime = sdf.parse(value);
                latitude = jsonObject.getDouble("latitude");
                longitude = jsonObject.getDouble("longitude");
                altitude = jsonObject.getDouble("altitude");
                // accuracy and speed are read as doubles and narrowed to float.
                accuracy = (float) jsonObject.getDouble("accuracy");
                speed = (float) jsonObject.getDouble("speed");
            } catch (Throwable t) {
                ErrorReporter.reportError(t, "mdm-notification", 4);
            }
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                DateFormat sdf = JsonHelper.getDateFormat();
                // A null dateTime throws here before any other key is put, so the result is then
                // an empty object.
                jsonObject.put("dateTime", sdf.format(dateTime));
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("altitude", altitude);
                jsonObject.put("accuracy", accuracy);
                jsonObject.put("speed", speed);
            } catch (Throwable t) {
                ErrorReporter.reportError(t, "mdm-notification", 4);
            }
            return jsonObject;
        }

        /**
         * Stores the given values with no checks; a null number is dropped by org.json when toJson
         * writes it.
         */
        public Location(Date dateTime, Double latitude, Double longitude, Double altitude, Float accuracy, Float speed) {
            this.dateTime = dateTime;
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.accuracy = accuracy;
            this.speed = speed;
        }
    }

    private static final String TYPE_NAME = "MDMInboxPreferences";

    @JsonKey(value = "categories")
    private Integer[] categories;

    @JsonKey(value = "location")
    private Location location;

    @JsonKey(value = "state")
    private String state;

    @JsonKey(value = "city")
    private String city;

    /**
     * Both flags are false for new Preferences(), but fromJson requires both keys.
     */
    @JsonKey(value = "isCategoriesSet")
    private Boolean isCategoriesSet = false;

    @JsonKey(value = "isLocationSet")
    private Boolean isLocationSet = false;

    public static String typeName() {
        return TYPE_NAME;
    }

    public Preferences() {
    }

    public Preferences(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            // Categories are optional, but isCategoriesSet is required right after them, so JSON
            // that lacks it throws there and location, state, city and isLocationSet are never
            // read.
            if (jsonObject.has("categories")) {
                JSONArray jsonCategories = jsonObject.getJSONArray("categories");
                List<Integer> arrayCategories = new ArrayList<>();
                for (int i = 0; i < jsonCategories.length(); i++) {
                    // A non-numeric element throws and ends the parse, leaving categories as they
                    // were, because the array is assigned only after the loop.
                    arrayCategories.add(jsonCategories.getInt(i));
                }
                categories = arrayCategories.toArray(new Integer[0]);
            }
            isCategoriesSet = jsonObject.getBoolean("isCategoriesSet");
            // An absent key leaves the existing location; when the key is present, the new
            // Location takes this Preferences as its outer instance.
            if (jsonObject.has("location"))
                location = new Location(jsonObject.getJSONObject("location"));
            if (jsonObject.has("state"))
                state = jsonObject.getString("state");
            if (jsonObject.has("city"))
                city = jsonObject.getString("city");
            isLocationSet = jsonObject.getBoolean("isLocationSet");
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public Integer[] getCategories() {
        return categories;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public Boolean getIsCategoriesSet() {
        return isCategoriesSet;
    }

    public Boolean getIsLocationSet() {
        return isLocationSet;
    }

    public void setCategories(Integer[] categories) {
        this.categories = categories;
    }

    public void setIsCategoriesSet(Boolean isCategoriesSet) {
        this.isCategoriesSet = isCategoriesSet;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setIsLocationSet(Boolean isLocationSet) {
        this.isLocationSet = isLocationSet;
    }

    public void setState(String state) {
        this.state = state;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonCategories = new JSONArray();
            if (categories != null) {
                for (Integer category : categories)
                    jsonCategories.put(category);
                jsonObject.put("categories", jsonCategories);
            }
            jsonObject.put("isCategoriesSet", isCategoriesSet);
            // A null location omits the key, which matches the has check on reading.
            if (location != null)
                jsonObject.put("location", location.toJson());
            // A null state or city is dropped by org.json, so the key is absent and fromJson's has
            // checks keep the field null.
            jsonObject.put("state", state);
            jsonObject.put("city", city);
            jsonObject.put("isLocationSet", isLocationSet);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
