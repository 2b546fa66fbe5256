/*
 * Orders edges by a cascade of keys read from the owning LayeringState's arrays: target node
 * layer, then edge rank, bend count, source node layer, edge span and finally edge order. For
 * bends and order, an edge with a positive value precedes one without, two positive values compare
 * directly, and two non-positive values fall through or give 0.
 */
package app.layout;

import app.graph.Edge;
import app.util.ItemSorter;

import java.util.Comparator;

class NodeComparator implements Comparator {
  private final LayeringState owner;

  NodeComparator(LayeringState owner) {
      this.owner = owner;
    }

public int compare(Object a, Object b){
    Edge edge1 = (Edge)a;
    Edge edge2 = (Edge)b;
    int result = ItemSorter.compare( owner.nodeLayer[ edge1.target().index() ], owner.nodeLayer[ edge2.target().index() ] );
    if(result != 0) {
      return(result); // sort by target layer
    }

    int edge1Index, edge2Index;
    int cmp = ItemSorter.compare( owner.edgeRank[edge1Index = edge1.index()], owner.edgeRank[edge2Index = edge2.index()] );
    if(cmp != 0) {
      return cmp;
    }

    int bends1 = owner.edgeBends[edge1Index];
    int bends2 = owner.edgeBends[edge2Index];

    // Example: bends 3 and 0 return -1, so the bent edge sorts first; bends 0 and 0 move on to the
    // source layers.
    if( bends1 > 0 ){
        if( bends2 > 0 ){
          return( ItemSorter.compare(bends1, bends2));
        }
        return(-1);
    }
    if( bends2 > 0 ){
      return(1);
    }

    int sourceLayer1 = owner.nodeLayer[edge1.source().index()];
    int sourceLayer2 = owner.nodeLayer[edge2.source().index()];

    if( (result = ItemSorter.compare(sourceLayer1, sourceLayer2)) != 0){
      return(result);
    }

    result = ItemSorter.compare(owner.edgeSpan[edge1Index], owner.edgeSpan[edge2Index]);
    if(result != 0)
    {
        return (result);
    }

    int order1 = owner.edgeOrder[edge1Index];
    int order2 = owner.edgeOrder[edge2Index];
    if (order1 > 0)
    {
        if (order2 > 0)
            return (ItemSorter.compare(order1,order2));
        else
            return (-1);
    }
    if (order2 > 0)
        return (1);
    return (0);
  }
}
