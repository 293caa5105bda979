/*
 * Pairs a notification with how many times it has been displayed and a display limit; only the
 * display count can change after construction, through setDisplayCount, while the notification and
 * limit stay fixed.
 */
package app.inbox.model;

import java.io.Serializable;

public class MdmDisplayRule implements Serializable {
   private MdmNotification notification;
   private int displayCount;
   private int limit;
   public MdmDisplayRule(MdmNotification notification, int displayCount, int limit) {
      this.notification = notification;
      this.displayCount = displayCount;
      this.limit = limit;
   }

   public int getDisplayCount() {
      return this.displayCount;
   }

   public MdmNotification getNotification() {
      return this.notification;
   }

   public int getLimit() {
      return this.limit;
   }

   public void setDisplayCount(int displayCount) {
      this.displayCount = displayCount;
   }
}
