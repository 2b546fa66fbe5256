package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the item editors: holds the item, the edited value and the listeners. start loads the
 * item's value, stop writes the edited value to the item, reset loads it again.
 */
abstract class OptionItemEditor implements ItemEditor, ObservableEditor, ValidatingEditor, Toggleable {
  private final OptionItem item;
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private final List editorListeners = new ArrayList();
  private final List validationListeners = new ArrayList();
  private Object value;
  private boolean enabled = true;

  OptionItemEditor(OptionItem item) {
    this.item = item;
    this.value = item.getValue();
  }

  /** Puts a value into the component. */
  abstract void showValue(Object value);

  /** The value the component holds. */
  abstract Object readValue();

  public Object getValue() {
    return value;
  }

  /**
   * Takes a new value unless a validation listener vetoes it, then tells the listeners. A veto
   * puts the old value back into the component.
   */
  void changeValue(Object newValue) {
    if (Objects.equals(value, newValue)) {
      return;
    }
    PropertyChangeEvent event = new PropertyChangeEvent(this, "value", value, newValue);
    try {
      for (Object listener : new ArrayList(validationListeners)) {
        ((ValidationListener)listener).validate(event);
      }
    } catch (PropertyVetoException e) {
      showValue(value);
      return;
    }
    value = newValue;
    support.firePropertyChange(event);
    for (Object listener : new ArrayList(editorListeners)) {
      ((EditorListener)listener).editorChanged(event);
    }
  }

  public void start() {
    showValue(item.getValue());
    changeValue(item.getValue());
  }

  public void stop() {
    changeValue(readValue());
    item.setValue(value);
  }

  public void reset() {
    start();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    boolean old = this.enabled;
    this.enabled = enabled;
    getComponent().setEnabled(enabled);
    support.firePropertyChange(ENABLED_PROPERTY, old, enabled);
  }

  public void enable(boolean value) {
    setEnabled(value);
  }

  public void disable(boolean value) {
    setEnabled(!value);
  }

  public void addEditorListener(EditorListener listener) {
    editorListeners.add(listener);
  }

  public void removeEditorListener(EditorListener listener) {
    editorListeners.remove(listener);
  }

  public void addPropertyListener(String propertyName, PropertyChangeListener listener) {
    support.addPropertyChangeListener(propertyName, listener);
  }

  public void addValidationListener(ValidationListener listener) {
    validationListeners.add(listener);
  }

  public void removeValidationListener(ValidationListener listener) {
    validationListeners.remove(listener);
  }
}
