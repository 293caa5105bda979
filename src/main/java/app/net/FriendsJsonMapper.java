/*
 * Converts lists of VersionKey to and from a JSON array of objects with the keys friends, all and
 * frame.
 */
package app.net;

import app.jobs.VersionKey;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FriendsJsonMapper {

    public static String toJson(List<VersionKey> values) {
        JsonArray array = new JsonArray();
        for (VersionKey entity : values) {
            JsonObject json = new JsonObject();
            // Key to field: friends holds version, all holds str1 and frame holds versionCode;
            // fromJson reads them back under the same keys.
            json.addProperty("friends", entity.getVersion());
            json.addProperty("all", entity.getStr1());
            json.addProperty("frame", entity.getVersionCode());
            array.add(json);
        }
        return array.toString();
    }

    public static ArrayList<VersionKey> fromJson(String json) {
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        // JsonArray is iterable but not a Collection, so the initial capacity falls back to 10.
        ArrayList<VersionKey> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(array, 10));
        Iterator<JsonElement> it = array.iterator();
        while (it.hasNext()) {
            JsonObject entry = it.next().getAsJsonObject();
            // Passes friends, frame and all in that order, so {"friends":3,"all":"x","frame":7}
            // becomes new VersionKey(3, 7, "x"); a missing key makes get return null, and the call
            // then throws.
            list.add(new VersionKey(entry.get("friends").getAsInt(), entry.get("frame").getAsInt(), entry.get("all").getAsString()));
        }
        return list;
    }
}
