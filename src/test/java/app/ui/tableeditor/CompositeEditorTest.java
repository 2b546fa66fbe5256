/*
 * Tests an EditorPanel that DefaultEditorFactory builds for a model of two text items. The panel
 * re-fires its children's property changes with itself as source, commits values on stop and
 * reloads them on start in item order, and restores the fields on reset. It also keeps a child's
 * old value when an outside vetoable listener rejects the new one. A third test covers number
 * parsing in a text editor and a choice editor for an item with no value.
 */
package app.ui.tableeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

public class CompositeEditorTest {
  /**
   * The items start at "1" and "2", the values a veto is expected to restore.
   */
  private final OptionItem a = new OptionItem("a", "1");
  private final OptionItem b = new OptionItem("b", "2");
  private final List<Object> seen = new ArrayList<>();

  private EditorPanel panel() {
    OptionModel model = new OptionModel("m");
    model.addItem(a);
    model.addItem(b);
    EditorPanel panel = (EditorPanel)new DefaultEditorFactory().createEditor(model);
    // Events from any source other than the panel are recorded as "other source", so the exact
    // lists asserted below prove the panel re-fires with itself as source.
    panel.addPropertyChangeListener(event -> seen.add(event.getSource() == panel ? event.getNewValue() : "other source"));
    return panel;
  }

  /**
   * Child indexes follow the order of addItem, so 0 is item a and 1 is item b.
   */
  private static JTextField field(EditorPanel panel, int index) {
    return ((TextEditor)panel.getChild(index)).field;
  }

  @Test
  public void relaysChildChangesAndStartsStopsResetsInOrder() {
    EditorPanel panel = panel();
    field(panel, 0).setText("x");
    field(panel, 1).setText("y");
    // After stop the listener has seen exactly two changes, in item order, and both items hold the
    // typed texts.
    panel.stop();
    assertEquals(Arrays.asList("x", "y"), seen);
    assertEquals("x", a.getValue());
    assertEquals("y", b.getValue());

    a.setValue("p");
    b.setValue("q");
    seen.clear();
    // Start loads the fields from the items again and reports one change per child with the items'
    // new values.
    panel.start();
    assertEquals(Arrays.asList("p", "q"), seen);

    field(panel, 1).setText("z");
    // Reset discards the unsaved "z" and shows the item's value "q" again.
    panel.reset();
    assertEquals("q", field(panel, 1).getText());
  }

  @Test
  public void vetoOfAnOutsideListenerKeepsTheChildsValue() {
    EditorPanel panel = panel();
    panel.addVetoableChangeListener(event -> {
      if ("bad".equals(event.getNewValue())) {
        throw new PropertyVetoException("rejected", event);
      }
    });
    field(panel, 0).setText("bad");
    field(panel, 1).setText("good");
    // The veto on the first child leaves item a and its field at "1", while the second child still
    // commits and is the only change reported.
    panel.stop();
    assertEquals("1", a.getValue());
    assertEquals("1", field(panel, 0).getText());
    assertEquals("good", b.getValue());
    assertEquals(Arrays.asList("good"), seen);
  }

  @Test
  public void numberTextAndEmptyChoice() {
    OptionItem count = new OptionItem("count", 3);
    OptionItem pick = new OptionItem("pick", null);
    pick.setAttribute(DefaultEditorFactory.CHOICES, Arrays.asList("x", "y"));
    DefaultEditorFactory factory = new DefaultEditorFactory();
    TextEditor number = (TextEditor)factory.createEditor(count);
    number.field.setText("three");
    // "three" is no number, so stop keeps 3 and rewrites the field as "3"; " 7 " parses to 7
    // despite its spaces.
    number.stop();
    assertEquals(3, count.getValue());
    assertEquals("3", number.field.getText());
    number.field.setText(" 7 ");
    number.stop();
    assertEquals(7, count.getValue());

    ItemEditor choice = factory.createEditor(pick);
    JComboBox box = (JComboBox)choice.getComponent();
    // A null value is shown as the NO_VALUE marker, and the combo's renderer draws that marker as
    // empty text.
    assertSame(OptionItem.NO_VALUE, box.getSelectedItem());
    JLabel cell = (JLabel)box.getRenderer().getListCellRendererComponent(new JList(), OptionItem.NO_VALUE, 0, false, false);
    assertEquals("", cell.getText());
    box.setSelectedItem("y");
    choice.stop();
    assertEquals("y", pick.getValue());
  }
}
