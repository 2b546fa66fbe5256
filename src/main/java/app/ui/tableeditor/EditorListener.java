package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.util.EventListener;

/**
 * Told when an editor's value has changed.
 */
public interface EditorListener extends EventListener {
  void editorChanged(PropertyChangeEvent event);
}
