/*
 * Holds child rows in insertion order and passes property changes upward. fireNodeChange notifies
 * this container's listeners, then repeats on each parent up to the root. addChild sets the parent
 * link this relies on.
 */
package app.ui.tableeditor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node holding rows in order; a change of a row below it reaches its listeners and those of
 * every container above it.
 */
abstract class NodeContainer {
  private final List children = new ArrayList();
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  NodeContainer parent;

  /**
   * Only NodeContainer and ItemRow children get a parent link; other OptionNode kinds are stored
   * without one.
   */
  void addChild(OptionNode child) {
    children.add(child);
    if (child instanceof NodeContainer) {
      ((NodeContainer)child).parent = this;
    } else if (child instanceof ItemRow) {
      ((ItemRow)child).parent = this;
    }
  }

  /**
   * The removed children keep their parent links.
   */
  void removeAllChildren() {
    children.clear();
  }

  Iterator children() {
    return children.iterator();
  }

  int getChildCount() {
    return children.size();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  void fireNodeChange(String name, Object oldValue, Object newValue) {
    // PropertyChangeSupport fires nothing when the old and new values are equal and non-null, but
    // the call still climbs to the parent.
    support.firePropertyChange(name, oldValue, newValue);
    // The recursion stops at the root, whose parent is null.
    if (parent != null) {
      parent.fireNodeChange(name, oldValue, newValue);
    }
  }
}
