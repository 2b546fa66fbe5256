package app.util;

import java.util.Comparator;

/**
 * A sorted doubly linked list that allows equal values; a value is inserted after its equals.
 */
public class SnapQueue {
  private final Comparator comparator;
  private QueueNode first;
  private int size;

  /**
   * A queue in the natural order of its values.
   */
  public SnapQueue() {
    this(null);
  }

  public SnapQueue(Comparator comparator) {
    this.comparator = comparator;
  }

  @SuppressWarnings("unchecked")
  private int compare(Object a, Object b) {
    return comparator == null ? ((Comparable) a).compareTo(b) : comparator.compare(a, b);
  }

  public int size() {
    return size;
  }

  public QueueNode first() {
    return first;
  }

  public QueueNode insert(Object value) {
    QueueNode cell = new QueueNode(value);
    QueueNode before = floor(value);
    cell.prev = before;
    cell.next = before == null ? first : before.next;
    if (cell.next != null) {
      cell.next.prev = cell;
    }
    if (before == null) {
      first = cell;
    } else {
      before.next = cell;
    }
    size++;
    return cell;
  }

  public void remove(QueueNode cell) {
    if (cell.prev == null) {
      first = cell.next;
    } else {
      cell.prev.next = cell.next;
    }
    if (cell.next != null) {
      cell.next.prev = cell.prev;
    }
    size--;
  }

  /**
   * The last cell whose value is not greater than the key, or null.
   */
  public QueueNode floor(Object key) {
    QueueNode found = null;
    for (QueueNode cell = first; cell != null && compare(cell.value, key) <= 0; cell = cell.next) {
      found = cell;
    }
    return found;
  }

  /**
   * The first cell whose value is not less than the key, or null.
   */
  public QueueNode ceiling(Object key) {
    QueueNode cell = first;
    while (cell != null && compare(cell.value, key) < 0) {
      cell = cell.next;
    }
    return cell;
  }
}
