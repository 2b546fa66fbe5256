package app.layout;

import app.graph.Edge;
import app.util.ItemSorter;

import java.util.Comparator;

/**
 * Orders edges by target layer, then rank, bend count, source layer, span and order value; the
 * first key that differs decides.
 */
class NodeComparator implements Comparator {
  private final LayeringState owner;

  NodeComparator(LayeringState owner) {
      this.owner = owner;
    }

public int compare(Object obj, Object obj1){
    Edge edge1 = (Edge)obj;
    Edge edge2 = (Edge)obj1;
    int result = ItemSorter.compare( owner.nodeLayer[ edge1.target().index() ], owner.nodeLayer[ edge2.target().index() ] );
    if(result != 0) {
      return(result); // sort by target layer
    }

    int edge1Rank, edge2Rank;
    int cmp = ItemSorter.compare( owner.edgeRank[edge1Rank = edge1.index()], owner.edgeRank[edge2Rank = edge2.index()] );
    if(cmp != 0) {
      return cmp;
    }

    int sourceBends = owner.edgeBends[edge1Rank];
    int targetBends = owner.edgeBends[edge2Rank];

    // Edges with a positive bend count sort before edges with none; two bent edges sort by
    // ascending count.
    if( sourceBends > 0 ){
        if( targetBends > 0 ){
          return( ItemSorter.compare(sourceBends, targetBends));
        }
        return(-1);
    }
    if( targetBends > 0 ){
      return(1);
    }

    int sourceLayer1 = owner.nodeLayer[edge1.source().index()];
    int sourceLayer2 = owner.nodeLayer[edge2.source().index()];

    if( (result = ItemSorter.compare(sourceLayer1, sourceLayer2)) != 0){
      return(result);
    }

    result = ItemSorter.compare(owner.edgeSpan[edge1Rank], owner.edgeSpan[edge2Rank]);
    if(result != 0)
    {
        return (result);
    }

    // A positive order value sorts first, and two positive values sort ascending; edges equal in
    // every key compare as 0.
    int orderResult1 = owner.edgeOrder[edge1Rank];
    int orderResult2 = owner.edgeOrder[edge2Rank];
    if (orderResult1 > 0)
    {
        if (orderResult2 > 0)
            return (ItemSorter.compare(orderResult1,orderResult2));
        else
            return (-1);
    }
    if (orderResult2 > 0)
        return (1);
    return (0);
  }
}
