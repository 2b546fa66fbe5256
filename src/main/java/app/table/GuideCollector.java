package app.table;

import app.graph.Node;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Adds guides that come from the visible other nodes as a whole to a snapper's node guides.
 */
abstract class GuideCollector {
  final GuideSnapper snapper;
  final Collection nodeGuides;

  GuideCollector(GuideSnapper snapper, Collection nodeGuides) {
    this.snapper = snapper;
    this.nodeGuides = nodeGuides;
  }

  /**
   * Adds the guides of the given nodes that lie in the visible part, if the snapper's switch for
   * them is on: snapToFrame for the frame (frame = true), snapOnDrag for the gaps.
   */
  public void collect(GraphView graph, Set others, Rectangle2D visible, boolean frame) {
    if (!(frame ? GuideSnapper.snapToFrameOf(snapper) : GuideSnapper.snapOnDragOf(snapper))) {
      return;
    }
    List<Rectangle2D> boxes = new ArrayList<>();
    for (Object other : others) {
      Node node = (Node) other;
      Rectangle2D box = new Rectangle2D.Double(graph.getX(node), graph.getY(node),
          graph.getWidth(node), graph.getHeight(node));
      if (box.intersects(visible)) {
        boxes.add(box);
      }
    }
    if (!boxes.isEmpty()) {
      addGuides(boxes, GuideSnapper.marginOf(snapper));
    }
  }

  abstract void addGuides(List<Rectangle2D> boxes, double margin);
}
