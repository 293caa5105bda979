package app.net;

import app.jobs.VersionKey;

import bn.CollectionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FriendsJsonMapper {

    /**
     * The field names written here must match those read in fromJson, or round-tripping fails.
     */
    public static String toJson(List<VersionKey> values) {
        JsonArray array = new JsonArray();
        for (VersionKey entity : values) {
            JsonObject json = new JsonObject();
            json.y("friends", entity.version);
            json.z("all", entity.name);
            json.y("frame", entity.code);
            array.v(json);
        }
        return array.toString();
    }

    public static ArrayList<VersionKey> fromJson(String json) {
        JsonArray array = JsonParser.c(json).l();
        ArrayList<VersionKey> list = new ArrayList<>(CollectionsKt.v(array, 10));
        Iterator<JsonElement> it = array.iterator();
        while (it.hasNext()) {
            // Each element must be an object containing all three keys; anything else throws while
            // reading.
            JsonObject entry = it.next().n();
            // The constructor takes version, code and name in that order, which differs from the
            // order toJson writes them.
            list.add(new VersionKey(entry.B("friends").h(), entry.B("frame").h(), entry.B("all").q()));
        }
        return list;
    }
}
