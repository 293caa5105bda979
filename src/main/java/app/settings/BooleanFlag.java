/*
 * Wraps one boolean with value equality: a null Boolean becomes true, equals compares the value
 * and hashCode is 1 for true and 0 for false. toString is Object's, so it does not show the value.
 */
package app.settings;

public final class BooleanFlag {
   public final boolean value;

   public BooleanFlag(Boolean value) {
      this(value != null ? value.booleanValue() : true);
   }

   public BooleanFlag(boolean value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BooleanFlag)) {
         return false;
      } else {
         BooleanFlag otherFlag = (BooleanFlag) other;
         return this.value == otherFlag.value;
      }
   }

   @Override
   public final int hashCode() {
      int valueHash = this.value ? 1 : 0;
      return valueHash;
   }

   @Override
   public final String toString() {
      return super.toString();
   }
}
