package app.layout;

import app.geom.BorderLine;
import app.graph.Edge;
import app.graph.Node;
import app.layout.tree.BasePlacer;
import app.layout.tree.SubtreeOutline;

import java.awt.geom.Rectangle2D;

/**
 * Places the subtrees of a node's children side by side and centers the node
 * horizontally on its middle child (or between its two middle children).
 */
public class PathCenteringLayout extends BasePlacer {
  private final double spacing;

  /**
   * Creates a new instance of this layout style.
   * @param vdistance the spacing between neighbouring subtrees.
   */
  public PathCenteringLayout(final double vdistance) {
    super();
    this.spacing = vdistance;
  }

  /**
   * Every node gets the same side code, -2.
   */
  protected byte getSideCode(final Node node) {
    return (-2);
  }

  protected SubtreeOutline layoutNodes(final Node v, final byte sidecode) {
    // A leaf is laid out as its own outline only.
    if (v.outDegree() == 0) {
      return(this.createNodeOutline(v));
    } else {
      SubtreeOutline back = null;
      double mc = 0d;

      SubtreeOutline chainBox = this.createNodeOutline(v);
      Rectangle2D nb = chainBox.getBounds();

      SubtreeOutline box;
      double vsw = Double.MAX_VALUE;
      double vne = -Double.MAX_VALUE;
      BorderLine vbox = null;

      int cidx = 0;
      int mid;
      for (Edge edge = v.firstOutEdge(); edge != null; edge = edge.nextOutEdge(), cidx++) {
        box = this.getSubtreeOutline(edge.target());
        // Adds a connector from each child root to y 0.
        box.addConnector(box.getRootX(), box.getRootY(), box.getRootX(), 0d);

        if (vbox == null) {
          vbox = box.getBorderLine(1);
        } else {
          // Each later subtree is shifted by spacing minus its minimum distance to the merged
          // border of the earlier subtrees.
          box.move(- vbox.getMinDistance(box.getBorderLine(3)) + this.spacing, 0d);
          vbox.merge(box.getBorderLine(1));
        }

        vsw = Math.min(vsw, box.getRootX());
        vne = Math.max(vne, box.getRootX());
        if (back == null) {
          back = box;
        } else {
          back.merge(box);
        }

        // Odd degree 5 gives mid 2, the third child; even degree 4 gives mid 1, and mc becomes the
        // average root x of children 1 and 2.
        final boolean even = (v.outDegree() % 2) == 0;
        if (v.outDegree() % 2 == 1) {
          mid = (v.outDegree() - 1) / 2;
        } else {
          mid = (v.outDegree() / 2) - 1;
        }

        if (even) {
          if (cidx == mid) {
            mc = box.getRootX();
          }
          if (cidx == mid + 1) {
            mc = (mc + box.getRootX()) * 0.5d;
          }
        } else {
          if (cidx == mid) {
            mc = box.getRootX();
          }
        }
      }
      // Centers the node on mc before its outline is merged with the children's.
      chainBox.move(mc - nb.getCenterX(), 0d);

      chainBox.merge(back);
      return(chainBox);
    }
  }
}
