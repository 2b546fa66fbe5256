package app.layout;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeDataMap;

public class EdgeReversal {
    private EdgeReversal() {
    }

/**
 * Reverses every edge of the graph whose source has a higher rank than its target
 * and adds it to the returned list.
 * @param graph the given graph
 * @param ranking node ranking map for the graph.
 * @return the reversed edges.
 */
    public static EdgeList collectReversedEdges(final Graph graph, final NodeDataMap ranking){
      // Edges whose ends have equal ranks are left as they are.
      EdgeCursor ei = graph.edges();
      Edge e;
      final EdgeList reversed = new EdgeList();
      while(ei.ok()){
        e = ei.edge();
        if(ranking.getInt(e.source()) > ranking.getInt(e.target())){
          // Reverses the edge in the graph itself; the returned list lets reverseEdges turn the
          // same edges back.
          graph.reverseEdge(e);
          reversed.addLast(e);
        }
        ei.next();
      }
      return reversed;
    }

  /**
   * Reverses the given edges.
   * @param graph the given graph
   * @param edges the edges of the graph to be reversed.
   */
    public static void reverseEdges(final Graph graph, final EdgeList edges){
      // Applying this to the list from collectReversedEdges restores the original edge directions.
      EdgeCursor ei = edges.edges();
      for ( ;ei.ok() ;ei.next()) {
        graph.reverseEdge(ei.edge());
      }
    }

}
