/*
 * Builds one comma-separated string from five keys, each passed through
 * StringDecoder.decodeString, in fixed order with no prefix, suffix or length limit, so decoded
 * values a, b, c, d and e give "a,b,c,d,e".
 */
package app.permissions;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.decode.StringDecoder;

public abstract class PermissionKeys {
   public static String joinedKeys() {
      String[] accessor = new String[5];
      accessor[0] = StringDecoder.decodeString("permission_location_allowed");
      accessor[1] = StringDecoder.decodeString("persona");
      accessor[2] = StringDecoder.decodeString("send_push");
      accessor[3] = StringDecoder.decodeString("perm_geo_no");
      accessor[4] = StringDecoder.decodeString("permission_bg_allowed");
      List<String> keys = CollectionsKt.listOf(accessor);
      return CollectionsKt.joinToString(keys, ",", "", "", -1, "...", null);
   }
}
