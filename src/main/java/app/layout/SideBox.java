package app.layout;

import app.geom.Point;
import app.graph.ObjectList;

/**
 * One of the three allocators on a node side (see NodeBoxes): it sits at a corner of the node,
 * hands out port points along the side from that corner and lane distances away from the side,
 * one after another.
 */
public class SideBox {
  /** Distance between two ports along the side. */
  static final double PORT_GAP = 5;
  /** Distance between two lanes away from the side. */
  static final double LANE_GAP = 10;

  // Unit vectors (y down) for the side indices N, E, S, W.
  private static final double[] DX = {0, +1, 0, -1};
  private static final double[] DY = {-1, 0, +1, 0};

  /** The node corner the box sits at. */
  public double x;
  public double y;
  /** Distance from the side of the last lane handed out, 0 before the first. */
  public double offset;
  /** The room one lane takes. */
  public double extent = LANE_GAP;
  /** The loop ends that take their port from this box. */
  public ObjectList edges = new ObjectList();
  /** The ports handed out since the last refresh. */
  public ObjectList items = new ObjectList();

  private final int side;
  private final boolean backward;
  private double totalExtent;

  /**
   * @param side the side index, 0 to 3 for N, E, S, W
   * @param backward true for the box at the side's clockwise end corner, whose ports run back
   *     against the clockwise direction
   */
  public SideBox(double x, double y, int side, boolean backward) {
    this.x = x;
    this.y = y;
    this.side = side;
    this.backward = backward;
  }

  /** The next lane: one lane further out than the last. */
  public double nextOffset() {
    offset += extent;
    return offset;
  }

  /** Marks the lanes up to the distance as taken. */
  public void reserve(double distance) {
    offset = Math.max(offset, distance);
  }

  /** Moves the last lane to the distance; the next lane lies beyond it. */
  public void alignTo(double distance) {
    offset = distance;
  }

  public Point getOrigin() {
    return new Point(x, y);
  }

  /**
   * The next port: one port gap further along the side from the origin than the last port,
   * moved the given number of lanes away from the side.
   */
  public Point portPoint(Point origin, int lanes) {
    int along = (side + (backward ? 3 : 1)) & 3;
    double distance = (items.size() + 1) * PORT_GAP;
    double out = lanes * extent;
    Point port = new Point(origin.x + DX[along] * distance + DX[side] * out,
        origin.y + DY[along] * distance + DY[side] * out);
    items.add(port);
    return port;
  }

  /** The x of the line at the distance plus the given number of lanes outside an E or W side. */
  public double lineX(int lanes, double distance) {
    return x + DX[side] * (distance + lanes * extent);
  }

  /** The y of the line at the distance plus the given number of lanes outside an N or S side. */
  public double lineY(int lanes, double distance) {
    return y + DY[side] * (distance + lanes * extent);
  }

  /** Starts handing out ports and lanes anew from the corner; the totals stay. */
  public void refresh() {
    totalExtent = Math.max(totalExtent, offset);
    offset = 0;
    items.clear();
  }

  /** The farthest lane distance handed out so far. */
  public double getTotalExtent() {
    return Math.max(totalExtent, offset);
  }

  /** The length along the side that the ports of the registered loop ends take. */
  public double getTotalSpan() {
    return edges.size() * PORT_GAP;
  }
}
