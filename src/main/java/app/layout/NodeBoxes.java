package app.layout;

import app.graph.ObjectList;
import app.layout.NodeLayout;

/**
 * Holds three boxes per node side, side s at indices 3s to 3s+2; the third box of each side is
 * created backward.
 */
public class NodeBoxes {
  public SideBox[] boxes;

  public ObjectList loops;

  private double width;
  private double height;

  public NodeBoxes(final NodeLayout nodeBounds) {
    this(nodeBounds.getX(), nodeBounds.getY(), nodeBounds.getWidth(), nodeBounds.getHeight());
  }

  public NodeBoxes(final double x, final double y, final double w, final double h) {
    this.boxes = new SideBox[12];
    this.loops = new ObjectList();

    // Boxes 0 and 1 share the north-west corner; box 2 sits at the north-east corner.
    this.boxes[0] = new SideBox(x, y, 0, false);       // box of node north-west-corner
    this.boxes[1] = new SideBox(x, y, 0, false);       // box of node north-west-corner
    this.boxes[2] = new SideBox(x + w, y, 0, true);    // box of node north-east-corner

    this.boxes[3] = new SideBox(x + w, y, 1, false);   // box of node north-east-corner
    this.boxes[4] = new SideBox(x + w, y, 1, false);   // box of node north-east-corner
    this.boxes[5] = new SideBox(x + w, y + h, 1, true);// box of node south-east-corner

    this.boxes[6] = new SideBox(x + w, y + h, 2, false);// box of node south-east-corner
    this.boxes[7] = new SideBox(x + w, y + h, 2, false);// box of node south-east-corner
    this.boxes[8] = new SideBox(x, y + h, 2, true);    // box of node south-west-corner

    this.boxes[9] = new SideBox(x, y + h, 3, false);   // box of node south-west-corner
    this.boxes[10] = new SideBox(x, y + h, 3, false);  // box of node south-west-corner
    this.boxes[11] = new SideBox(x, y, 3, true);       // box of node north-west-corner

    this.width = w;
    this.height = h;
  }

  /**
   * Refreshes all twelve boxes, from the last to the first.
   */
  public void refreshBoxes() {
    for (int i = 11; i >= 0; i--) {
      this.boxes[i].refresh();
    }
  }

  public void setBounds(final NodeLayout nodeBounds) {
    final double x = nodeBounds.getX();
    final double y = nodeBounds.getY();
    final double right = x + nodeBounds.getWidth();
    final double bottom = y + nodeBounds.getHeight();

    this.boxes[0].x = x;
    this.boxes[0].y = y;

    this.boxes[1].x = x;
    this.boxes[1].y = y;

    this.boxes[2].x = right;
    this.boxes[2].y = y;

    this.boxes[3].x = right;
    this.boxes[3].y = y;

    this.boxes[4].x = right;
    this.boxes[4].y = y;

    this.boxes[5].x = right;
    this.boxes[5].y = bottom;

    this.boxes[6].x = right;
    this.boxes[6].y = bottom;

    this.boxes[7].x = right;
    this.boxes[7].y = bottom;

    this.boxes[8].x = x;
    this.boxes[8].y = bottom;

    this.boxes[9].x = x;
    this.boxes[9].y = bottom;

    this.boxes[10].x = x;
    this.boxes[10].y = bottom;

    this.boxes[11].x = x;
    this.boxes[11].y = y;

    this.width = nodeBounds.getWidth();
    this.height = nodeBounds.getHeight();
  }

  /**
   * (side + 4) & 3 maps sides -4..3 onto 0..3, e.g. side -1 uses the boxes 9 to 11.
   */
  public SideBox getFirstBoxOfSide(final int side) {
    return this.boxes[((side + 4) & 3) * 3];
  }

  public SideBox getLastBoxOfSide(final int side) {
    return this.boxes[2 + ((side + 4) & 3) * 3];
  }

  public SideBox getMiddleBoxOfSide(final int side) {
    return this.boxes[1 + ((side + 4) & 3) * 3];
  }

  /**
   * Sides 1 and 3 measure the height, sides 0 and 2 the width.
   */
  public double getSideLength(final int side) {
    final int s = (side + 4) & 3;
    return (s & 1) == 1 ? this.height : this.width;
  }

  public double getSideMaxOffset(final int side) {
    int i = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[i++].offset, Math.max(this.boxes[i++].offset, this.boxes[i++].offset));
  }

  public double getSideMaxExtent(final int side) {
    int i = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[i++].getTotalExtent(), Math.max(this.boxes[i++].getTotalExtent(), this.boxes[i++].getTotalExtent()));
  }

  public double getSideMaxSpan(final int side) {
    int i = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[i++].getTotalSpan(), Math.max(this.boxes[i++].getTotalSpan(), this.boxes[i++].getTotalSpan()));
  }

  /**
   * Aligns the three boxes of a side to a common offset.
   * @return the common offset.
   */
  public double alignSide(final int side) {
    int i = ((side + 4) & 3) * 3;
    // Example: extents 2, 5, 3 and offsets 1, 4, 0 give extent 5 and offset 4 + 5 = 9.
    final double extent = Math.max(this.boxes[i].extent, Math.max(this.boxes[i + 1].extent, this.boxes[i + 2].extent));
    final double offset = Math.max(this.boxes[i].offset + extent, Math.max(this.boxes[i + 1].offset + extent, this.boxes[i + 2].offset + extent));
    // All three boxes are moved to the same offset so the side ends flush.
    this.boxes[i++].alignTo(offset);
    this.boxes[i++].alignTo(offset);
    this.boxes[i++].alignTo(offset);

    return(offset);
  }

  /**
   * Total item count over the three boxes of the side.
   */
  public int countSideItems(final int side) {
    int i = ((side + 4) & 3) * 3;
    return this.boxes[i++].items.size() + this.boxes[i++].items.size() + this.boxes[i++].items.size();
  }
}
