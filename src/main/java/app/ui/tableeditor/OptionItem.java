package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An option: a named value with attributes, shown with a label and edited by one item editor.
 */
public class OptionItem extends Item {
  public static boolean shortCircuit;
  /** Stands for "no value" in choice lists; renderers show it as empty. */
  public static final Object NO_VALUE = new Object();
  /** The collection of OptionGroups the item belongs to. */
  public static final String GROUPS = "OptionItem.groups";
  public static final String DESCRIPTION = "OptionItem.description";

  private String toolTipText;
  private boolean labelled = true;

  public OptionItem(String name, Object value) {
    super(name, value);
  }

  public String getToolTipText() {
    return toolTipText;
  }

  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }

  /** False lets the editor span the label column. */
  public boolean hasLabel() {
    return labelled;
  }

  public void setLabel(boolean labelled) {
    this.labelled = labelled;
  }

  void addGroup(OptionGroup group) {
    Collection groups = (Collection)getAttribute(GROUPS);
    if (groups == null) {
      groups = new ArrayList();
      setAttribute(GROUPS, groups);
    }
    groups.add(group);
  }
}
