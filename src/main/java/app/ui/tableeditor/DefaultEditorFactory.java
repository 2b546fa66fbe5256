package app.ui.tableeditor;

import java.io.File;
import java.util.Collection;

/**
 * Creates item editors by value type: choice, boolean, number, file and text.
 */
public class DefaultEditorFactory extends EditorFactory {
  /** Item attribute: the Collection of values a choice editor offers. */
  public static final String CHOICES = "DefaultEditorFactory.choices";

  public ItemEditor createEditor(OptionItem item) {
    Object value = item.getValue();
    if (item.getAttribute(CHOICES) instanceof Collection) {
      return new ChoiceEditor(item, (Collection)item.getAttribute(CHOICES));
    }
    if (value instanceof Boolean) {
      return new BooleanEditor(item);
    }
    if (value instanceof Number) {
      return new NumberEditor(item);
    }
    if (value instanceof File) {
      return new FileFieldEditor(item);
    }
    return new TextEditor(item);
  }
}
