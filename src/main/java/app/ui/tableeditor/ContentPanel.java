package app.ui.tableeditor;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The outer panel of the table editor.
 */
class ContentPanel extends JPanel {
  ContentPanel(LayoutManager layout) {
    super(layout);
  }
}
