/*
 * Orders nodes by the rank stored for each, by node index, in the array that
 * LayeringState.nodeRanks returns for the owner.
 */
package app.layout;

import app.graph.Node;
import app.util.ItemSorter;

import java.util.Comparator;

class NodeIndexComparator2 implements Comparator {
    private final LayeringState owner;

    NodeIndexComparator2(LayeringState owner) {
        this.owner = owner;
    }

    public int compare(Object a, Object b){
        return (ItemSorter.compare(LayeringState.nodeRanks(owner)[((Node)a).index()], LayeringState.nodeRanks(owner)[((Node)b).index()]));
    }
}
