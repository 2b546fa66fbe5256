package app.layout.intervals;

import app.geom.NodeBox;
import app.layout.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * Computes enlarged bounds around a graph and a list of items.
 */
class BoundsExpander extends BaseStep {
  BoundsExpander(Layouter layouter) {
    super(layouter);
  }

  /**
   * Expands the union of the graph bounds and the item boxes by 100 on each side.
   * @param g the graph
   * @param items the items whose boxes are added to the bounds
   * @return the enlarged bounds
   */
  NodeBox expandBounds(LayoutGraph g, List items) {
    final Rectangle2D rect = g.getBounds();

    for (Iterator i = items.iterator(); i.hasNext();) {
      final Item item = (Item) i.next();
      final NodeBox box = item.getBounds();
      // rect is both input and destination of the union, so it grows in place. With no items only
      // the graph bounds are expanded.
      Rectangle2D.union(rect,
                        new Rectangle2D.Double(box.getX(), box.getY(),
                                               box.getWidth(), box.getHeight()),
                        rect);
    }
    // Width and height grow by 200: (0, 0, 50, 30) becomes (-100, -100, 250, 230).
    return new NodeBox(rect.getX() - 100.0,
                       rect.getY() - 100.0,
                       rect.getWidth() + 200.0,
                       rect.getHeight() + 200.0);
  }
}
