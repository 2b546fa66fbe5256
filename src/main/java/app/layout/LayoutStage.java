/*
 * Layer partitioning is handed to a strategy object, and the resulting layer numbers are turned
 * into one Chain per layer. partitionLayers passes the strategy the owner's node, edge, source,
 * target and group data providers, then reads back each node's layer from the map it filled.
 * doLayout forwards to the owning layerer, and applyResult ignores its input.
 */
package app.layout;

import app.base.Chain;
import app.base.DataMap;
import app.base.NodeCursor;
import app.base.NodeMap;
import app.layout.DataKeys;
import app.layout.Layerer;
import app.layout.LayoutGraph;

/**
 * Layerer that lets a strategy assign the layers and collects the nodes of each layer.
 *
 */
final class LayoutStage extends ChainSolver implements  Layerer {

	LayeringStrategy delegate;

	private final ContextLayerer owner;
	/**
	 * Passed unchanged as the first argument of every assignLayers call.
	 */
	Object context;


	public LayoutStage(ContextLayerer contextLayerer, LayeringStrategy layering) {
		super(contextLayerer);
		owner = contextLayerer;
		delegate = layering;
	}

	@Override
	public void applyResult(LayoutGraph graph, Chain[] layers, DataMap dataMap) {
		// does nothing
	}

	@Override
	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	@Override
	public void doLayout(LayoutGraph graph) {
		owner.runLayout(graph);
	}

	@Override
	public Chain[] partitionLayers(LayoutGraph graph, NodeMap layers, int layerCnt) {
		delegate.assignLayers(context, graph, layers, layerCnt, inputs, outputs,
				ContextLayerer.graphOf(owner).dataProvider(Layerer.NODE_DATA_KEY),
				ContextLayerer.graphOf(owner).dataProvider(Layerer.EDGE_DATA_KEY),
				ContextLayerer.graphOf(owner).dataProvider(DataKeys.SOURCE_KEY),
				ContextLayerer.graphOf(owner).dataProvider(DataKeys.TARGET_KEY),
				ContextLayerer.graphOf(owner).dataProvider(DataKeys.SOURCE_GROUP_KEY),
				ContextLayerer.graphOf(owner).dataProvider(DataKeys.TARGET_GROUP_KEY)
				);
		// With layerCnt 3 this makes chains 0 to 2, each empty until filled below.
		Chain[] chains = new Chain[layerCnt];
		for (int i = 0; i < chains.length; i++)
			chains[i] = new Chain();

		for (NodeCursor nodes = graph.nodes();
						nodes.ok(); nodes.next()) {
			// A layer value outside 0 to layerCnt - 1 throws ArrayIndexOutOfBoundsException here.
			chains[layers.getInt(nodes.node())].add(nodes.node());
		}
		return chains;
	}

}
