package app.ui.tableeditor;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * A table editor of an item model: its panel, its rows, and settings such as the font name.
 */
public abstract class ItemEditorBase extends NodeContainer {
  static final String FONT_NAME = "ItemEditor.fontName";
  private final PropertyChangeSupport settings = new PropertyChangeSupport(this);
  private String fontName;

  public abstract JComponent getPanel();

  public abstract Dimension getContentPreferredSize();

  public abstract void setContentPreferredSize(Dimension size);

  /** Sets the font name of the table; listeners of the setting "ItemEditor.fontName" follow it. */
  public void setFontName(String fontName) {
    String old = this.fontName;
    this.fontName = fontName;
    settings.firePropertyChange(FONT_NAME, old, fontName);
  }

  void addSettingListener(String name, PropertyChangeListener listener) {
    settings.addPropertyChangeListener(name, listener);
  }

  /** Makes every item row below the container editable or read-only. */
  void applyEditable(boolean editable, NodeContainer container) {
    for (Iterator it = container.children(); it.hasNext(); ) {
      Object child = it.next();
      if (child instanceof ItemRow) {
        ((ItemRow)child).setEditable(editable);
      } else if (child instanceof NodeContainer) {
        applyEditable(editable, (NodeContainer)child);
      }
    }
  }

  /** Shows or hides the panel; rows have no visibility of their own. */
  void applyVisible(boolean visible, NodeContainer container) {
    getPanel().setVisible(visible);
  }
}
