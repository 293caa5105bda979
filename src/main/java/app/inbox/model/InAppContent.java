package app.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;

/**
 * The in-app message ("survey") of a push of the in-app messaging library: a title and body, the
 * kind of answer (free text, one choice, several choices), the choices and the button texts. Every
 * key is optional; the type defaults to a single choice.
 */
public class InAppContent implements Serializable {
   private static final long serialVersionUID = 0L;

   /** How the user answers. */
   public enum InAppContentType {
      TEXT, SINGLE, MULTIPLE
   }

   private String title;
   private String body;
   private InAppContentType type = InAppContentType.SINGLE;
   private MdmIdDescription[] items = new MdmIdDescription[0];
   private String buttonText;
   private String cancelText;
   private String laterText;

   public InAppContent(JSONObject json) {
      try {
         title = json.optString("title", null);
         body = json.optString("body", null);
         if (json.has("type")) type = InAppContentType.valueOf(json.getString("type").toUpperCase(Locale.ROOT));
         buttonText = json.has("buttonText") ? json.getString("buttonText") : null;
         cancelText = json.has("cancelText") ? json.getString("cancelText") : null;
         laterText = json.has("laterText") ? json.getString("laterText") : null;
         JSONArray list = json.optJSONArray("items");
         if (list != null) {
            List<MdmIdDescription> read = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) read.add(new MdmIdDescription(list.getJSONObject(i)));
            items = read.toArray(new MdmIdDescription[0]);
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }
   }

   public String getTitle() {
      return title;
   }

   public String getBody() {
      return body;
   }

   public InAppContentType getType() {
      return type;
   }

   public MdmIdDescription[] getItems() {
      return items;
   }

   public String getButtonText() {
      return buttonText;
   }

   public String getCancelText() {
      return cancelText;
   }

   public String getLaterText() {
      return laterText;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
         json.put("title", title);
         json.put("body", body);
         json.put("type", type.name());
         JSONArray list = new JSONArray();
         for (MdmIdDescription item : items) list.put(item.toJson());
         json.put("items", list);
         if (buttonText != null) json.put("buttonText", buttonText);
         if (cancelText != null) json.put("cancelText", cancelText);
         if (laterText != null) json.put("laterText", laterText);
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }
      return json;
   }
}
