/*
 * Item editor on a text field: the constructor shows the item's value, and Enter sends the field
 * text through changeValue, where validation listeners may veto it.
 */
package app.ui.tableeditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edits an item's value as text; Enter takes the text.
 */
class TextEditor extends OptionItemEditor {
  final JTextField field = new JTextField();

  TextEditor(OptionItem item) {
    super(item);
    showValue(item.getValue());
    field.addActionListener(event -> changeValue(readValue()));
  }

  public JComponent getComponent() {
    return field;
  }

  void showValue(Object value) {
    // A null value shows as an empty field, so reading it back gives an empty string rather than
    // null.
    field.setText(value == null ? "" : String.valueOf(value));
  }

  Object readValue() {
    return field.getText();
  }
}
