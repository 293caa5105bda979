/*
 * Holds a category id and display name; toString returns the name, so the object shows as its name
 * wherever it is rendered as text.
 */
package app.inbox.model;

import app.serialization.JsonKey;

public class MdmCategory {
   @JsonKey("id")
   private String id;
   @JsonKey("name")
   private String name;
   public static String typeName() {
      return "MDMCategory";
   }

   public String getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.getName();
   }
}
