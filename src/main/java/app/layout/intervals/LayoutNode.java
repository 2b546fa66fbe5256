package app.layout.intervals;

import app.graph.Edge;
import app.layout.Direction;
import app.layout.Layer;
import app.model.Graph;

/**
 * The base of the interval layout nodes: the edge a node stands for, its cell bits, its axis
 * direction, its intervals on that axis, its layer and the parent it is laid out under.
 */
public abstract class LayoutNode {
  final Edge edge;
  final int cellBits;
  final Graph graph;
  private final Direction axisDirection;
  final Interval base;
  final Interval nodeBox;
  private final Interval bbox;
  private Layer layer;
  private Parent layoutParent;

  protected LayoutNode(Edge edge, int cellBits, Direction axisDirection,
                       Interval base, Interval nodeBox, Interval bbox) {
    this.edge = edge;
    this.cellBits = cellBits;
    this.graph = null;
    this.axisDirection = axisDirection;
    this.base = base;
    this.nodeBox = nodeBox;
    this.bbox = bbox;
  }

  /**
   * A node built from a graph has no direction and no intervals.
   */
  protected LayoutNode(Edge edge, int cellBits, Graph graph) {
    this.edge = edge;
    this.cellBits = cellBits;
    this.graph = graph;
    this.axisDirection = null;
    this.base = null;
    this.nodeBox = null;
    this.bbox = null;
  }

  public Direction getAxisDirection() {
    return axisDirection;
  }

  /**
   * The bounding interval of the node on its axis; partitioning compares these.
   */
  public Interval getInterval() {
    return bbox;
  }

  public Layer getLayer() {
    return layer;
  }

  public void setLayer(Layer layer) {
    this.layer = layer;
  }

  public boolean isLeaf() {
    return this instanceof LeafNode;
  }

  /**
   * Lays this node out under the given parent.
   */
  public void layoutChildren(Parent parent) {
    this.layoutParent = parent;
  }

  Parent getLayoutParent() {
    return layoutParent;
  }
}
