package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A titled group panel and the editors placed in it.
 */
final class PanelGroup {
  private final JPanel panel;
  private final List editors = new ArrayList();

  PanelGroup(JPanel panel) {
    this.panel = panel;
  }

  void addEditor(ItemEditor editor) {
    editors.add(editor);
  }
}
