/*
 * Runs AlignedCoordinateLayout on small graphs built by the helpers below. It checks band
 * placement and node gaps, the effect of pinned nodes and of the offset provider, and conflict
 * marking between layers. It also checks the balancing of four coordinate sets and the spacing
 * around edges with port offsets. The graph field is replaced partway through one test, so node()
 * and gap() act on whichever graph is current.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base.Chain;
import app.base.NodeList;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.ValueMap;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class AlignedCoordinateLayoutTest {
  private LayoutGraph graph = new LayoutGraph();

  private Node node(double width, double height) {
    Node node = graph.createNode();
    graph.setSize(node, width, height);
    return node;
  }

  private static Chain layer(Node... nodes) {
    Chain layer = new Chain();
    layer.addAll(Arrays.asList(nodes));
    return layer;
  }

  /**
   * A null pinned map leaves the layout's own default; layers may be Chains or plain NodeLists.
   */
  private void layout(ValueMap pinned, NodeList... layers) {
    AlignedCoordinateLayout layout = new AlignedCoordinateLayout();
    if (pinned != null) {
      layout.setPinned(pinned);
    }
    layout.layout(graph, layers, null);
  }

  /**
   * The horizontal space between the right side of left and the left side of right.
   */
  private double gap(Node left, Node right) {
    return graph.getX(right) - graph.getX(left) - graph.getWidth(left);
  }

  @Test
  public void placesEachLayerInItsBandAndItsNodesInOrderApart() {
    Node a = node(40, 20), b = node(60, 30), c = node(20, 50), d = node(30, 30);
    graph.createEdge(a, b);
    graph.createEdge(a, c);
    Edge bd = graph.createEdge(b, d);
    graph.createEdge(c, d);
    graph.setSourcePointRelative(bd, new Point(5, 15));
    Chain[] layers = {layer(a), layer(b, c), layer(d)};
    Chain middle = layers[1];

    layout(new ValueMap(), layers);

    // bands 20, 50 and 30 high, 60 apart; nodes centred in their band
    assertEquals(10, graph.center(a).y, 1e-9);
    // The first band runs from 0 to 20, so a centres at 10. The second starts at 20 + 60 = 80 and
    // is 50 high, giving 105. The third starts at 130 + 60 = 190 and is 30 high, giving 205.
    assertEquals(105, graph.center(b).y, 1e-9);
    assertEquals(105, graph.center(c).y, 1e-9);
    assertEquals(205, graph.center(d).y, 1e-9);
    assertEquals(20, gap(b, c), 1e-9);
    // the layers and the edge end points are back as they were
    assertSame(middle, layers[1]);
    assertEquals(Arrays.asList(b, c), layers[1]);
    // The relative source point set before the layout is still there afterwards.
    assertEquals(5, graph.sourcePoint(bd).x, 0);
    assertEquals(15, graph.sourcePoint(bd).y, 0);

    // a chain of nodes of different widths, layers given as plain node lists, nothing pinned
    graph = new LayoutGraph();
    Node x = node(40, 30), y = node(80, 30), z = node(20, 30), w = node(30, 30);
    graph.createEdge(x, y);
    graph.createEdge(y, z);
    graph.createEdge(z, w);
    layout(null, new NodeList(x), new NodeList(y), new NodeList(z), new NodeList(w));
    // Each node in the chain has one edge in and one edge out, so all four share a centre x
    // despite widths from 20 to 80.
    assertEquals(graph.center(x).x, graph.center(y).x, 1e-9);
    assertEquals(graph.center(x).x, graph.center(z).x, 1e-9);
    assertEquals(graph.center(x).x, graph.center(w).x, 1e-9);
  }

  @Test
  public void gapsComeFromTheOffsetProviderElseFromTheCompactRule() {
    Node a = node(30, 30), p = node(30, 30), c = node(30, 30), e = node(30, 30);
    ValueMap pinned = new ValueMap();
    pinned.set(p, Boolean.TRUE);
    layout(pinned, layer(a, p, c, e));
    // next to a pinned node only the minimum distance, else the horizontal gap
    assertEquals(5, gap(a, p), 1e-9);
    assertEquals(5, gap(p, c), 1e-9);
    // Neither c nor e is pinned, so they keep the horizontal gap of 20.
    assertEquals(20, gap(c, e), 1e-9);

    ValueMap offsets = new ValueMap();
    offsets.setDouble(a, 40);
    offsets.setDouble(p, 7);
    offsets.setDouble(c, 0);
    // Offsets registered on the graph under LayoutSpec.OFFSET override both rules. The left node's
    // value gives the gap to its right neighbour, including 0 for c.
    graph.addDataProvider(LayoutSpec.OFFSET, offsets);
    layout(pinned, layer(a, p, c, e));
    assertEquals(40, gap(a, p), 1e-9);
    assertEquals(7, gap(p, c), 1e-9);
    assertEquals(0, gap(c, e), 1e-9);
  }

  @Test
  public void markConflictsMarksEdgesCrossingAnInnerSegment() {
    Node top = node(30, 30), u1 = node(30, 30), u2 = node(30, 30);
    Node v1 = node(30, 30), v2 = node(30, 30), bottom = node(30, 30);
    Edge inner = graph.createEdge(u2, v1);
    Edge crossing = graph.createEdge(u1, v2);
    Edge beside = graph.createEdge(u2, v2);
    ValueMap dummies = new ValueMap();
    dummies.set(u2, Boolean.TRUE);
    dummies.set(v1, Boolean.TRUE);
    // Each node's position within its layer, in creation order: top 0, u1 0, u2 1, v1 0, v2 1,
    // bottom 0.
    int[] order = {0, 0, 1, 0, 1, 0};
    ValueMap marked = new ValueMap();

    AlignedCoordinateLayout.markConflicts(
        new Chain[] {layer(top), layer(u1, u2), layer(v1, v2), layer(bottom)}, marked, dummies,
        order);

    // u2 to v1 joins two dummies. u1 to v2 runs from left of u2 to right of v1, so it crosses that
    // edge and is marked. u2 to v2 shares u2 with it, so it is not marked.
    assertTrue(marked.getBool(crossing));
    assertFalse(marked.getBool(inner));
    assertFalse(marked.getBool(beside));
  }

  @Test
  public void balancingCentresEachNodeBetweenItsTwoMedianAlignments() throws Exception {
    Node n0 = node(30, 30), n1 = node(30, 30);
    graph.setLocation(n0, 0, 100);
    AlignedCoordinateLayout layout = new AlignedCoordinateLayout();
    // The private field holds one array per alignment, each indexed by node.
    Field coordinates = AlignedCoordinateLayout.class.getDeclaredField("coordinates");
    coordinates.setAccessible(true);
    // each alignment averages 0, so the values are the shifts themselves
    coordinates.set(layout, new double[][] {{-4, 4}, {1, -1}, {3, -3}, {10, -10}});

    // n0's values sort to -4, 1, 3, 10, and the two medians 1 and 3 average 2. n1's values sort to
    // -10, -3, -1, 4, giving -2. The y centre is 100 + 30 / 2 = 115.
    layout.balanceCoordinates(graph);

    assertEquals(2, graph.center(n0).x, 1e-9);
    assertEquals(115, graph.center(n0).y, 1e-9);
    assertEquals(-2, graph.center(n1).x, 1e-9);
  }

  @Test
  public void portOffsetsOnAlignedEdgesKeepNeighboursApart() {
    Node[] n = new Node[7];
    for (int i = 0; i < n.length; i++) {
      n[i] = node(30, 30);
    }
    // These sources sit 5 to the left or right of their node's centre; the asserts require each
    // neighbouring pair to keep the gap of 20 anyway.
    graph.setSourcePointRelative(graph.createEdge(n[0], n[2]), new Point(-5, 0));
    graph.setSourcePointRelative(graph.createEdge(n[1], n[3]), new Point(5, 0));
    graph.setSourcePointRelative(graph.createEdge(n[3], n[6]), new Point(5, 0));
    graph.createEdge(n[4], n[5]);

    layout(new ValueMap(), layer(n[0], n[1]), layer(n[2], n[3], n[4]), layer(n[5], n[6]));

    assertTrue(gap(n[0], n[1]) >= 20 - 1e-9);
    assertTrue(gap(n[2], n[3]) >= 20 - 1e-9);
    assertTrue(gap(n[3], n[4]) >= 20 - 1e-9);
    assertTrue(gap(n[5], n[6]) >= 20 - 1e-9);
  }
}
