package app.ui.tableeditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Table cell editor for numbers: the field shows the value formatted as a number and gives the
 * edited text back.
 */
class NumberCellEditor extends DefaultCellEditor {
  private final ValueConverter converter;

  NumberCellEditor(JTextField field, ValueConverter converter) {
    super(field);
    this.converter = converter;
    field.removeActionListener(delegate);
    delegate = new TextFieldEditorDelegate(this, field);
    field.addActionListener(delegate);
  }

  static ValueConverter getConverter(NumberCellEditor editor) {
    return editor.converter;
  }

  /** Opens the protected delegate class to TextFieldEditorDelegate. */
  class Delegate extends EditorDelegate {
  }
}
