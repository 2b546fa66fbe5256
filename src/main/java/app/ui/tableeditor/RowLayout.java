package app.ui.tableeditor;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

/**
 * The grid layout of the editor rows.
 */
final class RowLayout extends GridBagLayout {
  LayoutManager newInstance() {
    return new RowLayout();
  }
}
