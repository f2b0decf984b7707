package unnamed;

/**
 * Two-way mapping between int indices and long values, plus a string label for each index.
 */
public interface IndexMapper {

   /**
    * Return the long value given an index (i.e. mapping index to long)
    *
    * @param index Index of the value to retrieve
    * @return Long at given index position.
    */
   long getLongForIndex(int index);

   /**
    * Return the index given the long value (i.e. mapping long to index)
    *
    * @param value Long value you want the index
    * @return Index of the long value.
    */
   int getIndexForLong(long value);

   /**
    * Returns the string label value of a given index
    *
    * @param index Index you want the corresponding string label of
    * @return String label corresponding to the index
    */
   String getNameForIndex(int index);
}
