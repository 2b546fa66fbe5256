package app.ui.tableeditor;

/**
 * Edits a number in a text field; the text is read as a number of the item's type, and text that
 * is no number gives the old value back.
 */
final class NumberEditor extends TextEditor {
  NumberEditor(OptionItem item) {
    super(item);
  }

  Object readValue() {
    Object old = getValue();
    try {
      return new ValueConverter().parse(field.getText(), old.getClass());
    } catch (NumberFormatException e) {
      showValue(old);
      return old;
    }
  }
}
