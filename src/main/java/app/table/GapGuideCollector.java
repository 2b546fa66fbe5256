/*
 * For each visible box, finds its nearest overlapping neighbour to the right and below, then adds
 * distance guides that repeat their gap beyond each of the pair.
 */
package app.table;

import app.geom.Point;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;

/**
 * Adds equal-spacing guides: one gap beyond each of two neighbouring visible nodes.
 */
public class GapGuideCollector extends GuideCollector {
  public GapGuideCollector(GuideSnapper snapper, GraphView graph, Collection nodeGuides,
      Collection pathGuides) {
    super(snapper, nodeGuides);
  }

  void addGuides(List<Rectangle2D> boxes, double m) {
    for (Rectangle2D a : boxes) {
      Rectangle2D right = null;
      Rectangle2D below = null;
      for (Rectangle2D b : boxes) {
        // A box counts only if it starts strictly past a's edge and overlaps a across. The
        // smallest start wins, and touching boxes are skipped.
        if (b.getMinX() > a.getMaxX() && b.getMinY() < a.getMaxY() && b.getMaxY() > a.getMinY()
            && (right == null || b.getMinX() < right.getMinX())) {
          right = b;
        }
        if (b.getMinY() > a.getMaxY() && b.getMinX() < a.getMaxX() && b.getMaxX() > a.getMinX()
            && (below == null || b.getMinY() < below.getMinY())) {
          below = b;
        }
      }
      if (right != null) {
        // With a at x 0..10 and right at 30..40, g is 20: a left side snaps at x 60 and a right
        // side at x -20. Weight 0.95 beats the frame's 0.8.
        double g = right.getMinX() - a.getMaxX();
        nodeGuides.add(new DistanceGuide((byte) 1, (byte) 4,
            new Point(right.getMaxX() + g, right.getCenterY()), right.getMinY() - m,
            right.getMaxY() + m, null, 0.95D, g));
        nodeGuides.add(new DistanceGuide((byte) 1, (byte) 8,
            new Point(a.getMinX() - g, a.getCenterY()), a.getMinY() - m, a.getMaxY() + m, null,
            0.95D, g));
      }
      if (below != null) {
        // The same on the vertical axis: a top side snaps one gap under below, a bottom side one
        // gap above a.
        double g = below.getMinY() - a.getMaxY();
        nodeGuides.add(new DistanceGuide((byte) 0, (byte) 1,
            new Point(below.getCenterX(), below.getMaxY() + g), below.getMinX() - m,
            below.getMaxX() + m, null, 0.95D, g));
        nodeGuides.add(new DistanceGuide((byte) 0, (byte) 2,
            new Point(a.getCenterX(), a.getMinY() - g), a.getMinX() - m, a.getMaxX() + m, null,
            0.95D, g));
      }
    }
  }
}
