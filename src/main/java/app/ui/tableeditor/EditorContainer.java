package app.ui.tableeditor;

import java.util.Iterator;

/**
 * An editor made of child editors.
 */
public interface EditorContainer extends Editor {
  int getChildCount();

  Editor getChild(int index);

  /** Iterates the child editors in the order they were added. */
  Iterator iterator();
}
