package app.layout;

import app.graph.NodeDataMap;
import app.util.ItemSorter;

import java.util.Comparator;

class LayerSuccessorComparator implements Comparator {
  private final LayoutEngine owner;
    private final NodeDataMap layerMap;
  private final NodeDataMap successSizeMap;

  LayerSuccessorComparator(LayoutEngine owner, NodeDataMap layerMap, NodeDataMap successSizeMap) {
    this.owner = owner;
    this.layerMap = layerMap;
    this.successSizeMap = successSizeMap;
  }

/**
 * Ascending by layer; nodes in the same layer sort by ascending successor size, and ties compare
 * as 0.
 */
public int compare(Object obj, Object obj1){
    int result = ItemSorter.compare(layerMap.getInt(obj), layerMap.getInt(obj1));


    if(result == 0){
        result = ItemSorter.compare(successSizeMap.getInt(obj), successSizeMap.getInt(obj1));
    }
    return(result);
  }
}
