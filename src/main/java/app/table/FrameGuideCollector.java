/*
 * Builds four frame guides from the union of the visible other nodes' boxes, so a dragged box can
 * line up its top, bottom, left or right with the frame.
 */
package app.table;

import app.geom.Point;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;

/**
 * Adds guides on the four sides of the frame around the visible other nodes.
 */
public class FrameGuideCollector extends GuideCollector {
  public FrameGuideCollector(GuideSnapper snapper, GraphView graph, Collection nodeGuides,
      Collection pathGuides) {
    super(snapper, nodeGuides);
  }

  void addGuides(List<Rectangle2D> boxes, double m) {
    Rectangle2D f = new Rectangle2D.Double();
    // Seeding with the first box keeps (0,0) out of the union. The list must not be empty, which
    // collect ensures.
    f.setRect(boxes.get(0));
    for (Rectangle2D box : boxes) {
      f.add(box);
    }
    // Each side is widened by m at both ends; boxes (0,0,10,10) and (20,5,10,10) with m 5 give a
    // top guide at y 0 from x -5 to 35.
    nodeGuides.add(new FixedGuide((byte) 0, (byte) 1, new Point(f.getCenterX(), f.getMinY()),
        f.getMinX() - m, f.getMaxX() + m, null, 0.8D));
    nodeGuides.add(new FixedGuide((byte) 0, (byte) 2, new Point(f.getCenterX(), f.getMaxY()),
        f.getMinX() - m, f.getMaxX() + m, null, 0.8D));
    nodeGuides.add(new FixedGuide((byte) 1, (byte) 4, new Point(f.getMinX(), f.getCenterY()),
        f.getMinY() - m, f.getMaxY() + m, null, 0.8D));
    nodeGuides.add(new FixedGuide((byte) 1, (byte) 8, new Point(f.getMaxX(), f.getCenterY()),
        f.getMinY() - m, f.getMaxY() + m, null, 0.8D));
  }
}
