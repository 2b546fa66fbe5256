package app.ui.tableeditor;

/**
 * A helper, such as a renderer, that is told which editor it works for.
 */
interface EditorAware {
  void setEditor(ItemEditor editor);
}
