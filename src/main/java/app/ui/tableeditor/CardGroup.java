package app.ui.tableeditor;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * The option groups shown as cards of one panel, and the editors whose value selects the card.
 */
final class CardGroup {
  private final List groups = new ArrayList();
  private final List editors = new ArrayList();
  private JPanel panel;

  void addGroup(OptionGroup group) {
    if (!groups.contains(group)) {
      groups.add(group);
    }
  }

  Iterator groups() {
    return groups.iterator();
  }

  void addEditor(ItemEditor editor) {
    editors.add(editor);
  }

  void setPanel(JPanel panel) {
    this.panel = panel;
  }

  /** Shows the card each selector names now and whenever its value changes. */
  void finish() {
    for (Iterator it = editors.iterator(); it.hasNext(); ) {
      ItemEditor editor = (ItemEditor)it.next();
      if (editor instanceof ObservableEditor) {
        ((ObservableEditor)editor).addPropertyListener("value", event -> show(event.getNewValue()));
      }
      show(editor.getValue());
    }
  }

  private void show(Object card) {
    ((CardLayout)panel.getLayout()).show(panel, String.valueOf(card));
  }
}
