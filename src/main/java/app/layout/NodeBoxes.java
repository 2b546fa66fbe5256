package app.layout;

import app.graph.ObjectList;
import app.layout.NodeLayout;

/**
 * Holds three boxes per node side, side s at indices 3s to 3s+2; the third box of each side is
 * created with flag true.
 */
public class NodeBoxes {
  public SideBox[] boxes;

  public ObjectList groups;

  private double width;
  private double height;

  public NodeBoxes(final NodeLayout nodeBounds) {
    this(nodeBounds.getX(), nodeBounds.getY(), nodeBounds.getWidth(), nodeBounds.getHeight());
  }

  public NodeBoxes(final double x, final double y, final double w, final double h) {
    this.boxes = new SideBox[12];
    this.groups = new ObjectList();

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
    // Here w and h hold the right and bottom coordinates, not the width and height.
    final double w = x + nodeBounds.getWidth();
    final double h = y + nodeBounds.getHeight();

    this.boxes[0].x = x;
    this.boxes[0].y = y;

    this.boxes[1].x = x;
    this.boxes[1].y = y;

    this.boxes[2].x = w;
    this.boxes[2].y = y;

    this.boxes[3].x = w;
    this.boxes[3].y = y;

    this.boxes[4].x = w;
    this.boxes[4].y = y;

    this.boxes[5].x = w;
    this.boxes[5].y = h;

    this.boxes[6].x = w;
    this.boxes[6].y = h;

    this.boxes[7].x = w;
    this.boxes[7].y = h;

    this.boxes[8].x = x;
    this.boxes[8].y = h;

    this.boxes[9].x = x;
    this.boxes[9].y = h;

    this.boxes[10].x = x;
    this.boxes[10].y = h;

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
    int s = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[s++].offset, Math.max(this.boxes[s++].offset, this.boxes[s++].offset));
  }

  public double getSideMaxExtent(final int side) {
    int s = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[s++].getTotalExtent(), Math.max(this.boxes[s++].getTotalExtent(), this.boxes[s++].getTotalExtent()));
  }

  public double getSideMaxSpan(final int side) {
    int s = ((side + 4) & 3) * 3;
    return Math.max(this.boxes[s++].getTotalSpan(), Math.max(this.boxes[s++].getTotalSpan(), this.boxes[s++].getTotalSpan()));
  }

  /**
   * Aligns the three boxes of a side to a common offset.
   * @return the common offset.
   */
  public double alignSide(final int side) {
    int s = ((side + 4) & 3) * 3;
    // Example: extents 2, 5, 3 and offsets 1, 4, 0 give ext 5 and off 4 + 5 = 9.
    final double ext = Math.max(this.boxes[s].extent, Math.max(this.boxes[s + 1].extent, this.boxes[s + 2].extent));
    final double off = Math.max(this.boxes[s].offset + ext, Math.max(this.boxes[s + 1].offset + ext, this.boxes[s + 2].offset + ext));
    // All three boxes are moved to the same offset so the side ends flush.
    this.boxes[s++].alignTo(off);
    this.boxes[s++].alignTo(off);
    this.boxes[s++].alignTo(off);

    return(off);
  }

  /**
   * Total item count over the three boxes of the side.
   */
  public int countSideItems(final int side) {
    int s = ((side + 4) & 3) * 3;
    return this.boxes[s++].items.size() + this.boxes[s++].items.size() + this.boxes[s++].items.size();
  }
}
