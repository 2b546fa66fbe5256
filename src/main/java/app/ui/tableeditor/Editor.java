package app.ui.tableeditor;

import javax.swing.JComponent;

/**
 * An editor that loads values, commits them and reverts them, and shows them in a component.
 */
public interface Editor {
  /** Loads the edited values into the editor. */
  void start();

  /** Commits the editor's values. */
  void stop();

  /** Reverts the editor to the committed values. */
  void reset();

  JComponent getComponent();
}
