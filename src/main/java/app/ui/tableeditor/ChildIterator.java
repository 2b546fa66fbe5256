package app.ui.tableeditor;

import java.util.Iterator;

/**
 * Read-only iterator over the child editors of a composite.
 */
final class ChildIterator implements Iterator {
  private final Iterator children;

  ChildIterator(CompositeEditor owner) {
    this.children = CompositeEditor.getChildren(owner).iterator();
  }

  public boolean hasNext() {
    return children.hasNext();
  }

  public Object next() {
    return children.next();
  }
}
