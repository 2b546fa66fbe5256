package app.ui.tableeditor;

/**
 * The row of a named item group; its item rows show while it is expanded.
 */
final class GroupRow extends NodeContainer implements OptionNode {
  private final ItemGroup group;
  private boolean expanded = true;

  GroupRow(ItemGroup group) {
    this.group = group;
  }

  String getName() {
    return group.getName();
  }

  boolean isExpanded() {
    return expanded;
  }

  void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isGroup() {
    return true;
  }

  public boolean isEditable() {
    return false;
  }

  public Object getAttribute(String key) {
    return group.getAttribute(key);
  }
}
