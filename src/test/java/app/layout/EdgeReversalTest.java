/*
 * Checks that collectReversedEdges turns around only edges whose source ranks above their target,
 * leaving equal ranks alone. It also checks that reverseEdges turns them back.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;
import org.junit.Test;

public class EdgeReversalTest {
  @Test
  public void reversesOnlyEdgesAgainstTheRankingAndTurnsThemBack() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Node d = graph.createNode();
    IntMap ranking = graph.createNodeMap();
    ranking.setInt(a, 0);
    ranking.setInt(b, 1);
    ranking.setInt(c, 2);
    // d has the same rank as b, so b to d is neither with nor against the ranking.
    ranking.setInt(d, 1);
    Edge with = graph.createEdge(a, b);
    Edge against = graph.createEdge(c, a);
    Edge equal = graph.createEdge(b, d);

    EdgeList reversed = EdgeReversal.collectReversedEdges(graph, ranking);

    assertEquals(1, reversed.size());
    assertSame(against, reversed.firstCell().value());
    assertSame(a, against.source());
    assertSame(c, against.target());
    // After reversal the edge is c's first in-edge, so the graph's adjacency changes along with
    // the edge's ends.
    assertSame(against, c.firstInEdge());
    assertSame(a, with.source());
    assertSame(b, equal.source());

    // Reversing the returned list turns each edge back, and a gets it again as an in-edge.
    EdgeReversal.reverseEdges(graph, reversed);

    assertSame(c, against.source());
    assertSame(against, a.firstInEdge());
  }
}
