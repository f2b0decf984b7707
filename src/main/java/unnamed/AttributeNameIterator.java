/*
 * Iterates over an AttributeReader's attribute names by position, from index 0 up to the count
 * read once in the constructor. Removal is rejected.
 */
package unnamed;

import java.util.Iterator;

public class AttributeNameIterator implements Iterator {

   private final AttributeReader parser;
   private final int attributeCount;
   private int index;

   public AttributeNameIterator(AttributeReader parser) {
      this.parser = parser;
      this.attributeCount = parser.getAttributeCount();
   }

   @Override
   public boolean hasNext() {
      return this.index < this.attributeCount;
   }

   @Override
   public Object next() {
      return this.parser.getAttributeName(this.index++);
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }
}
