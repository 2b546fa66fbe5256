package app.ui.tableeditor;

/**
 * An editor that asks validation listeners before it takes a new value.
 */
public interface ValidatingEditor {
  void addValidationListener(ValidationListener listener);

  void removeValidationListener(ValidationListener listener);
}
