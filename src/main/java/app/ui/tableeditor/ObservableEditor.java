package app.ui.tableeditor;

import java.beans.PropertyChangeListener;

/**
 * An editor that reports its changes to editor listeners and to listeners of one property.
 */
public interface ObservableEditor {
  void addEditorListener(EditorListener listener);

  void removeEditorListener(EditorListener listener);

  /** Listens to one property, such as "value" or "enabled". */
  void addPropertyListener(String propertyName, PropertyChangeListener listener);
}
