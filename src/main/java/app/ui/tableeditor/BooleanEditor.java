package app.ui.tableeditor;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Edits a Boolean item in a checkbox; a click takes the new value.
 */
final class BooleanEditor extends OptionItemEditor {
  private final JCheckBox box = new JCheckBox();

  BooleanEditor(OptionItem item) {
    super(item);
    showValue(item.getValue());
    box.addActionListener(event -> changeValue(readValue()));
  }

  public JComponent getComponent() {
    return box;
  }

  void showValue(Object value) {
    box.setSelected(Boolean.TRUE.equals(value));
  }

  Object readValue() {
    return Boolean.valueOf(box.isSelected());
  }
}
