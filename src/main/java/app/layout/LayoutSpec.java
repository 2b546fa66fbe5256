package app.layout;

import app.base.DataProvider;
import app.base.NodeList;
import app.base.NodeMap;

/**
 * Assigns the coordinates of a layered graph: each layer in a horizontal band, the nodes of a
 * layer side by side in their order.
 */
public interface LayoutSpec {
  /** Node provider key: extra space left of a node. */
  Object LEFT_MARGIN = "LayoutSpec.LEFT_MARGIN";
  /** Node provider key: extra space right of a node. */
  Object RIGHT_MARGIN = "LayoutSpec.RIGHT_MARGIN";
  /** Node provider key: extra space above a node. */
  Object TOP_MARGIN = "LayoutSpec.TOP_MARGIN";
  /** Node provider key: extra space below a node. */
  Object BOTTOM_MARGIN = "LayoutSpec.BOTTOM_MARGIN";
  /** Node provider key: gap from a node to its right neighbour in its layer. */
  Object OFFSET = "LayoutSpec.OFFSET";

  void layout(LayoutGraph graph, NodeList[] spans, DataProvider x);

  void setPinned(NodeMap pinned);

  void setMinDistance(double distance);

  void setVerticalGap(double gap);

  void setMinSpacing(double spacing);

  void setHorizontalGap(double gap);
}
