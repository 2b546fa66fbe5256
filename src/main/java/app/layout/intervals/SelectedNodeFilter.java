/*
 * Edge filter that passes an edge when its source or its target is selected in the map. With no
 * map given, every edge passes.
 */
package app.layout.intervals;

import app.graph.Edge;
import app.graph.NodeValueMap;
import app.util.ValueProviderAdapter;

class SelectedNodeFilter extends ValueProviderAdapter
{
	private final NodeValueMap selectedNodes;
	private final NodeLayout layout;
	
	SelectedNodeFilter(NodeLayout layout, NodeValueMap selectedNodes)
	{
		this.layout = layout;
		this.selectedNodes = selectedNodes;
	}
	
	public boolean getBool(Object key)
	{
		// Keys must be edges, or the cast fails.
		final Edge e = (Edge)key;
		if (selectedNodes == null)
			return true;
		
		return selectedNodes.getBool(e.source()) || selectedNodes.getBool(e.target());
	}
}
