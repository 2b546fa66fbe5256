/*
 * Layers a graph with a wrapped LayoutStrategy while pinning two node chains: nodes of inputs go
 * on the first layer and nodes of outputs on the last. solve hides both chains and lets the
 * strategy layer the rest, either in one call or once per connected component. It then shifts the
 * result down one layer when inputs exist and places the outputs after it. Component ids are read
 * from the owner's componentIds map, which the component search fills. The other calls pass
 * straight to provider or spec.
 */
package app.layout;

import app.algo.Connectivity;
import app.layout.LayoutGraph;
import app.base.Chain;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeDataMap;
import app.graph.NodeValueMap;
import app.util.GraphHider;

/**
 * Wraps a layering strategy: input nodes are put on the first layer, output nodes
 * on the last one, and every component is layered on its own unless the strategy
 * is a {@link TreePlacer}. The remaining calls are delegated.
 */
class ChainSolver implements LayoutStrategy, SequenceProvider, ResultSpec {
	/**
	 * The constructor leaves strategy, provider and spec unset, so the caller must set them before
	 * solve or any delegated call.
	 */
	LayoutStrategy strategy;
	SequenceProvider provider;
	ResultSpec spec;
	Chain inputs;
	Chain outputs;
	private final ContextLayerer owner;

	ChainSolver(ContextLayerer owner) {
		this.owner = owner;
	}

	void setInputs(Chain inputs) {
		this.inputs = inputs;
	}

	void setOutputs(Chain outputs) {
		this.outputs = outputs;
	}

	@Override
	public int solve(LayoutGraph graph, NodeDataMap layers, EdgeList reversed) {
		// The pinned nodes stay hidden through the layering and the shift, so neither the strategy
		// nor the component search sees them.
		GraphHider inputOutputHider = new GraphHider(graph);
		boolean hasInputs = false;
		boolean hasOutputs = false;
		if (this.inputs != null && this.inputs.size() > 0)
			for (ListCell it = this.inputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					layers.setInt((Node) it.getInfo(), 0);
					inputOutputHider.hide((Node) it.getInfo());
					hasInputs = true;
				}
		if (this.outputs != null && this.outputs.size() > 0)
			for (ListCell it = this.outputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					inputOutputHider.hide((Node) it.getInfo());
					hasOutputs = true;
				}
		// This adds one extra layer for each pinned group that has a node in the graph.
		int extraLayers = (hasInputs ? 1 : 0) + (hasOutputs ? 1 : 0);
		int count=0;
		if ((strategy instanceof TreePlacer))
			count = 1;
		else count=  Connectivity.connectedComponents(graph, owner.componentIds);

		// Each component is layered alone with every other node hidden, and the count kept is the
		// largest one returned, not their sum.
		if (count > 1) {
			int max=0;
			GraphHider componentHider = new GraphHider(graph);
			for (int component = count - 1; component >= 0; --component) {
				for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
					Node n = it.node();
					int c = owner.componentIds.getInt(n);
					if (c != component)
						componentHider.hide(n);
				}
				max = Math.max(max, strategy.solve(graph, layers, reversed));
				componentHider.unhideAll();
			}
			count = max;
		} else {
			count = strategy.solve(graph, layers, reversed);
		}
		// Only visible nodes shift, which frees layer 0 for the inputs.
		if (hasInputs) {
			for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
				layers.setInt(it.node(), layers.getInt(it.node()) + 1);
			}
		}
		inputOutputHider.unhideAll();
		if (hasInputs) {
			for (ListCell it = this.inputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo()))
					layers.setInt((Node) it.getInfo(), 0);
		}
		// With inputs, outputs and a strategy count of 3, outputs get layer 3 + 2 - 1 = 4 and
		// solve returns 5. A node in both chains ends on the output layer because this loop runs
		// last.
		if (hasOutputs)
			for (ListCell it = this.outputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					layers.setInt((Node) it.getInfo(), count + extraLayers - 1);
				}
		return count + extraLayers;
	}

	@Override
	public Chain[] partitionLayers(LayoutGraph graph, NodeDataMap layers, int layerCnt) {
		return provider.partitionLayers(graph, layers, layerCnt);
	}

	@Override
	public void applyResult(LayoutGraph graph, Chain[] layers, NodeValueMap map) {
		spec.applyResult(graph, layers, map);
	}

	@Override
	public void setState(NodeDataMap map) {
		spec.setState(map);
	}

	@Override
	public void setAngle(double angle) {
		spec.setAngle(angle);
	}

	@Override
	public void setWeight(double weight) {
		spec.setWeight(weight);
	}

	@Override
	public void setZoom(double zoom) {
		spec.setZoom(zoom);
	}

	@Override
	public void setOffset(double offset) {
		spec.setOffset(offset);
	}
}
