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
	public int solve(LayoutGraph graph, NodeDataMap map, EdgeList trueEdges) {
		// Inputs and outputs stay hidden while the components are counted and the strategy runs,
		// so both see only the remaining nodes.
		GraphHider placedNodes = new GraphHider(graph);
		boolean inputs = false;
		boolean outputs = false;
		if (this.inputs != null && this.inputs.size() > 0)
			for (ListCell it = this.inputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					map.setInt((Node) it.getInfo(), 0);
					placedNodes.hide((Node) it.getInfo());
					inputs = true;
				}
		if (this.outputs != null && this.outputs.size() > 0)
			for (ListCell it = this.outputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					placedNodes.hide((Node) it.getInfo());
					outputs = true;
				}
		// Number of extra layers, 0 to 2, added around the strategy's own layers.
		int preference = (inputs ? 1 : 0) + (outputs ? 1 : 0);
		int marker=0;
		if ((strategy instanceof TreePlacer))
			marker = 1;
		else marker=  Connectivity.connectedComponents(graph, owner.componentIds);

		// Each component is solved alone, with the others hidden, into the same map. The layer
		// count is the largest of their results.
		if (marker > 1) {
			int max=0;
			GraphHider lastUsed = new GraphHider(graph);
			for (int o = marker - 1; o >= 0; --o) {
				for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
					Node n = it.node();
					int c = owner.componentIds.getInt(n);
					if (c != o)
						lastUsed.hide(n);
				}
				max = Math.max(max, strategy.solve(graph, map, trueEdges));
				lastUsed.unhideAll();
			}
			marker = max;
		} else {
			marker = strategy.solve(graph, map, trueEdges);
		}
		if (inputs) {
			// Shifts every strategy-placed node one layer down to free layer 0. Inputs and outputs
			// are still hidden here, so they are not shifted.
			for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
				int j = map.getInt(it.node()) + 1;
				map.setInt(it.node(), j);
			}
		}
		placedNodes.unhideAll();
		if (inputs) {
			for (ListCell it = this.inputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo()))
					map.setInt((Node) it.getInfo(), 0);
		}
		if (outputs)
			for (ListCell it = this.outputs.firstCell(); it != null; it = it.succ())
				if (graph.contains((Node) it.getInfo())) {
					// Last layer. With 3 strategy layers plus inputs and outputs: inputs at 0,
					// strategy at 1 to 3, outputs at 4, and 5 is returned. A node in both chains
					// ends up here, because outputs are written last.
					map.setInt((Node) it.getInfo(), marker + preference - 1);
				}
		return marker + preference;
	}

	@Override
	public Chain[] partitionLayers(LayoutGraph graph, NodeDataMap map, int phase) {
		return provider.partitionLayers(graph, map, phase);
	}

	@Override
	public void applyResult(LayoutGraph graph, Chain[] pts, NodeValueMap map) {
		spec.applyResult(graph, pts, map);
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
	public void setZoom(double cornerRadius) {
		spec.setZoom(cornerRadius);
	}

	@Override
	public void setOffset(double directionalStrength) {
		spec.setOffset(directionalStrength);
	}
}
