/*
 * Tests ContextLayerer with a longest-path strategy that counts its calls. Inputs go to the first
 * layer and outputs to the last, and each remaining component is layered by its own strategy call.
 * The tests check the layers, chains, layer count and the edge order kept in the layering state. A
 * last test checks how ChainBuilder moves chain nodes by weights.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.base.Chain;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.ObjectList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ContextLayererTest {
  /** Node counts seen by each call of the strategy. */
  private final List<Integer> calls = new ArrayList<>();

  /** Longest path from the sources, over the visible nodes. */
  private final LayoutStrategy longestPath = (graph, layers, reversed) -> {
    // Recording each call's node count lets the tests tell how often, and on how many nodes, the
    // strategy ran.
    calls.add(graph.nodeCount());
    int max = 0;
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      layers.setInt(nodes.node(), 0);
    }
    // Runs nodeCount rounds over every edge, each raising a target to at least its source's layer
    // plus one. For a to b to c this gives b 1 and c 2 and returns 3.
    for (int i = 0; i < graph.nodeCount(); i++) {
      for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
        int layer = Math.max(layers.getInt(edges.edge().target()),
            layers.getInt(edges.edge().source()) + 1);
        layers.setInt(edges.edge().target(), layer);
        max = Math.max(max, layer);
      }
    }
    // Returns the layer count, the highest layer plus one, so a graph with no edges gives 1.
    return max + 1;
  };

  private static void assertLayer(Chain chain, Node... nodes) {
    // Only size and membership are checked, not the order within a chain.
    assertEquals(nodes.length, chain.size());
    for (Node node : nodes) {
      assertEquals(true, chain.contains(node));
    }
  }

  @Test
  public void inputsFirstOutputsLastComponentsAlone() {
    LayoutGraph graph = new LayoutGraph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Node d = graph.createNode();
    Node e = graph.createNode();
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    graph.createEdge(d, e);
    ContextLayerer layerer = new ContextLayerer(longestPath);
    layerer.addInput(a);
    layerer.addOutput(e);

    layerer.getCore().doLayout(graph);

    // {b->c} and {d} are layered alone (2 and 1 layers), framed by a on 0 and e on 3.
    assertEquals(2, calls.size());
    // The two calls saw 2 and 1 nodes; a and e were never passed to the strategy.
    assertEquals(3, calls.get(0) + calls.get(1));
    // a takes layer 0, b to c fills layers 1 and 2 alongside d on 1, and e comes after them on 3.
    assertEquals(4, layerer.getLayerCount());
    assertArrayEquals(new int[] {0, 1, 2, 1, 3}, new int[] {layerer.getLayers().getInt(a),
        layerer.getLayers().getInt(b), layerer.getLayers().getInt(c),
        layerer.getLayers().getInt(d), layerer.getLayers().getInt(e)});
    Chain[] chains = layerer.getChains();
    assertEquals(4, chains.length);
    assertLayer(chains[0], a);
    assertLayer(chains[1], b, d);
    assertLayer(chains[2], c);
    assertLayer(chains[3], e);
  }

  @Test
  public void nodeInBothChainsEndsLastAndOneComponentIsSolvedOnce() {
    LayoutGraph graph = new LayoutGraph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    ContextLayerer layerer = new ContextLayerer(longestPath);
    layerer.addInput(a);
    layerer.addOutput(a);
    layerer.addOutput(c);

    layerer.doLayout(graph);

    // Outputs are written last, so a leaves layer 0 for the last one.
    assertEquals(1, calls.size());
    // Layer 0 stays empty because its only input was moved to the last layer.
    assertEquals(3, layerer.getLayerCount());
    assertEquals(1, layerer.getLayers().getInt(b));
    assertLayer(layerer.getChains()[0]);
    assertLayer(layerer.getChains()[2], a, c);
  }

  @Test
  public void treePlacerGivesAnEmptyMiddleNoLayer() {
    LayoutGraph graph = new LayoutGraph();
    Node p = graph.createNode();
    Node q = graph.createNode();
    graph.createEdge(p, q);
    ContextLayerer layerer = new ContextLayerer(new TreePlacer());
    layerer.addInput(p);
    layerer.addOutput(q);

    layerer.doLayout(graph);

    // With no middle nodes the tree placer adds no layer, so p is on 0 and q on 1.
    assertEquals(2, layerer.getLayerCount());
    assertEquals(1, layerer.getLayers().getInt(q));
  }

  @Test
  public void stateOrdersEdgesByTheComparatorKeys() {
    LayoutGraph graph = new LayoutGraph();
    Node a = graph.createNode();
    Node d = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Edge dc = graph.createEdge(d, c);
    Edge ac = graph.createEdge(a, c);
    Edge bc = graph.createEdge(b, c);
    Edge ab = graph.createEdge(a, b);
    graph.getLayout(bc).addPoint(0, 0);
    ContextLayerer layerer = new ContextLayerer(longestPath);

    layerer.doLayout(graph);

    // The layering state is read from the layerer's context after the run.
    LayeringState state = layerer.getContext().state;
    // Target layer first; into c: the bent edge, then rank 0 by source layer, then rank 1.
    assertArrayEquals(new Edge[] {ab, bc, ac, dc}, state.edges);
    // ac comes before dc, matching the order of a and d in layer 0.
    assertArrayEquals(new Object[] {bc, ac, dc}, state.inEdges[c.index()].toArray());
    assertArrayEquals(new Object[] {a, d}, state.layerNodes[0].toArray());
    // The context leaves the graph's own edge order alone.
    assertSame(dc, c.firstInEdge());
  }

  @Test
  public void chainMovesByItsAverageWeightInXOnly() {
    LayoutGraph graph = new LayoutGraph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    graph.createEdge(b, graph.createNode());
    graph.setLocation(a, 10, 5);
    graph.setLocation(b, 10, 50);

    // Weights are indexed by node: a 2, b 4, c 7, the fourth node 9. The chain a to b averages (2
    // + 4) / 2 = 3, so both move from x 10 to 13 and keep their y. c, standing alone, ends at x 7.
    ObjectList chains = new ChainBuilder(graph, new double[] {2, 4, 7, 9}).run();

    // a->b is a chain; b branches, so c and the last node stand alone.
    assertEquals(3, chains.size());
    NodeChain first = (NodeChain) chains.get(0);
    assertEquals(2, first.nodes.size());
    assertEquals(3.0, first.averageWeight(), 0);
    assertEquals(13.0, graph.getX(a), 0);
    assertEquals(5.0, graph.getY(a), 0);
    assertEquals(13.0, graph.getX(b), 0);
    assertEquals(50.0, graph.getY(b), 0);
    assertEquals(7.0, graph.getX(c), 0);
  }
}
