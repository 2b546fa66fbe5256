package app.util;

/**
 * A cell of a SnapQueue holding one value.
 */
public class QueueNode {
  final Object value;
  QueueNode prev;
  QueueNode next;

  QueueNode(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public QueueNode next() {
    return next;
  }

  public QueueNode prev() {
    return prev;
  }
}
