/*
 * Immutable trio of an enabled flag and two millisecond values, compared by all three fields. The
 * boxed constructor replaces each null with a fixed default, so new SyncConfig(null, null, null)
 * equals new SyncConfig(true, -96L, 173632197L). toString is Object's and does not show the
 * fields.
 */
package app.settings;

import app.hash.LongHash;

public final class SyncConfig {
   public final boolean enabled;
   public final long windowMillis;
   public final long periodMillis;

   public SyncConfig(Boolean enabled, Long windowMillis, Long periodMillis) {
      this(enabled != null ? enabled.booleanValue() : true,
            windowMillis != null ? windowMillis.longValue() : -96L,
            periodMillis != null ? periodMillis.longValue() : 173632197L);
   }

   public SyncConfig(boolean enabled, long windowMillis, long periodMillis) {
      this.enabled = enabled;
      this.windowMillis = windowMillis;
      this.periodMillis = periodMillis;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncConfig)) {
         return false;
      } else {
         SyncConfig otherConfig = (SyncConfig) other;
         if (this.enabled != otherConfig.enabled) {
            return false;
         } else if (this.windowMillis != otherConfig.windowMillis) {
            return false;
         } else {
            return this.periodMillis == otherConfig.periodMillis;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The enabled flag contributes 0 or 31 as the starting value passed with windowMillis to
      // LongHash.hashLong, and the Long hash of periodMillis is added last.
      int enabledHash = (this.enabled ? 1 : 0) * 31;
      return LongHash.hashLong(this.windowMillis, enabledHash, 31) + Long.hashCode(this.periodMillis);
   }

   @Override
   public final String toString() {
      return super.toString();
   }
}
