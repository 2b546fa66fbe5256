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
 * Reverses every edge of G whose source has a higher rank than its target
 * and adds it to the returned list.
 * @param G the given graph
 * @param ranking node ranking map for G.
 * @return the reversed edges.
 */
    public static EdgeList collectReversedEdges(final Graph G, final NodeDataMap ranking){
      // Edges whose ends have equal ranks are left as they are.
      EdgeCursor ei = G.edges();
      Edge e;
      final EdgeList re = new EdgeList();
      while(ei.ok()){
        e = ei.edge();
        if( (ranking.getInt(e.source()) > ranking.getInt(e.target()))){
          // Reverses the edge in G itself; the returned list lets reverseEdges turn the same edges
          // back.
          G.reverseEdge(e);
          re.addLast(e);
        }
        ei.next();
      }
      return(re);
    }

  /**
   * Reverses the given edges.
   * @param G the given graph
   * @param edges the edges of G to be reversed.
   */
    public static void reverseEdges(final Graph G, final EdgeList edges){
      // Applying this to the list from collectReversedEdges restores the original edge directions.
      EdgeCursor ei = edges.edges();
      for ( ;ei.ok() ;ei.next()) {
        G.reverseEdge(ei.edge());
      }
    }

}
