package app.ui.tableeditor;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Edits a File item as a path in a text field; the browse button picks the file in a chooser.
 */
final class FileFieldEditor extends OptionItemEditor {
  private final FileField field;
  /** Created on the first browse. */
  JFileChooser chooser;

  FileFieldEditor(OptionItem item) {
    super(item);
    this.field = new FileField(new BrowseFileAction(this));
    showValue(item.getValue());
    field.getTextField().addActionListener(event -> changeValue(readValue()));
  }

  public JComponent getComponent() {
    return field;
  }

  void showValue(Object value) {
    field.getTextField().setText(value == null ? "" : value.toString());
  }

  Object readValue() {
    String text = field.getTextField().getText();
    return text.length() == 0 ? null : new File(text);
  }

  String toDisplayPath(String path) {
    return path;
  }

  static JFileChooser getChooser(FileFieldEditor editor) {
    if (editor.chooser == null) {
      editor.chooser = new JFileChooser();
    }
    return editor.chooser;
  }

  /** Starts the chooser at the file the field names. */
  static void prepareChooser(FileFieldEditor editor, JFileChooser chooser) {
    String text = editor.field.getTextField().getText();
    if (text.length() > 0) {
      chooser.setSelectedFile(new File(text));
    }
  }

  static int showChooser(FileFieldEditor editor, JFileChooser chooser) {
    return chooser.showOpenDialog(editor.field);
  }

  static FileField getField(FileFieldEditor editor) {
    return editor.field;
  }

  static void fireValueChanged(FileFieldEditor editor) {
    editor.changeValue(editor.readValue());
  }

  static void finishBrowse(FileFieldEditor editor) {
    editor.field.getTextField().requestFocusInWindow();
  }
}
