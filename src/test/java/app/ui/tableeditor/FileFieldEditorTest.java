/*
 * Tests the browse button of the file editor that DefaultEditorFactory builds for a File-valued
 * item. The chooser is replaced by a subclass whose showOpenDialog selects the test's answer and
 * returns its result without opening a dialog. Browsing writes a canonical path into the text
 * field, and the panel then reports one change.
 */
package app.ui.tableeditor;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFieldEditorTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Both are read when the button is clicked, so a test can change them between browses; result
   * starts at 0, the value of JFileChooser.APPROVE_OPTION.
   */
  private File answer;
  private int result;
  private final List<Object> seen = new ArrayList<>();

  private FileFieldEditor editor() {
    OptionModel model = new OptionModel("m");
    model.addItem(new OptionItem("log", new File("start.log")));
    EditorPanel panel = (EditorPanel)new DefaultEditorFactory().createEditor(model);
    panel.addPropertyChangeListener(event -> seen.add(event.getNewValue()));
    FileFieldEditor editor = (FileFieldEditor)panel.getChild(0);
    editor.chooser = new JFileChooser() {
      public int showOpenDialog(Component parent) {
        setSelectedFile(answer);
        return result;
      }
    };
    return editor;
  }

  /**
   * Clicking runs the chooser at once, so the field text read afterwards is the browse result.
   */
  private static String browse(FileFieldEditor editor) {
    FileField field = FileFieldEditor.getField(editor);
    field.button.doClick(0);
    return field.getTextField().getText();
  }

  @Test
  public void browseFillsTheCanonicalPathAndFiresAChange() throws Exception {
    FileFieldEditor editor = editor();
    File dir = folder.newFolder("logs");
    // The "../logs" step makes this path non-canonical; the field is expected to hold the
    // canonical form without it.
    answer = new File(dir, "../logs/app.log");
    answer.createNewFile();
    String path = new File(dir, "app.log").getCanonicalPath();
    assertEquals(path, browse(editor));
    assertEquals(1, seen.size());
    // The reported new value is a File of that canonical path.
    assertEquals(new File(path), seen.get(0));
  }

  @Test
  public void missingNameGivesItsDirectoryAndCancelKeepsTheText() throws Exception {
    FileFieldEditor editor = editor();
    File dir = folder.newFolder("out");
    // new.log is never created, so the field gets its folder's canonical path instead.
    answer = new File(dir, "new.log");
    assertEquals(dir.getCanonicalPath(), browse(editor));
    // On cancel the text stays as it was and no second change is reported.
    result = JFileChooser.CANCEL_OPTION;
    answer = folder.getRoot();
    assertEquals(dir.getCanonicalPath(), browse(editor));
    assertEquals(1, seen.size());
  }
}
