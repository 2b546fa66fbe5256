/*
 * Tests the Swing layout that DefaultEditorFactory builds for an OptionModel: titled group panels,
 * labels tied to their editors through labelFor, an inline checkbox that enables an item's label
 * and editor, vertical weight for stretchable items, card groups switched by a choice, tooltips
 * and a help popup. Tests can give the factory a Localizer backed by the texts and actions maps,
 * which they fill before building; a missing text key comes back as the key itself and a missing
 * action as null. Components are found by walking the component tree and matching label text.
 */
package app.ui.tableeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.IllegalComponentStateException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class EditorPanelTest {
  /**
   * getOrDefault returns the key when no text is set, so untranslated names appear as the raw key.
   */
  private final Map<String, String> texts = new HashMap<>();
  private final Map<String, Action> actions = new HashMap<>();

  /**
   * With localized false the factory gets no localizer, which the raw-names test relies on.
   */
  private DefaultEditorFactory factory(boolean localized) {
    DefaultEditorFactory factory = new DefaultEditorFactory();
    if (localized) {
      factory.setLocalizer(new Localizer() {
        public String getString(String key) {
          return texts.getOrDefault(key, key);
        }

        public Action getAction(String key) {
          return actions.get(key);
        }
      });
    }
    return factory;
  }

  /** host in group Server, proxy inline-disabled, stretchable notes, mode showing card b of a and b. */
  private static OptionModel model() {
    // Items are added as host, proxy, notes, mode, porta, portb, so getItem(2) is notes and
    // getChild(1) is the proxy editor.
    OptionModel model = new OptionModel("net");
    // The prefix gives group title keys such as "net.GROUP.Server" and "net.GROUP.A".
    model.setAttribute(OptionModel.PREFIX, "net");
    OptionItem host = new OptionItem("host", "localhost");
    new OptionGroup("Server").addItem(host);
    OptionItem proxy = new OptionItem("proxy", "none");
    // FALSE here makes proxy start with inline editing off: unchecked box, disabled label and
    // editor.
    proxy.setAttribute("DefaultEditorFactory.inlineEnabledEditorState", Boolean.FALSE);
    OptionItem mode = new OptionItem("mode", "b");
    mode.setAttribute(DefaultEditorFactory.CHOICES, Arrays.asList("a", "b"));
    // The mode item and both groups share the card group "modes"; each group's CARD_NAME matches a
    // choice, so picking a choice shows that group's card.
    mode.setAttribute(EditorFactory.CARD_GROUP, "modes");
    for (OptionItem item : Arrays.asList(host, proxy, new StretchableItem("notes", ""), mode)) {
      model.addItem(item);
    }
    for (String card : Arrays.asList("a", "b")) {
      OptionGroup group = new OptionGroup(card.toUpperCase());
      group.setAttribute(EditorFactory.CARD_GROUP, "modes");
      group.setAttribute(EditorFactory.CARD_NAME, card);
      OptionItem port = new OptionItem("port" + card, 80);
      group.addItem(port);
      model.addItem(port);
    }
    return model;
  }

  /**
   * Depth first, a parent before its children, so get(0) is the first match in tree order.
   */
  static <T> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : root.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(find((Container)child, type));
      }
    }
    return found;
  }

  /**
   * Fails with the missing text instead of returning null, so a wrong label name is easy to spot.
   */
  static JLabel label(Container root, String text) {
    for (JLabel label : find(root, JLabel.class)) {
      if (text.equals(label.getText())) {
        return label;
      }
    }
    throw new AssertionError("no label " + text);
  }

  /**
   * Assumes the parent lays out with GridBagLayout; any other layout fails the cast.
   */
  static GridBagConstraints constraints(Component component) {
    return ((GridBagLayout)component.getParent().getLayout()).getConstraints(component);
  }

  private static String title(JComponent panel) {
    return ((TitledBorder)panel.getBorder()).getTitle();
  }

  @Test
  public void panelShowsGroupsLabelsInlineSwitchStretchAndCards() {
    // Only the Server title and host are translated; other labels keep their keys, such as "proxy"
    // and "porta".
    texts.put("net.GROUP.Server", "Server settings");
    texts.put("host", "Host name");
    JComponent root = factory(true).createEditor(model()).getComponent();

    JPanel server = (JPanel)label(root, "Host name").getParent();
    assertEquals("Server settings", title(server));

    JCheckBox toggle = find(root, JCheckBox.class).get(0);
    JLabel proxy = label(root, "proxy");
    assertFalse(toggle.isSelected());
    assertFalse(proxy.isEnabled());
    assertFalse(proxy.getLabelFor().isEnabled());
    // doClick(0) fires the toggle without the usual pressed delay.
    toggle.doClick(0);
    assertTrue(proxy.isEnabled());
    assertTrue(proxy.getLabelFor().isEnabled());

    // The stretchable notes item gets weighty 10, an ordinary item 0.
    assertEquals(10.0, constraints(label(root, "notes").getLabelFor()).weighty, 0.0);
    assertEquals(0.0, constraints(label(root, "Host name").getLabelFor()).weighty, 0.0);

    Component cardA = label(root, "porta").getParent();
    Component cardB = label(root, "portb").getParent();
    // No text exists for this key, so the card title is the key itself.
    assertEquals("net.GROUP.A", title((JComponent)cardA));
    // The mode value "b" makes card b the visible one when the panel is built.
    assertTrue(cardB.isVisible());
    assertFalse(cardA.isVisible());
    find(root, JComboBox.class).get(0).setSelectedItem("a");
    assertTrue(cardA.isVisible());
    assertFalse(cardB.isVisible());
  }

  @Test
  public void withoutLocalizerRawNamesAndTitles() {
    JComponent root = factory(false).createEditor(model()).getComponent();
    // Without a localizer the title is the plain group name and no tooltip is set.
    assertEquals("Server", title((JComponent)label(root, "host").getParent()));
    assertNull(label(root, "host").getToolTipText());
  }

  @Test(expected = NullPointerException.class)
  public void nullModelFails() {
    // The cast picks the OptionModel overload of createEditor.
    factory(true).createEditor((OptionModel)null);
  }

  @Test
  public void tooltipFromItemOrLocalizerButNotUntranslated() {
    // Tooltip keys are the item name followed by ".TOOLTIP".
    texts.put("host.TOOLTIP", "The server");
    OptionModel model = model();
    // Item 2 is notes; its own tooltip text is used as it is.
    model.getItem(2).setToolTipText("Free text");
    JComponent root = factory(true).createEditor(model).getComponent();
    assertEquals("The server", label(root, "host").getToolTipText());
    // The translated tooltip is set on the editor component as well as on its label.
    assertEquals("The server", ((JComponent)label(root, "host").getLabelFor()).getToolTipText());
    assertEquals("Free text", label(root, "notes").getToolTipText());
    // Proxy has no tooltip text and no own tooltip, so it gets none rather than the localizer's
    // fallback key.
    assertNull(label(root, "proxy").getToolTipText());
  }

  @Test
  public void unlabelledItemSpansBothColumnsAndWeightWins() {
    OptionModel model = new OptionModel("m");
    OptionItem wide = new StretchableItem("wide", "text");
    // An item without a label spans both grid columns, and its explicit WEIGHT of 2.5 replaces the
    // stretchable default of 10.
    wide.setLabel(false);
    wide.setAttribute(EditorFactory.WEIGHT, 2.5);
    model.addItem(wide);
    EditorPanel panel = (EditorPanel)factory(false).createEditor(model);
    GridBagConstraints cell = constraints(((ItemEditor)panel.getChild(0)).getComponent());
    assertEquals(2, cell.gridwidth);
    assertEquals(2.5, cell.weighty, 0.0);
    assertTrue(find(panel.getComponent(), JLabel.class).isEmpty());
  }

  @Test
  public void helpPopupRunsTheLabelsHelpActionWithTheLabelAsSource() {
    List<ActionEvent> runs = new ArrayList<>();
    Action help = new AbstractAction("Help") {
      public void actionPerformed(ActionEvent event) {
        runs.add(event);
      }
    };
    // Help actions are looked up under the item name followed by ".ONLINE_HELP.URL".
    actions.put("host.ONLINE_HELP.URL", help);
    JLabel host = label(factory(true).createEditor(model()).getComponent(), "host");
    // The help handler is the last mouse listener added to the label.
    HelpPopupHandler handler = (HelpPopupHandler)host.getMouseListeners()[host.getMouseListeners().length - 1];
    try {
      handler.mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true));
    } catch (IllegalComponentStateException headless) {
      // the popup can't be shown without a screen; the handler has taken the action already
    }
    // The source given here is an arbitrary object, yet the action must receive the label as
    // source.
    handler.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, "menu"));
    assertEquals(1, runs.size());
    assertSame(host, runs.get(0).getSource());
  }

  @Test
  public void inlineCheckboxFollowsTheEditorAndSwitchesItAgain() {
    EditorPanel panel = (EditorPanel)factory(false).createEditor(model());
    ItemEditor proxyEditor = (ItemEditor)panel.getChild(1);
    JCheckBox toggle = find(panel.getComponent(), JCheckBox.class).get(0);
    JLabel proxy = label(panel.getComponent(), "proxy");
    // Enabling the editor in code also checks the box and enables the label; the click then
    // switches both off.
    proxyEditor.setEnabled(true);
    assertTrue(toggle.isSelected());
    assertTrue(proxy.isEnabled());
    toggle.doClick(0);
    assertFalse(proxyEditor.isEnabled());
    assertFalse(proxy.isEnabled());
  }
}
