package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

/**
 * Sets the inline checkbox to the editor's enabled state when that changes, without running the
 * checkbox's own listener.
 */
final class EnabledSyncListener implements PropertyChangeListener {
  private final EditorPanel owner;
  private final EnableSwitchListener switchListener;
  private final JCheckBox toggle;
  private final ItemEditor editor;

  EnabledSyncListener(EditorPanel owner, EnableSwitchListener switchListener, JCheckBox toggle, ItemEditor editor) {
    this.owner = owner;
    this.switchListener = switchListener;
    this.toggle = toggle;
    this.editor = editor;
  }

  public void propertyChange(PropertyChangeEvent event) {
    if (toggle.isSelected() != editor.isEnabled()) {
      switchListener.active = false;
      toggle.doClick(0);
      switchListener.active = true;
    }
  }
}
