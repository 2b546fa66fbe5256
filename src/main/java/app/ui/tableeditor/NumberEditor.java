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
    String text = field.getText().trim();
    try {
      if (old instanceof Integer) {
        return Integer.valueOf(text);
      }
      if (old instanceof Long) {
        return Long.valueOf(text);
      }
      if (old instanceof Float) {
        return Float.valueOf(text);
      }
      return Double.valueOf(text);
    } catch (NumberFormatException e) {
      showValue(old);
      return old;
    }
  }
}
