package app.layout.layering.spec;

import app.graph.ValueMap;

/**
 * The settings of a layering run: the grouping support used when the graph has none.
 */
public class LayoutOptions {
  private GroupingSupport groupingSupport = new GroupingSupport(new ValueMap());

  public GroupingSupport getGroupingSupport() {
    return groupingSupport;
  }

  public void setGroupingSupport(GroupingSupport groupingSupport) {
    this.groupingSupport = groupingSupport;
  }
}
