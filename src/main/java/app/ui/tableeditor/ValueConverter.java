package app.ui.tableeditor;

/**
 * Turns a value into the text a cell editor shows, and edited text into a number of a type.
 */
class ValueConverter {
  /** A number is shown as the given number type; null gives null. */
  String format(Object value, Class type) {
    if (value == null) {
      return null;
    }
    if (value instanceof Number) {
      return String.valueOf(parse(value.toString(), type));
    }
    return String.valueOf(value);
  }

  Number parse(String text, Class type) {
    double value = Double.parseDouble(text.trim());
    if (type == Integer.class) {
      return Integer.valueOf((int)value);
    }
    if (type == Long.class) {
      return Long.valueOf((long)value);
    }
    if (type == Float.class) {
      return Float.valueOf((float)value);
    }
    return Double.valueOf(value);
  }
}
