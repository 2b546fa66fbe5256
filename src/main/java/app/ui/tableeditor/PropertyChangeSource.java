/*
 * Contract for sources that report plain property changes and also vetoable changes, which a
 * listener can refuse by throwing PropertyVetoException.
 */
package app.ui.tableeditor;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

/**
 * Something that fires property and vetoable changes.
 */
public interface PropertyChangeSource {
  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);

  void addVetoableChangeListener(VetoableChangeListener listener);

  void removeVetoableChangeListener(VetoableChangeListener listener);
}
