package app.ui.tableeditor;

import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Edits an item whose value is one of a list of choices in a combo box. A null value shows as
 * NO_VALUE, an empty first entry.
 */
final class ChoiceEditor extends OptionItemEditor {
  private final JComboBox box = new JComboBox();

  ChoiceEditor(OptionItem item, Collection choices) {
    super(item);
    if (item.getValue() == null) {
      box.addItem(OptionItem.NO_VALUE);
    }
    for (Object choice : choices) {
      box.addItem(choice);
    }
    CompositeRenderer renderer = new CompositeRenderer();
    box.setRenderer(renderer);
    renderer.setEditor(this);
    showValue(item.getValue());
    box.addActionListener(event -> changeValue(readValue()));
  }

  public JComponent getComponent() {
    return box;
  }

  void showValue(Object value) {
    box.setSelectedItem(value == null ? OptionItem.NO_VALUE : value);
  }

  Object readValue() {
    Object selected = box.getSelectedItem();
    return selected == OptionItem.NO_VALUE ? null : selected;
  }
}
