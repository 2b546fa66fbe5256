/*
 * Groups a path text field and a browse button in one panel, with the button on the east side
 * running the listener it is given.
 */
package app.ui.tableeditor;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field with a browse button, the component of a FileFieldEditor.
 */
final class FileField extends JPanel {
  private final JTextField textField = new JTextField();
  final JButton button = new JButton("...");

  FileField(ActionListener browse) {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
    button.addActionListener(browse);
  }

  JTextField getTextField() {
    return textField;
  }

  /**
   * Disabling a panel does not disable its children, so the field and the button are set as well.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    textField.setEnabled(enabled);
    button.setEnabled(enabled);
  }
}
