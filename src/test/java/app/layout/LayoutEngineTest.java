/*
 * Exercises LayoutEngine's layer assignment on small graphs built in one shared LayoutGraph. The
 * tests cover single-pass and multi-pass modes, group nodes that get no layer, the cancelled mode
 * that layers by y coordinate, cycle breaking, the depth limit on the nodes a level takes, and
 * edge group and rank data. Graphs are built through nodes(), which registers a GroupingSupport
 * over the shared groupNodes map, so setting a node true there makes the engine skip it. layers()
 * runs computeLayout, checks the returned layer count and reads back each node's layer.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.ValueMap;
import app.layout.layering.spec.GroupingSupport;
import app.layout.layering.spec.LayoutContext;
import app.layout.layering.spec.LayoutOptions;
import org.junit.Test;

public class LayoutEngineTest {
  private final LayoutGraph graph = new LayoutGraph();
  /**
   * Flags read through the GroupingSupport registered in nodes(); a node set true is left out of
   * the layering.
   */
  private final ValueMap groupNodes = new ValueMap();

  // a->b, a->c, b->d, c->d and the isolated e
  private Node[] diamond() {
    Node[] n = nodes(5);
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[0], n[2]);
    graph.createEdge(n[1], n[3]);
    graph.createEdge(n[2], n[3]);
    return n;
  }

  private Node[] nodes(int count) {
    Node[] n = new Node[count];
    for (int i = 0; i < count; i++) {
      n[i] = graph.createNode();
    }
    // The GroupingSupport is stored in a node map under the graph itself and registered under
    // PROVIDER_KEY, where the engine looks for it.
    IntMap provider = graph.createNodeMap();
    provider.set(graph, new GroupingSupport(groupNodes));
    graph.addDataProvider(GroupingSupport.PROVIDER_KEY, provider);
    return n;
  }

  /**
   * Runs computeLayout with a fresh empty edge list, asserts the number of layers it returns and
   * gives back each listed node's layer in argument order.
   */
  private int[] layers(LayoutEngine engine, IntMap layers, int expectedCount, Node... n) {
    assertEquals(expectedCount, engine.computeLayout(graph, layers, new EdgeList()));
    int[] result = new int[n.length];
    for (int i = 0; i < n.length; i++) {
      result[i] = layers.getInt(n[i]);
    }
    return result;
  }

  @Test
  public void layersPointEdgesDownInBothModesSkipGroupNodesAndFollowYWhenCancelled() {
    Node[] n = diamond();
    LayoutEngine engine = new LayoutEngine();
    // a is in layer 0, b and c in layer 1, d in layer 2, and the isolated e also in layer 0,
    // giving three layers; multi-pass mode gives the same result.
    assertArrayEquals(new int[] {0, 1, 1, 2, 0}, layers(engine, graph.createNodeMap(), 3, n));
    engine.setSinglePass(false);
    assertArrayEquals(new int[] {0, 1, 1, 2, 0}, layers(engine, graph.createNodeMap(), 3, n));
    // Layering leaves the graph's 4 edges and 5 nodes in place.
    assertEquals(4, graph.edgeCount());
    assertEquals(5, graph.nodeCount());

    // With a marked as a group node it gets no entry at all, b, c and e drop to layer 0 and d to
    // layer 1, giving two layers.
    groupNodes.setBool(n[0], true);
    IntMap grouped = graph.createNodeMap();
    assertArrayEquals(new int[] {0, 0, 1, 0}, layers(engine, grouped, 2, n[1], n[2], n[3], n[4]));
    assertNull(grouped.get(n[0]));
    groupNodes.setBool(n[0], false);

    // A fresh engine restores the default single-pass mode; cancelled with depth 1, it layers by
    // the y coordinates set below.
    engine = new LayoutEngine();
    engine.setCancelled(true);
    engine.setDepth(1);
    double[] ys = {0, 100, 100, 200, 300};
    for (int i = 0; i < n.length; i++) {
      graph.setLocation(n[i], 0, ys[i]);
    }
    // The y values 0, 100, 100, 200 and 300 give layers 0, 1, 1, 2 and 3; b and c share y 100 and
    // share layer 1.
    assertArrayEquals(new int[] {0, 1, 1, 2, 3}, layers(engine, graph.createNodeMap(), 4, n));
    // Moving e up to y -50 puts it in layer 0 and shifts every other node down by one layer.
    graph.setLocation(n[4], 0, -50);
    assertArrayEquals(new int[] {1, 2, 2, 3, 0}, layers(engine, graph.createNodeMap(), 4, n));
  }

  @Test
  public void runWithHandsTheLayersToTheContextAndRemovesTheProviderItAdded() {
    Node[] n = diamond();
    // The provider added by nodes() is removed so that runWith has to register its own.
    graph.removeDataProvider(GroupingSupport.PROVIDER_KEY);
    LayoutContext context = new LayoutContext();
    new LayoutEngine().runWith(graph, context, new LayoutOptions());
    // The context receives both the layer count and the layer map.
    assertEquals(3, context.getLayerCount());
    int[] result = new int[n.length];
    for (int i = 0; i < n.length; i++) {
      result[i] = context.getLayers().getInt(n[i]);
    }
    assertArrayEquals(new int[] {0, 1, 1, 2, 0}, result);
    // The provider runWith added is gone again after the run.
    assertNull(graph.getDataProvider(GroupingSupport.PROVIDER_KEY));
  }

  @Test
  public void multiPassBreaksACycleAtTheEdgeBackFromTheSources() {
    // x->y, y->x and s->y: the search from the sources drops y->x, not x->y
    Node[] n = nodes(3);
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[1], n[0]);
    graph.createEdge(n[2], n[1]);
    LayoutEngine engine = new LayoutEngine();
    engine.setSinglePass(false);
    // The result puts s in layer 0, y in layer 1 and x in layer 2, giving three layers.
    assertArrayEquals(new int[] {2, 1, 0}, layers(engine, graph.createNodeMap(), 3, n));
  }

  @Test
  public void levelsLeftEmptyByMovedNodesAreClosed() {
    // a->c, b->c and the isolated x: with depth 1 the moves leave gaps that the count skips
    Node[] n = nodes(4);
    graph.createEdge(n[0], n[2]);
    graph.createEdge(n[1], n[2]);
    LayoutEngine engine = new LayoutEngine();
    engine.setDepth(1);
    // x stays alone in level 0, a and b end in level 1 and c in level 2, so three levels are
    // counted.
    assertArrayEquals(new int[] {1, 1, 2, 0}, layers(engine, graph.createNodeMap(), 3, n));
  }

  @Test
  public void depthBoundsTheNodesALevelTakes() {
    Node[] n = nodes(4);
    LayoutEngine engine = new LayoutEngine();
    // Four isolated nodes all go to level 0 by default; depth 2 splits them two per level in
    // creation order, and multi-pass mode with depth 2 puts the last two first.
    assertArrayEquals(new int[] {0, 0, 0, 0}, layers(engine, graph.createNodeMap(), 1, n));
    engine.setDepth(2);
    assertArrayEquals(new int[] {0, 0, 1, 1}, layers(engine, graph.createNodeMap(), 2, n));
    engine.setSinglePass(false);
    assertArrayEquals(new int[] {1, 1, 0, 0}, layers(engine, graph.createNodeMap(), 2, n));
  }

  @Test
  public void edgesWhoseGroupEqualsTheirRankLoadALevelOncePerRank() {
    // the star a->b, a->c, a->d
    Node[] n = nodes(4);
    ValueMap groups = new ValueMap();
    ValueMap ranks = new ValueMap();
    // Both maps are keyed by edge: groups holds each edge's group, ranks its rank.
    graph.addDataProvider(Props.groupKey, groups);
    graph.addDataProvider(Props.rankKey, ranks);
    for (int i = 1; i < 4; i++) {
      groups.set(graph.createEdge(n[0], n[i]), "star");
    }
    LayoutEngine engine = new LayoutEngine();
    engine.setDepth(3);
    for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
      ranks.set(it.edge(), "star");
    }
    // With every rank equal to the group "star", b, c and d all fit in layer 1 under depth 3,
    // giving two layers.
    assertArrayEquals(new int[] {0, 1, 1, 1}, layers(engine, graph.createNodeMap(), 2, n));
    for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
      ranks.set(it.edge(), "rank " + it.edge().index());
    }
    // With a different rank per edge, b and c stay in layer 1 while d moves to layer 2, giving
    // three layers.
    assertArrayEquals(new int[] {0, 1, 2, 2}, layers(engine, graph.createNodeMap(), 3, n));
  }
}
