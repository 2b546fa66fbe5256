/*
 * A doubly linked list of ListCell objects exposed as a java.util.List. Callers keep the cell an
 * insert returns and can later unlink it directly through removeCell. insertBefore, removeCell and
 * splice keep first, last and size consistent with the links. Every index-based List operation
 * inherited from AbstractSequentialList runs through CellIterator, which walks the same links.
 * sort leaves each cell in place and only moves values between cells, so held cells stay in the
 * list but may carry other values.
 */
package app.util;

import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.ListEntry;
import java.util.AbstractSequentialList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The one linked list: a java.util.List whose cells can be held and removed directly.
 */
public class CellList extends AbstractSequentialList<Object> {
  /**
   * first and last are both null exactly when the list is empty.
   */
  private ListCell first;
  private ListCell last;
  private int size;

  public CellList() {
  }

  public CellList(Object[] values) {
    for (Object value : values) {
      addLast(value);
    }
  }

  public int size() {
    return size;
  }

  public ListCell firstCell() {
    return first;
  }

  public ListCell lastCell() {
    return last;
  }

  /**
   * A null position in insertBefore means after the current last cell.
   */
  public ListCell addLast(Object value) {
    return insertBefore(value, null);
  }

  public ListCell addFirst(Object value) {
    return insertBefore(value, first);
  }

  public void append(Object value) {
    addLast(value);
  }

  public void prepend(Object value) {
    addFirst(value);
  }

  /**
   * Inserts the value before the given cell, or at the end when the cell is null.
   */
  public ListCell insertBefore(Object value, ListCell cell) {
    ListCell added = new ListCell(value);
    added.nextCell = cell;
    // An append takes the old last as predecessor; otherwise the new cell takes the given cell's
    // predecessor. For example, in [x, y], insertBefore(v, y) gives prev x, then x.next = v and
    // y.prev = v, so the list becomes [x, v, y].
    added.prevCell = cell == null ? last : cell.prevCell;
    // A new cell with no predecessor becomes the head.
    if (added.prevCell == null) {
      first = added;
    } else {
      added.prevCell.nextCell = added;
    }
    if (cell == null) {
      last = added;
    } else {
      cell.prevCell = added;
    }
    size++;
    modCount++;
    return added;
  }

  public Object removeCell(ListCell cell) {
    if (cell != first && cell.prevCell == null) {
      return cell.value(); // not in this list (any more): the list stays as it is
    }
    if (cell.prevCell == null) {
      first = cell.nextCell;
    } else {
      cell.prevCell.nextCell = cell.nextCell;
    }
    if (cell.nextCell == null) {
      last = cell.prevCell;
    } else {
      cell.nextCell.prevCell = cell.prevCell;
    }
    // Clearing both links makes a second call on the same cell take the early return above.
    cell.nextCell = null;
    cell.prevCell = null;
    size--;
    modCount++;
    return cell.value();
  }

  /**
   * The entry is cast, so it must be a ListCell.
   */
  public Object removeCell(ListEntry cell) {
    return removeCell((ListCell) cell);
  }

  public Object pop() {
    if (first == null) {
      throw new NoSuchElementException();
    }
    return removeCell(first);
  }

  /**
   * Moves all cells of the other list to the end of this one.
   */
  public void splice(CellList other) {
    // When the other list is empty, nothing moves and modCount stays as it is.
    if (other.first == null) {
      return;
    }
    if (first == null) {
      first = other.first;
    } else {
      last.nextCell = other.first;
      other.first.prevCell = last;
    }
    last = other.last;
    size += other.size;
    // The other list is left empty, so its cells now belong only to this list.
    other.first = null;
    other.last = null;
    other.size = 0;
    modCount++;
  }

  public void reverse() {
    ListCell cell = first;
    while (cell != null) {
      // The next cell is saved first because nextCell is overwritten just below; in [x, y, z], x
      // ends with next null and prev y.
      ListCell next = cell.nextCell;
      cell.nextCell = cell.prevCell;
      cell.prevCell = next;
      cell = next;
    }
    ListCell oldFirst = first;
    first = last;
    last = oldFirst;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void sort(Comparator comparator) {
    // toArray walks the cells in their current order, and Arrays.sort on objects is stable. The
    // sorted values are then written back into the same cells, so size and the cells themselves do
    // not change.
    Object[] values = toArray();
    Arrays.sort(values, comparator);
    int i = 0;
    for (ListCell cell = first; cell != null; cell = cell.nextCell) {
      cell.setValue(values[i++]);
    }
  }

  public EdgeCursor cursor() {
    return new EdgeCursor(this);
  }

  public ListIterator<Object> listIterator(int index) {
    return new CellIterator(index);
  }

  private class CellIterator implements ListIterator<Object> {
    private ListCell next;
    private ListCell lastReturned;
    private int index;

    /**
     * The index must be between 0 and size; with index equal to size, next ends as null and the
     * cursor sits after the last cell.
     */
    CellIterator(int index) {
      next = first;
      for (int i = 0; i < index; i++) {
        next = next.nextCell;
      }
      this.index = index;
    }

    public boolean hasNext() {
      return next != null;
    }

    public Object next() {
      if (next == null) {
        throw new NoSuchElementException();
      }
      lastReturned = next;
      next = next.nextCell;
      index++;
      return lastReturned.value();
    }

    public boolean hasPrevious() {
      return index > 0;
    }

    public Object previous() {
      if (index == 0) {
        throw new NoSuchElementException();
      }
      // When next is null the cursor is at the end, so the previous element is the last cell.
      next = next == null ? last : next.prevCell;
      lastReturned = next;
      index--;
      return lastReturned.value();
    }

    public int nextIndex() {
      return index;
    }

    public int previousIndex() {
      return index - 1;
    }

    public void remove() {
      // After previous(), lastReturned is next, so next must step past the removed cell and the
      // index stays. After next(), the removed cell lay before the cursor, so the index drops by
      // one.
      if (lastReturned == next) {
        next = next.nextCell;
      } else {
        index--;
      }
      removeCell(lastReturned);
      lastReturned = null;
    }

    public void set(Object value) {
      lastReturned.setValue(value);
    }

    public void add(Object value) {
      // The value lands just before the cursor, so a following next() returns what it would have
      // anyway. lastReturned is cleared so that set or remove cannot act on an old cell.
      insertBefore(value, next);
      index++;
      lastReturned = null;
    }
  }
}
