/*
 * Listener that sets a label's enabled state from each property change it receives.
 */
package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

/**
 * Enables a label when its editor is enabled.
 */
final class LabelEnabler implements PropertyChangeListener {
  private final JLabel label;

  LabelEnabler(JLabel label) {
    this.label = label;
  }

  public void propertyChange(PropertyChangeEvent event) {
    // Only Boolean.TRUE enables the label; null or any other new value disables it.
    label.setEnabled(Boolean.TRUE.equals(event.getNewValue()));
  }
}
