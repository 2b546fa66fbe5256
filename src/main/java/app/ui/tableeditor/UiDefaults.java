package app.ui.tableeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Colours and icons of the look and feel, with defaults where it has none.
 */
final class UiDefaults {
  private UiDefaults() {
  }

  static Color getColor(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return color != null ? color : defaultColor;
  }

  /** The look and feel's collapsed tree icon, else a small drawn box. */
  static Icon getNodeIcon() {
    Icon icon = UIManager.getIcon("Tree.collapsedIcon");
    return icon != null ? icon : new BlankIcon(9, 9, true);
  }

  /** A blank icon the size of the node icon. */
  static Icon getEmptyIcon() {
    Icon icon = getNodeIcon();
    return new BlankIcon(icon.getIconWidth(), icon.getIconHeight(), false);
  }

  private static final class BlankIcon implements Icon {
    private final int width;
    private final int height;
    private final boolean box;

    BlankIcon(int width, int height, boolean box) {
      this.width = width;
      this.height = height;
      this.box = box;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (box) {
        g.setColor(c.getForeground());
        g.drawRect(x, y, width - 1, height - 1);
        g.drawLine(x + 2, y + height / 2, x + width - 3, y + height / 2);
        g.drawLine(x + width / 2, y + 2, x + width / 2, y + height - 3);
      }
    }

    public int getIconWidth() {
      return width;
    }

    public int getIconHeight() {
      return height;
    }
  }
}
