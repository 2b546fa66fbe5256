package app.ui.tableeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A modal dialog that shows an editor; its OK button and the Enter key commit the editor and
 * close the dialog.
 */
public class EditorDialog implements ActionOwner {
  private final Editor editor;
  private final String title;
  private JDialog dialog;

  public EditorDialog(Editor editor, String title) {
    this.editor = editor;
    this.title = title;
  }

  /** Loads the editor and shows the dialog over the window of the parent, until it closes. */
  public void show(Component parent) {
    dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title, Dialog.ModalityType.APPLICATION_MODAL);
    JButton ok = new JButton("OK");
    ok.addActionListener(new OwnerActionForwarder(this));
    JPanel buttons = new JPanel();
    buttons.add(ok);
    dialog.getContentPane().add(editor.getComponent(), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.getRootPane().registerKeyboardAction(new ActionForwarder(this), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    editor.start();
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }

  /** Commits the editor and closes the dialog. */
  public void onAction() {
    editor.stop();
    if (dialog != null) {
      dialog.dispose();
    }
  }

  static void handleAction(EditorDialog dialog) {
    dialog.onAction();
  }
}
