/*
 * Re-fires a composite's child editor events with the composite as source: value changes arriving
 * through editorChanged or propertyChange go out through the property support, and validations
 * arriving through validate or vetoableChange go out through the vetoable support, each with its
 * own listener list.
 */
package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
 * Re-fires the events of a composite's children as property and vetoable changes of the
 * composite. A veto of an outside listener propagates back to the child.
 */
final class ChangeRelay implements EditorListener, ValidationListener, PropertyChangeListener, VetoableChangeListener {
  private final PropertyChangeSupport changes;
  private final VetoableChangeSupport vetoes;

  ChangeRelay(CompositeEditor composite) {
    // The composite becomes the source of every re-fired event, so listeners see it rather than
    // the child.
    this.changes = new PropertyChangeSupport(composite);
    this.vetoes = new VetoableChangeSupport(composite);
  }

  public void editorChanged(PropertyChangeEvent event) {
    propertyChange(event);
  }

  public void propertyChange(PropertyChangeEvent event) {
    // PropertyChangeSupport drops the event when the old and new values are both non-null and
    // equal.
    changes.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
  }

  public void validate(PropertyChangeEvent event) throws PropertyVetoException {
    vetoableChange(event);
  }

  public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
    // When a listener vetoes, VetoableChangeSupport sends the reverse change to the listeners
    // already told and rethrows the PropertyVetoException, which leaves validate and reaches the
    // child.
    vetoes.fireVetoableChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
  }

  void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    // A listener registered under a name gets only events with that property name.
    changes.addPropertyChangeListener(propertyName, listener);
  }

  void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    changes.removePropertyChangeListener(propertyName, listener);
  }

  void addVetoableChangeListener(VetoableChangeListener listener) {
    vetoes.addVetoableChangeListener(listener);
  }

  void removeVetoableChangeListener(VetoableChangeListener listener) {
    vetoes.removeVetoableChangeListener(listener);
  }

  void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
    vetoes.addVetoableChangeListener(propertyName, listener);
  }

  void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
    vetoes.removeVetoableChangeListener(propertyName, listener);
  }
}
