/*
 * Reads an optional long from a Gson object: an absent key or JSON null gives null, and {"n":5}
 * gives 5 for "n".
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public abstract class JsonLongs {
   public static final Long getLong(JsonObject json, String field) {
      JsonElement obj = json.has(field) ? json.get(field) : null;
      if (obj instanceof JsonNull)
         obj = null;
      return obj != null ? Long.valueOf(obj.getAsLong()) : null;
   }
}
