/*
 * Walks an indexed source from position zero up to a fixed count, returning one item per call. The
 * constructor records the source kind and its size once. next then casts the source back to that
 * kind and reads by position, advancing the shared cursor. Removal is never supported.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexIterator implements Iterator {
   // 0 iterates an IndexedValues source, 1 an IndexedElements source
   public final byte kind ;
   public final Object source;
   public int cursor;
   /**
    * Captured once from the source, so items added or removed afterwards do not change where
    * iteration stops.
    */
   public final int size;

   public IndexIterator(IndexedValues values) {
      this.kind = 0;
      this.source = values;
      this.cursor = 0;
      this.size = values.size();
   }

   public IndexIterator(IndexedElements elements) {
      this.kind = 1;
      this.source = elements;
      this.cursor = 0;
      this.size = elements.size();
   }

   public final boolean hasNext() {
      switch(this.kind) {
      case 0:
      default:
         return this.cursor < this.size;
      case 1:
         return this.cursor < this.size;
      }
   }

   public final Object next() {
      int index;
      switch(this.kind) {
      case 0:
         index = this.cursor;
         // Past the end the cursor stays put and the throw below is reached, so repeated calls
         // keep failing the same way.
         if (index < this.size) {
            this.cursor = index + 1;
            return ((IndexedValues)this.source).valueAt(index);
         }
         break;
      case 1:
         index = this.cursor;
         if (index < this.size) {
            this.cursor = index + 1;
            return ((IndexedElements)this.source).elementAt(index);
         }
      }

      throw new NoSuchElementException();
   }

   /**
    * Both kinds throw, so callers cannot delete through this iterator.
    */
   public final void remove() {
      switch(this.kind) {
      case 0:
      default:
         throw new UnsupportedOperationException();
      case 1:
         throw new UnsupportedOperationException();
      }
   }
}
