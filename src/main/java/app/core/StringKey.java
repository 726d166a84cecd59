/*
 * Wraps a non-null String so it can be used as a key whose equality and hash are exactly those of
 * the string.
 */
package app.core;

public final class StringKey {
   public final String value;

   public StringKey(String value) {
      // Calling getClass on a null value throws NullPointerException, so hashCode and toString
      // never see a null value.
      value.getClass();
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof StringKey) {
         String otherValue = ((StringKey)other).value;
         return Equality.areEqual(this.value, otherValue);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public String toString() {
      return this.value;
   }
}
