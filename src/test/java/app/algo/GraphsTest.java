package app.algo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base.NodeList;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import app.graph.ValueMap;
import java.util.Arrays;
import org.junit.Test;

public class GraphsTest {
  @Test
  public void removingTheFoundEdgesLeavesAnOrderWithEveryNodeAfterItsSuccessors() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    Edge back = graph.createEdge(c, a);
    Edge loop = graph.createEdge(b, b);
    EdgeList removed = Cycles.breakCycles(graph);
    assertEquals(2, removed.size());
    assertTrue(removed.contains(back) && removed.contains(loop));
    assertEquals(0, Graphs.findEdgesToRemove(graph).size());
    assertEquals(Arrays.asList(c, b, a), Order.topologicalOrder(graph));
    assertSame(a, Roots.findRoot(graph));
    assertEquals(2, Graphs.collectReachable(graph, new NodeList(a), 2).size());
  }

  @Test
  public void eachNodeKeepsItsHeaviestInEdge() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Edge light = graph.createEdge(a, c);
    Edge heavy = graph.createEdge(b, c);
    Edge single = graph.createEdge(a, b);
    ValueMap weights = new ValueMap();
    weights.setDouble(light, 0.5);
    weights.setDouble(heavy, 1.0);
    assertEquals(Arrays.asList(single, heavy), Flows.selectEdges(graph, weights));
  }
}
