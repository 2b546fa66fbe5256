/*
 * Tests tree layout pieces on a shared LayoutGraph whose helper nodes are 30x20. The covered
 * pieces are PathCenteringLayout placing subtrees side by side under their parent, ContextLayerer
 * with TreePlacer grouping nodes by depth, TreeLayout's children table dropping a subtree,
 * NodeSideAssigner reordering out edges by x, and ListenerHost reporting inserted nodes to its
 * listener.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TreeTest {
  private final LayoutGraph graph = new LayoutGraph();

  private Node node(double x) {
    Node node = graph.createNode();
    graph.setSize(node, 30, 20);
    graph.setLocation(node, x, 0);
    return node;
  }

  /**
   * Each child starts at x 0 and gets an edge from the parent, in order.
   */
  private Node[] children(Node parent, int count) {
    Node[] children = new Node[count];
    for (int i = 0; i < count; i++) {
      children[i] = node(0);
      graph.createEdge(parent, children[i]);
    }
    return children;
  }

  private double centerX(Node node) {
    return graph.center(node).x;
  }

  @Test
  public void subtreesSideBySideParentOverMiddleChild() {
    Node root = node(0);
    Node[] c = children(root, 3);
    Node[] g = children(c[1], 2);

    // With spacing 10, siblings of width 30 sit 40 apart in x, each level sits 40 lower in y, and
    // the root stays at x 0.
    new PathCenteringLayout(10).placeTree(graph, root);

    assertEquals(0, graph.getX(root), 0);
    // With three children the parent centres over the middle one; with four, as checked below, it
    // centres over the midpoint of the two middle ones.
    assertEquals(centerX(c[1]), centerX(root), 0);
    assertEquals(centerX(c[1]), (centerX(g[0]) + centerX(g[1])) / 2, 0);
    assertEquals(10, graph.getX(c[1]) - graph.getX(c[0]) - 30, 0);
    assertEquals(10, graph.getX(c[2]) - graph.getX(c[1]) - 30, 0);
    assertEquals(10, graph.getX(g[1]) - graph.getX(g[0]) - 30, 0);
    assertEquals(40, graph.getY(c[0]), 0);
    assertEquals(80, graph.getY(g[0]), 0);

    Node other = node(0);
    Node[] four = children(other, 4);
    new PathCenteringLayout(10).placeTree(graph, other);
    assertEquals((centerX(four[1]) + centerX(four[2])) / 2, centerX(other), 0);
  }

  @Test
  public void treePlacerLayersByDepthAndOrdersTreesLeftToRight() {
    Node p = node(200);
    Node q = node(200);
    graph.createEdge(p, q);
    Node s = node(0);
    Node t = node(0);
    graph.createEdge(s, t);
    // Two trees: p->q at x 200 and s->t at x 0.
    ContextLayerer layerer = new ContextLayerer(new TreePlacer());

    layerer.doLayout(graph);

    assertEquals(2, layerer.getLayerCount());
    // Layer 0 holds the roots and layer 1 their children, each ordered left to right, so s comes
    // before p and t before q.
    assertArrayEquals(new Object[] {s, p}, layerer.getChains()[0].toArray());
    assertArrayEquals(new Object[] {t, q}, layerer.getChains()[1].toArray());
  }

  @Test
  public void treeLayoutDropsASubtreeFromItsChildrenTable() {
    Node r = node(0);
    Node[] ab = children(r, 2);
    Node[] cd = children(ab[0], 2);
    Node[] e = children(ab[1], 1);
    TreeLayout layout = new TreeLayout(graph);
    // Entry 0 holds ab[0], cd[0] and e[0].
    assertArrayEquals(new Object[] {ab[0], cd[0], e[0]}, layout.getChildren(0).toArray());

    // Removing ab[0] takes it and its children cd out of the table, leaving e[0] in entry 0 and
    // ab[1] in entry 1.
    layout.removeSubtree(ab[0]);

    assertArrayEquals(new Object[] {e[0]}, layout.getChildren(0).toArray());
    assertArrayEquals(new Object[] {ab[1]}, layout.getChildren(1).toArray());
  }

  @Test
  public void sideAssignerOrdersChildrenLeftToRight() {
    Node r = node(0);
    Node[] c = children(r, 3);
    graph.setLocation(c[0], 100, 40);
    // c[0] moves to x 100 and c[2] to x 50, while c[1] stays at 0.
    graph.setLocation(c[2], 50, 40);

    new NodeSideAssigner(graph).assignSides();

    // r's out edges are reordered by child x: c[1] at 0, then c[2] at 50, then c[0] at 100.
    assertSame(c[1], r.firstOutEdge().target());
    assertSame(c[2], r.firstOutEdge().nextOutEdge().target());
    assertSame(c[0], r.lastOutEdge().target());
  }

  @Test
  public void listenerHostTellsItsListenerAboutInsertions() {
    ListenerHost host = new ListenerHost(graph);
    // The default listener is a NullNodeListener, so the first insertion is not recorded.
    assertTrue(host.getListener() instanceof NullNodeListener);
    host.insertNode();
    List<Node> inserted = new ArrayList<>();
    host.setListener((g, n) -> inserted.add(n));

    Node node = host.insertNode();

    assertEquals(List.of(node), inserted);
    // Only the insertion after setListener is reported, though both nodes are in the graph.
    assertEquals(2, graph.nodeCount());
  }
}
