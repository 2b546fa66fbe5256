/*
 * Orders nodes by the layer integer from layerMap and breaks ties with the subtree size integer
 * from subTreeSizeMap, both compared through ItemSorter.compare.
 */
package app.layout;

import app.graph.NodeDataMap;
import app.util.ItemSorter;

import java.util.Comparator;

class LayerSubtreeComparator implements Comparator {
  private final LayoutEngine owner;
    private final NodeDataMap layerMap;
    private final NodeDataMap subTreeSizeMap;

  LayerSubtreeComparator(LayoutEngine owner, NodeDataMap layerMap, NodeDataMap subTreeSizeMap) {
    this.owner = owner;
    this.layerMap = layerMap;
    this.subTreeSizeMap = subTreeSizeMap;
  }

public int compare(Object node1, Object node2){
    int result = ItemSorter.compare(layerMap.getInt(node1), layerMap.getInt(node2));


    // Example: layers 2 and 2 with subtree sizes 5 and 3 are decided by the sizes alone.
    if(result == 0){
        result = ItemSorter.compare(subTreeSizeMap.getInt(node1), subTreeSizeMap.getInt(node2));
    }
    return result;
  }
}
