package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.EventListener;

/**
 * Asked before an editor takes a new value; a veto keeps the old one.
 */
public interface ValidationListener extends EventListener {
  void validate(PropertyChangeEvent event) throws PropertyVetoException;
}
