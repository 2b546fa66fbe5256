package app.layout;

import app.graph.Edge;
import app.util.ItemSorter;

import java.util.Comparator;

/**
 * Simple internal class, to compare edges based on the values of their source nodes.
 * 
 */
class NodeValueComparator implements Comparator {
	private final LayeringState layering;


    NodeValueComparator(LayeringState layeringState) {
    	layering = layeringState;
    }

    /**
     * Only the values of the source nodes decide the order; targets are ignored.
     */
    public int compare(Object e1, Object e2) {
    	return ItemSorter.compare((int) LayeringState.values(layering)[((Edge) e1).source().index()],
    						 (int) LayeringState.values(layering)[((Edge) e2).source().index()]);
    }
}
