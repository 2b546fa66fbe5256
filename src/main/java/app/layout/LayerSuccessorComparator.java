package app.layout;

import app.graph.NodeDataMap;
import app.util.ItemSorter;

import java.util.Comparator;

class LayerSuccessorComparator implements Comparator {
  private final LayoutEngine owner;
    private final NodeDataMap layerMap;
  private final NodeDataMap reachableCountMap;

  LayerSuccessorComparator(LayoutEngine owner, NodeDataMap layerMap, NodeDataMap reachableCountMap) {
    this.owner = owner;
    this.layerMap = layerMap;
    this.reachableCountMap = reachableCountMap;
  }

/**
 * Ascending by layer; nodes in the same layer sort by ascending count of reachable nodes, and ties
 * compare as 0.
 */
public int compare(Object node1, Object node2){
    int result = ItemSorter.compare(layerMap.getInt(node1), layerMap.getInt(node2));


    if(result == 0){
        result = ItemSorter.compare(reachableCountMap.getInt(node1), reachableCountMap.getInt(node2));
    }
    return result;
  }
}
