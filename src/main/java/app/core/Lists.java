/*
 * Builds a list from an item sequence, using shared forms for the empty and single-item cases.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Lists extends ListsBase {


  /**
   * No items gives EmptyItems.INSTANCE, one item gives listOf, and two or more give a new
   * ArrayList in iteration order.
   */
  public static List fromIterable(ItemSequence iterable) {
    Iterator iterator = iterable.iterator();
    if (!iterator.hasNext()) {
      return EmptyItems.INSTANCE;
    }
    Object next = iterator.next();
    if (!iterator.hasNext()) {
      return ImageOptions.listOf(next);
    }
    ArrayList arrayList = new ArrayList();
    arrayList.add(next);
    while (iterator.hasNext()) {
      arrayList.add(iterator.next());
    }
    return arrayList;
  }
}
