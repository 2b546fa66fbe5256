package app.layout;

/**
 * An OrderComparator whose end is given as bits: 2 compares sources, otherwise targets
 * (6 for in-edges, 5 for out-edges).
 */
class ArrayComparator extends OrderComparator {
  ArrayComparator(int[] order, byte ends) {
    super(order, (ends & 2) != 0);
  }
}
