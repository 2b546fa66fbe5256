/*
 * Compares the negated priority doubles from priorityMap, which reverses the order
 * ItemSorter.compare gives for the raw values.
 */
package app.layout;

import app.graph.NodeValueMap;
import app.util.ItemSorter;

import java.util.Comparator;

class PriorityComparator implements Comparator {
   private final NodeValueMap priorityMap;

   PriorityComparator(NodeValueMap priorityMap) {
       this.priorityMap = priorityMap;
    }

    public int compare(Object node1, Object node2) {
        return ItemSorter.compare( -priorityMap.getDouble(node1), -priorityMap.getDouble(node2) );
    }
}
