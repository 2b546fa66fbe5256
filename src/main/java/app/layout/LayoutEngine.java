/*
 * Assigns integer levels to the nodes of a layout graph, then reshapes them by moving nodes toward
 * their neighbours until a level holding at least depth entries stops a node that has a shared
 * neighbour. Both entry paths hide group nodes in a Scratch and add a temporary dummy root wired
 * to every node without in-edges. After computing levels they remove the dummy, lower every level
 * by one and restore what was hidden. The single-pass path seeds levels from a greedy topological
 * placement, moves nodes up and then down, and finally renumbers levels to close gaps. The
 * multi-pass path seeds levels from a topological order and repeats an upward pass while the level
 * count keeps falling.
 */
package app.layout;

import app.algo.Cycles;
import app.algo.Flows;
import app.algo.Graphs;
import app.algo.Order;
import app.algo.Roots;
import app.graph.DepthMap;
import app.graph.Edge;
import app.graph.EdgeIter;
import app.graph.EdgeList;
import app.graph.EdgeWeights;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.ListEntry;
import app.graph.Node;
import app.graph.NodeIter;
import app.base.NodeList;
import app.graph.ObjMap;
import app.layout.LayoutGraph;
import app.layout.Props;
import app.layout.layering.spec.Arranger;
import app.layout.layering.spec.GroupingSupport;
import app.layout.layering.spec.LayoutContext;
import app.layout.layering.spec.LayoutOptions;
import app.layout.layering.spec.LayoutRunner;
import app.util.Factories;
import app.util.Scratch;
import app.util.Sorting;

import java.util.HashMap;
import java.util.Map;

public class LayoutEngine implements Layouter, Arranger {
	/**
	 * Chooses the path of computeLayout: true runs assignLevels once, false runs
	 * computeBestLayout.
	 */
	private boolean singlePass = true;
	/**
	 * Occupation threshold: a node stops moving only at a level whose count of nodes, crossing
	 * edges and rank spans is at least this value.
	 */
	int depth = 5;
	/**
	 * Read only by assignLevels, where true replaces the greedy placement by LeafCollector;
	 * computeLayoutPass ignores it.
	 */
	boolean cancelled = false;

	public boolean getSinglePass() {
		return singlePass;
	}

	public void setSinglePass(final boolean singlePass) {
		this.singlePass = singlePass;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(final int depth) {
		this.depth = depth;
	}

	/**
	 * Single-pass leveling; returns the number of non-empty levels after compaction, and hands the
	 * edge list only to LeafCollector.
	 */
	private int assignLevels(final LayoutGraph graph,
			final IntMap levels, final EdgeList edges) {
		// HIDE GROUP NODES //
		final GroupingSupport grouping = (GroupingSupport) graph
				.getDataProvider(GroupingSupport.PROVIDER_KEY).get(graph);
		// Group nodes stay hidden for the whole run so none of the counts below see them;
		// restoreAll at the end brings them back.
		final Scratch scratch = new Scratch(graph);

		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			final Node node = nit.node();
			if (grouping.isGroupNode(node))
				scratch.hideNode(node);
		}
		// After the next loop the dummy is the only node without in-edges, so the greedy placement
		// starts from it and gives it level 0.
		final Node dummy = graph.createNode();

		// ADD DUMMY EDGES TO NODES WITHOUT IN EDGES //
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			if (nit.node() != dummy && nit.node().inDegree() == 0)
				graph.createEdge(dummy, nit.node());
		}
		int maxLevel;

		// COMPUTE LEVELS OF NODES //
		if (!cancelled) {
			// Each placed node gets its own level in placement order, so levels run from 0 to the
			// node count minus one and nodeCount + 1 covers every index the occupation arrays
			// need.
			assignLayer(graph, levels, dummy);
			maxLevel = graph.nodeCount() + 1;
		} else {
			// The dummy's location is set before LeafCollector runs, and LeafCollector's result
			// becomes the level bound here.
			graph.setLocation(dummy, 0.0, -Double.MAX_VALUE);
			maxLevel = new LeafCollector().computeLayout(graph, levels, edges);
		}

		// HIGHEST LEVEL OF EACH NODE AND ITS DIRECT SUCCESSORS //
		final IntMap successorLevels = Factories.createIntMap(new int[graph.nodeCount()]);
		// propagateLevel stores for each node the highest level among itself and its direct
		// targets.
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next())
			propagateLevel(successorLevels, nit.node(), levels);

		// COUNT REACHABLE NODES //
		final IntMap reachableCount = Factories.createIntMap(new int[graph
				.nodeCount()]);
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			final Node node = nit.node();
			// Size of the set Graphs.collectReachable returns from this node with no depth limit;
			// the comparator uses it together with the levels to order nodes.
			reachableCount.setInt(node, Graphs.collectReachable(graph, new NodeList(
					node),
					Integer.MAX_VALUE).size());
		}

		// SORT NODES BEFORE MOVING THEM //
		final LayerSuccessorComparator order = new LayerSuccessorComparator(this, levels,
				reachableCount);
		// popNode takes nodes off this sorted list one at a time, so each node is processed once,
		// in comparator order.
		final NodeList sortedNodes = new NodeList(
				graph.getNodeArray());
		sortedNodes.sort(order);
		// Either provider may be null; then every non-dummy edge counts toward the levels it
		// crosses.
		ObjMap groups = graph.getDataProvider(Props.groupKey);
		ObjMap ranks = graph.getDataProvider(Props.rankKey);

		while (!sortedNodes.isEmpty()) {
			final Node node = sortedNodes.popNode();
			final int level = levels.getInt(node);

			// OCCUPATION OF EACH LEVEL BY NODES //
			final int[] levelOccupation = new int[maxLevel];
			for (NodeIter nit = graph.nodes(); nit.ok(); nit.next())
				levelOccupation[levels.getInt(nit.node())]++;

			// COUNT LEVELS CROSSED BY EDGES //
			for (EdgeIter eit = graph.edges(); eit.ok(); eit
					.next()) {
				final Edge e = eit.edge();
				final Node source = e.source();
				// Edges from the dummy never count. When both providers exist, an edge counts here
				// only if its group and rank differ; edges whose group equals their rank are
				// counted once per rank through collectSpans, and an edge with neither group nor
				// rank is counted by neither.
				if (source != dummy && (groups == null || ranks == null
						|| groups.get(e) != ranks.get(e)
						&& (groups.get(e) == null || !groups.get(e)
								.equals(ranks.get(e))))) {
					// Only levels strictly between the endpoints are crossed: an edge from level 1
					// to level 4 adds one to levels 2 and 3, and an edge between adjacent levels
					// adds nothing.
					final int min = Math.min(levels.getInt(e.source()),
							levels.getInt(e.target())) + 1;
					final int max = Math.max(
							levels.getInt(e.source()),
							levels.getInt(e.target())) - 1;
					for (int j = min; j <= max; j++)
						levelOccupation[j]++;
				}
			}

			// COUNT FOR IN SPANS OF RANK EDGES //
			final Map<Object, int[]> spans = new HashMap<>();
			// A fresh map per node, since spans depend on the current levels.
			collectSpans(graph, levels, spans);
			for (Map.Entry<Object, int[]> entry : spans.entrySet()) {
				final int[] span = entry.getValue();
				for (int j = span[0]; j <= span[1]; j++)
					levelOccupation[j]++;
			}

			final int d = getDepth();

			// HIGHEST LEVEL AMONG PREDECESSORS //
			int predecessorLevel = -1;
			// The node must keep a level greater than every source's level; with no in-edges the
			// bound is -1, so it may rise to level 0.
			for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge())
				predecessorLevel = Math.max(levels.getInt(edge.source()), predecessorLevel);

			// MOVE NODE UPWARDS WHILE LEVELS ARE FREE //
			for (int i = level - 1; i > predecessorLevel; i--) {
				final int occ = levelOccupation[i];
				// Because of the surrounding test, the inner occ < d is always false. The loop
				// stops only when the level holds at least d entries and the node's parent is
				// shared; below d entries a level is always taken.
				if (occ >= d && (occ < d || isParentShared(node,
						levels, dummy)))
					break;
				levels.setInt(node, i);
			}
		}

		// Second phase: nodes that have successors are pushed toward them under the same
		// occupation rule.
		moveNodesDownwards(graph, levels, maxLevel, dummy);

		// REMOVE DUMMY NODE AGAIN, SHIFTING LEVELS //
		if (dummy != null) {
			graph.removeNode(dummy);
			for (NodeIter nit = graph.nodes(); nit.ok(); nit
					.next()) {
				Node node = nit.node();
				levels.setInt(node,
						levels.getInt(node) - 1);
			}
		}

		// The same map is read and written; compaction closes the empty levels the moves left
		// behind.
		final int levelCount = compactLevels(graph, levels, levels);
		scratch.restoreAll();
		return levelCount;
	}

	/**
	 * For a node at level 2 with targets at 5 and 3 this stores 5; without out-edges it stores the
	 * node's own level.
	 */
	private void propagateLevel(final IntMap maxLevels, final Node node, final ObjMap levels) {
		int result = levels.getInt(node);
		for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge())
			result = Math.max(result, levels.getInt(edge.target()));
		maxLevels.setInt(node, result);
	}

	/**
	 * Tests whether the single parent of a node has more than one child at or
	 * below the node's level.
	 * 
	 * @return false if the node has not exactly one parent; true if the parent
	 *         is the dummy root or has more than one such child
	 */
	private boolean isParentShared(final Node node,
			final IntMap levels, final Node dummy) {
		// With several parents or none the node is never shared, so the upward move never stops
		// for it.
		if (node.inDegree() != 1)
			return false;

		final Node parent = node.firstInEdge().source();
		if (parent == dummy)
			return true;
		final int level = levels.getInt(node);
		// The node itself is one of the parent's targets at or past its level, so a single further
		// such child makes the parent shared.
		int children = 0;
		for (Edge edge = parent.firstOutEdge(); edge != null; edge = edge.nextOutEdge())
			if (levels.getInt(edge.target()) >= level)
				children++;
		return children > 1;
	}

	/**
	 * Tests whether the single child of a node has more than one parent at or
	 * above the node's level.
	 */
	private boolean isChildShared(final Node node, final IntMap levels, final Node dummy) {
		// A node with no out-edges or several is never shared, so the downward move never stops
		// for it.
		if (node.outDegree() != 1)
			return false;

		final Node child = node.firstOutEdge().target();

		if (child == dummy)
			return true;
		final int level = levels.getInt(node);
		// The node itself is one of the child's sources, so one more source whose level is at most
		// the node's makes the child shared.
		int parents = 0;
		for (Edge edge = child.firstInEdge(); edge != null; edge = edge.nextInEdge())
			if (levels.getInt(edge.source()) <= level)
				parents++;
		return parents > 1;
	}

	@Override
	public void setCancelled(final boolean value) {
		cancelled = value;
	}

	/**
	 * Edges from Graphs.findEdgesToRemove are removed from the graph outright; every remaining
	 * edge outside the set that Flows.selectEdges picks is hidden in the given Scratch so it can
	 * be restored later.
	 */
	private void hideUnselectedEdges(final LayoutGraph graph, final Scratch scratch) {
		final ObjMap groups = graph
				.getDataProvider(Props.groupKey);
		final EdgeList cycleEdges = Graphs
				.findEdgesToRemove(graph);

		// COUNT NODES PER GROUP //
		final Map<Object, Integer> groupSizes = new HashMap<>();
		for (NodeIter ni = graph.nodes(); ni.ok(); ni.next()) {
			final Node n = ni.node();
			if (groups != null) {
				Object g = groups.get(n);
				if (g != null) {
					Integer size = groupSizes.get(g);
					if (size != null)
						groupSizes.put(g, new Integer(size + 1));
					else
						groupSizes.put(g, new Integer(1));
				}
			}
		}

		// WEIGHT EDGES OF GROUPED NODES BY GROUP SIZE //
		final EdgeWeights weights = Factories.createEdgeWeights();
		for (NodeIter ni = graph.nodes(); ni.ok(); ni.next()) {
			final Node n = ni.node();
			if (groups != null) {
				Object g = groups.get(n);
				if (g != null) {
					final Integer size = groupSizes.get(g);
					for (EdgeIter ei = n.edges(); ei.ok(); ei
							.next())
						if (size != null)
							weights.setDouble(ei.edge(),
									1.0 / size.doubleValue());
						else
							weights.setDouble(ei.edge(),
									1.0);
				}
			}
		}
		// The selection is made before the removals below, so it may still hold removed edges.
		final EdgeList selected = Flows
				.selectEdges(graph, weights);
		while (!cycleEdges.isEmpty()) {
			final Edge e = cycleEdges.popEdge();
			graph.removeEdge(e);
		}

		// DROP SELECTED EDGES THAT ARE NO LONGER IN THE GRAPH //
		for (EdgeIter ei = selected.edges(); ei.ok(); ei.next())
			if (ei.edge().getGraph() == null)
				selected.removeAt(ei);

		// HIDE ALL EDGES THAT WERE NOT SELECTED //
		final EdgeList unselected = new EdgeList(
				graph.edges());
		unselected.removeAll(selected);

		scratch.hideEdges(unselected);
	}

	// Collects per rank the range of levels crossed by edges whose group and rank match
	private void collectSpans(final Graph graph,
			final ObjMap levels,
			final Map<Object, int[]> result) {
		final ObjMap groups = graph
				.getDataProvider(Props.groupKey);
		final ObjMap ranks = graph.getDataProvider(Props.rankKey);
		for (EdgeIter eit = graph.edges(); eit
				.ok(); eit.next()) {
			final Edge e = eit.edge();
			// Only edges with a non-null rank equal to their group take part; with either provider
			// missing the map stays empty.
			if (groups != null && ranks != null && ranks.get(e) != null
					&& ranks.get(e).equals(groups.get(e))) {
				final Object rank = ranks.get(e);
				int[] span;
				if ((span = result.get(rank)) == null) {
					// The MAX and MIN start values let the first edge set both bounds.
					result.put(rank, (span = new int[] {
							Integer.MAX_VALUE, Integer.MIN_VALUE }));
				}
				// Over all edges of one rank, a span runs from the lowest endpoint level plus one
				// to the highest minus one: edges at levels 2 to 5 and 4 to 7 give 3 to 6, and a
				// lone edge between adjacent levels gives an empty span.
				span[0] = Math.min(span[0], levels.getInt(e.source()) + 1);
				span[0] = Math.min(span[0],
						levels.getInt(e.target()) + 1);
				span[1] = Math.max(span[1], levels.getInt(e.source()) - 1);
				span[1] = Math.max(span[1],
						levels.getInt(e.target()) - 1);
			}
		}
	}

	/**
	 * Stores, for every node reachable from the root that Roots.findRoot returns, the subtree size
	 * computed by countDescendants.
	 */
	private static void assignIndices(final Graph graph,
			final IntMap componentIndices) {
		countDescendants(Roots.findRoot(graph),
				componentIndices);
	}

	/**
	 * Counts a node plus the counts of all its targets, so a node reached along two paths counts
	 * once per path: A→B, A→C, B→D, C→D store D=1, B=2, C=2, A=5. The recursion ends only if the
	 * graph is acyclic below the start node.
	 */
	private static int countDescendants(final Node node,
			final IntMap componentIndices) {
		int count = 1;
		for (Edge edge = node.firstOutEdge(); edge != null; edge = edge
				.nextOutEdge())
			count += countDescendants(edge.target(),
					componentIndices);
		componentIndices.setInt(node, count);
		return count;
	}

	private static void buildCompactGraph(
			final Graph graph,
			final IntMap componentIndices) {
		final Graph compactGraph = new Graph();
		final IntMap compactNodes = graph.createNodeMap();
		final IntMap compactNodeLookup = compactGraph
				.createNodeMap();
		for (NodeIter ni = graph.nodes(); ni.ok(); ni.next()) {
			final Node node = ni.node();
			final Node compactNode = compactGraph.createNode();
			compactNodes.set(node, compactNode);
			compactNodeLookup.set(node, compactNode);
		}
		for (EdgeIter ei = graph.edges(); ei.ok(); ei.next()) {
			final Edge e = ei.edge();
			compactGraph.createEdge((Node) compactNodes
					.get(e.source()), (Node) compactNodes.get(e
					.target()));
		}
		Cycles.breakCycles(compactGraph);
		final IntMap markedBy = compactGraph
				.createNodeMap();
		for (NodeIter ni = compactGraph.nodes(); ni.ok(); ni
				.next())
			markedBy.setInt(ni.node(), -1);
		NodeIter ni = compactGraph.nodes();
		while (ni.ok()) {
			Node node = ni.node();
			int mark = node.index();
			int count = node.outDegree();
			for (Edge out = node.firstOutEdge(); out != null; out = out
					.nextOutEdge())
				markedBy.setInt(out.target(),
						node.index());
			for (Edge out = node.firstOutEdge(); out != null; out = out
					.nextOutEdge()) {
				for (Edge in = node.firstInEdge(); in != null; in = out.nextInEdge()) {
					final Node opposite = in.source();
					if (markedBy.getInt(opposite) != mark) {
						markedBy.setInt(opposite, mark);
						count++;
					}
				}
			}
			componentIndices.setInt(
					compactNodeLookup.get(node), count);
			ni.next();
		}

	}

	/**
	 * Cost of placing a ready node in assignLayer: the unmarked nodes reached downward from it and
	 * its grouped siblings, plus one for each placed or newly reached node and for each ancestor
	 * the upward walks add.
	 */
	int countNewNodes(final Graph graph,
			final Node node, final boolean[] permanentMask) {
		int count = 0;
		boolean[] temporaryMask = new boolean[graph.nodeCount()];
		// The temporary mask is shared, so each sibling adds only nodes not already reached from
		// an earlier one.
		for (NodeIter ni = collectSiblings(graph, node,
				permanentMask).nodes(); ni.ok(); ni
				.next())
			count += markReachable(ni.node(),
					temporaryMask);
		// Placed nodes join the temporary mask so the upward walks below start from them too.
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			final Node current = nit.node();
			if (permanentMask[current.index()])
				temporaryMask[current.index()] = true;
		}

		// UNION OF PLACED AND NEWLY REACHED NODES //
		final boolean[] permanentWorkingSet = new boolean[graph.nodeCount()];
		for (int i = 0; i < temporaryMask.length; i++) {
			permanentWorkingSet[i] = permanentMask[i] || temporaryMask[i];
		}
		final boolean[] growMask = new boolean[graph.nodeCount()];

		for (final NodeIter nit = graph.nodes(); nit.ok(); nit
				.next()) {
			final Node current = nit.node();
			if (temporaryMask[current.index()]) {
				// Each call counts its start node plus the ancestors it newly reaches, which are
				// then merged into the working set.
				count += markReachableAbove(current, permanentWorkingSet, growMask);
				// combine
				for (int i = 0; i < growMask.length; i++)
					permanentWorkingSet[i] = permanentWorkingSet[i] || growMask[i];
			}
		}
		return count;
	}

	// Collects the node and its unplaced siblings that share its single parent and group
	private NodeList collectSiblings(
			final Graph graph, final Node node,
			final boolean[] permanentMask) {
		NodeList siblings = new NodeList(
				node);
		ObjMap groups = graph
				.getDataProvider(Props.groupKey);
		// Without a group provider, or with other than exactly one in-edge, only the node itself
		// is returned.
		if (groups != null && node.inDegree() == 1)
		{
			Edge in = node.firstInEdge();
			Object group = groups.get(in);
			Node parent = in.source();
			for (Edge out = parent.firstOutEdge(); out != null; out = out
					.nextOutEdge()) {
				// Groups are compared by reference, and siblings already placed are left out.
				if (out != in && groups.get(out) == group
						&& permanentMask[out.target().index()] == false)
					siblings.add(out.target());
			}
		}
		return siblings;

	}

	/**
	 * Depth-first walk along out-edges; returns how many nodes it newly marked, counting the start
	 * node if it was unmarked.
	 */
	private int markReachable(Node node, boolean[] marked) {
		int result = 0;
		if (!marked[node.index()]) {
			result++;
			marked[node.index()] = true;
		}
		for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
			Node target = edge.target();
			if (!marked[target.index()]) {
				result += markReachable(target, marked);
			}
		}
		return result;
	}

	// Counts the nodes newly marked while walking upwards through nodes outside the permanent mask
	private int markReachableAbove(final Node node,
			final boolean[] permanentMask,
			final boolean[] temporaryMask) {
		int result = 0;
		if (!temporaryMask[node.index()]) {
			result++;
			temporaryMask[node.index()] = true;
		}
		// Follows in-edges only and never enters nodes in the first mask, so the walk halts at
		// placed nodes; the start node is marked even if that mask holds it.
		for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
			final Node source = edge.source();
			if (!permanentMask[source.index()] && !temporaryMask[source.index()])
				result += markReachableAbove(source, permanentMask, temporaryMask);
		}
		return result;
	}

	/**
	 * Greedy topological placement: a node becomes ready once all its sources are placed, and each
	 * round puts the cheapest ready node on the next level, so all levels are distinct and follow
	 * placement order.
	 */
	private void assignLayer(final Graph graph,
			final IntMap levels, Node dummy) {
		final int[] degrees = new int[graph.nodeCapacity()];
		final NodeList readyList = new NodeList();
		final boolean[] permanentMask = new boolean[graph.nodeCount()];
		int currentLevel = 0;
		for (NodeIter ni = graph.nodes(); ni.ok(); ni.next()) {
			Node node = ni.node();
			// The remaining in-degree is kept per node index; nodes starting at zero are ready at
			// once.
			if ((degrees[node.index()] = node.inDegree()) == 0)
				readyList.add(node);
		}

		// PLACE THE READY NODE THAT ADDS THE FEWEST NEW NODES //
		while (!readyList.isEmpty()) {
			ListEntry bestEntry = null;
			int bestCount = Integer.MAX_VALUE;
			for (ListEntry le = readyList.firstCell(); le != null; le = le.next()) {
				Node currentNode = (Node) le.value();
				int cost = countNewNodes(graph, currentNode,
						permanentMask);
				boolean blockingAbove = isBlockingAbove(graph, currentNode,
						permanentMask, dummy);
				// A ready node lying upstream of an unplaced target of some placed node has its
				// cost lowered by the node count, favouring it over nodes that do not block.
				if (blockingAbove)
					cost -= graph.nodeCount();
				// The strict comparison keeps the first ready node in list order on ties.
				if (cost < bestCount) {
					bestCount = cost;
					bestEntry = le;
				}
			}

			final Node best = (Node) bestEntry.value();
			readyList.removeCell(bestEntry);

			// Each target's remaining in-degree drops by one and the target becomes ready at zero;
			// nodes on a cycle never reach zero and get no level here.
			for (Edge edge = best.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
				final int index = edge.target().index();
				if ((degrees[index] = degrees[index] - 1) == 0)
					readyList.add(edge.target());
			}
			permanentMask[best.index()] = true;
			// The n-th placed node, counting from 0, gets level n.
			levels.setInt(best, currentLevel++);
		}
	}

	/**
	 * True when the node is reached by the upward walk, through unplaced nodes, from an unplaced
	 * target of some placed node, the target included; edges from the dummy are skipped.
	 */
	private boolean isBlockingAbove(final Graph graph,
			final Node node, final boolean[] permanentMask,
			final Node dummy) {
		for (EdgeIter ei = graph.edges(); ei.ok(); ei.next()) {
			final Edge e = ei.edge();
			if (e.source() == dummy)
				continue;
			if (permanentMask[e.source().index()] && !permanentMask[e.target().index()]) {
				final Node blocking = e.target();
				// A fresh mask for each such edge keeps the walks independent, at the cost of
				// repeated work.
				final boolean[] mask = new boolean[graph.nodeCount()];
				markReachableAbove(blocking, permanentMask, mask);
				if (mask[node.index()])
					return true;
			}
		}
		return false;
	}

	/**
	 * Downward counterpart of the upward move: nodes are taken in PriorityComparator order, and
	 * each is pushed to higher levels while staying below its lowest target.
	 */
	private void moveNodesDownwards(final Graph graph,
			final IntMap levels, final int maxLevel,
			final Node dummy) {
		final PriorityComparator order = new PriorityComparator(levels);
		final NodeList nodes = new NodeList(
				graph.getNodeArray());
		nodes.sort(order);
		final ObjMap groups = graph
				.getDataProvider(Props.groupKey);
		final ObjMap ranks = graph.getDataProvider(Props.rankKey);

		while (!nodes.isEmpty()) {
			final Node node = nodes.popNode();
			final int level = levels.getInt(node);

			// FIND FREE LEVEL THAT CAN CONTAIN NODE //
			int levelOccupation[] = new int[maxLevel];

			for (NodeIter it = graph.nodes(); it.ok(); it.next())
				levelOccupation[levels.getInt(it.node())]++;
			for (EdgeIter it = graph.edges(); it.ok(); it.next()) {
				final Edge e = it.edge();
				final Node source = e.source();
				// The following if is the body of this one, so edges from the dummy are skipped as
				// in assignLevels.
				if (source != dummy)

				if (groups == null || ranks == null
						|| groups.get(e) != ranks.get(e)
						&& (groups.get(e) == null || !groups.get(e)
								.equals(ranks.get(e)))) {
							final int min = Math.min(levels.getInt(e.source()),
									levels.getInt(e.target())) + 1;
							final int max = Math.max(
									levels.getInt(e.source()),
									levels.getInt(e.target())) - 1;
							for (int j = min; j <= max; j++)
								levelOccupation[j]++;
						}
			}

			final Map<Object, int[]> spans = new HashMap<>();
			collectSpans(graph, levels, spans);
			for (Map.Entry<Object, int[]> entry : spans.entrySet()) {
				final int[] span = entry.getValue();
				for (int j = span[0]; j <= span[1]; j++) {
					levelOccupation[j]++;
			      }
			}

			final int d = getDepth();

			// LOWEST LEVEL AMONG SUCCESSORS //
			int successorLevel = Integer.MAX_VALUE;
			for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge())
				successorLevel = Math.min(levels.getInt(edge.target()), successorLevel);

			// MOVE NODE DOWNWARDS WHILE LEVELS ARE FREE //
			if (successorLevel < Integer.MAX_VALUE) {
				// Example: a node at level 2 with targets at 6 and 9 may take levels 3, 4 and 5,
				// keeping the last one taken before a stop.
				for (int low = level + 1; low < successorLevel; low++) {
					int occ = levelOccupation[low];
					// As in the upward pass, this stops only on a level holding at least d entries
					// while the node's child is shared.
					if (occ >= d && (occ < d
							|| isChildShared(node, levels, dummy)))
						break;
					levels.setInt(node, low);
				}
			}
		}
	}

	// Renumbers the levels so that empty levels are removed; returns the number of levels
	private int compactLevels(final Graph graph,
			final ObjMap levels, final DepthMap newLevels) {

		if (graph.isEmpty())
			return 0;
		
		final Node[] nodes = graph.getNodeArray();
		// Sorting by level lets a single scan measure each gap between consecutive used levels.
		Sorting.sort(nodes, Sorting.createNodeComparator(levels));

		int floor = levels.getInt(nodes[0]);
		int previous = floor;
		// Starting the offset at the lowest level shifts that level to 0, so levels 3 and 4 become
		// 0 and 1.
		int gap = floor;
		for (int i = 0; i < nodes.length; i++) {
			int current = levels.getInt(nodes[i]);
			// Example: levels 0, 0, 2, 5 become 0, 0, 1, 2. The gap grows by 1 at level 2 and by 2
			// at level 5, and the result is 5 - 3 + 1 = 3.
			if (current - previous > 1)
				gap += current - previous - 1;
			newLevels.setInt(nodes[i],
					current - gap);
			previous = current;
		}
		// previous holds the highest old level, so this is the highest new level plus one.
		return previous - gap + 1;
	}

	@Override
	public int computeLayout(final LayoutGraph graph,
			final IntMap levels,
			final EdgeList edges) {
		if (singlePass)
			return assignLevels(graph, levels, edges);
		return computeBestLayout(graph, levels, edges);
	}

	// Repeats the upward pass as long as it reduces the number of levels
	private int computeBestLayout(final LayoutGraph graph,
			final IntMap levels,
			EdgeList edges) {
		// The first pass seeds levels from a topological order; later passes start from the levels
		// the previous pass left.
		int result = computeLayoutPass(graph, levels, edges, false);
		int tentative = computeLayoutPass(graph, levels, edges, true);
		// Stops at the first pass that does not lower the count and returns that pass's count,
		// which matches the levels now in the map: counts 7, 6, 6 run three passes and return 6,
		// and counts 7, 8 return 8.
		while (result > tentative) {
			result = tentative;
			tentative = computeLayoutPass(graph, levels, edges, true);
		}
		return tentative;
	}

	/**
	 * One upward pass; returns one more than the highest level left, without closing empty levels,
	 * so levels 0 and 2 give 3.
	 */
	public int computeLayoutPass(final LayoutGraph graph,
			final IntMap levels,
			final EdgeList edges,
			final boolean fromCurrentLevels) {
		int maxLevel = 0;

		// HIDE GROUP NODES //
		final GroupingSupport grouping = (GroupingSupport) graph
				.getDataProvider(GroupingSupport.PROVIDER_KEY).get(graph);
		final Scratch scratch = new Scratch(graph);

		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			final Node node = nit.node();
			if (grouping.isGroupNode(node))
				scratch.hideNode(node);
		}

		// ADD DUMMY EDGES TO NODES WITHOUT IN EDGES //
		final EdgeWeights dummyEdges = Factories.createEdgeWeights();
		final Node dummy = graph.createNode();
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
			if (nit.node() != dummy && nit.node().inDegree() == 0) {
				dummyEdges.setBool(graph.createEdge(dummy, nit.node()),
						true);
			}
		}
		// From here until restoreEdges only the selected edges are visible, so the subtree sizes
		// are counted over them.
		hideUnselectedEdges(graph, scratch);

		final IntMap componentIndices = Factories
				.createIntMap(new int[graph.nodeCount()]);
		assignIndices(graph, componentIndices);
		// Edges are sorted with a comparator built from the subtree sizes; the hidden edges then
		// return so the level work below sees them.
		graph.sortEdges(null, Sorting.createEdgeComparator(componentIndices));
		scratch.restoreEdges();

		// INITIAL LEVELS //
		IntMap successorLevels;
		if (!fromCurrentLevels) {
			final NodeList sorted = Order
					.topologicalOrder(graph);
			sorted.reverse();
			// Each node gets a distinct level equal to its position in the reversed order, and
			// maxLevel ends as the node count.
			for (NodeIter it = sorted.nodes(); it
					.ok(); it.next(), maxLevel++) {
				final Node node = it.node();
				levels.setInt(node, maxLevel);
			}
		} else {
			// The dummy gets -1 so the shift below puts it at 0, while every other node moves up
			// by one, undoing the subtraction the previous pass made after removing its dummy.
			levels.setInt(dummy, -1);
			maxLevel = 0;
			for (NodeIter nit = graph.nodes(); nit.ok(); nit.next()) {
				final Node node = nit.node();
				levels.setInt(node,
						levels.getInt(node) + 1);
				maxLevel = Math.max(maxLevel, levels.getInt(node));
			}
			// One past the highest level, the size needed to index the occupation array by any
			// level.
			maxLevel++;
		}
		successorLevels = Factories
				.createIntMap(new int[graph.nodeCount()]);
		for (NodeIter nit = graph.nodes(); nit.ok(); nit.next())
			propagateLevel(successorLevels, nit.node(), levels);

		LayerSubtreeComparator order = new LayerSubtreeComparator(this, levels,
				componentIndices);

		final NodeList sortedNodes = new NodeList(
				graph.getNodeArray());
		sortedNodes.sort(order);
		ObjMap groups = graph
				.getDataProvider(Props.groupKey);
		ObjMap ranks = graph.getDataProvider(Props.rankKey);
		while (!sortedNodes.isEmpty()) {
			final Node node = sortedNodes.popNode();
			final int level = levels.getInt(node);
			final int[] levelOccupation = new int[maxLevel];
			for (NodeIter it = graph.nodes(); it.ok(); it.next())
				levelOccupation[levels.getInt(it.node())]++;

			for (EdgeIter it = graph.edges(); it.ok(); it
					.next()) {
				final Edge e = it.edge();
				final Node source = e.source();
				// The next if is the body of this one, so dummy edges are skipped here as well.
				if (source != dummy)

					if (groups == null || ranks == null
							|| groups.get(e) != ranks
									.get(e)
							&& (groups.get(e) == null || !groups
									.get(e)
									.equals(ranks.get(e)))) {
						final int min = Math.min(levels.getInt(e.source()),
								levels.getInt(e.target())) + 1;
						final int max = Math.max(
								levels.getInt(e.source()),
								levels.getInt(e.target())) - 1;
						for (int j = min; j <= max; j++)
							levelOccupation[j]++;
					}
			}

			final Map<Object, int[]> spans = new HashMap<>();
			collectSpans(graph, levels, spans);
			for (Map.Entry<Object, int[]> entry : spans.entrySet()) {
				final int[] span = entry.getValue();
				for (int j = span[0]; j <= span[1]; j++) {
					levelOccupation[j]++;
			      }
			}

			final int d = getDepth();

			// HIGHEST LEVEL AMONG PREDECESSORS //
			int predecessorLevel = -1;
			for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge())
				predecessorLevel = Math.max(levels.getInt(edge.source()), predecessorLevel);

			// MOVE NODE UPWARDS WHILE LEVELS ARE FREE //
			for (int putLevel = level - 1; putLevel > predecessorLevel; putLevel--) {
				final int occ = levelOccupation[putLevel];
				// Same stopping rule as in assignLevels: only a level with at least d entries and
				// a node whose parent is shared halts the rise.
				if (occ >= d && (occ < d
						|| isParentShared(node, levels, dummy)))
					break;
				levels.setInt(node, putLevel);
			}
		}

		// REMOVE DUMMY NODE AGAIN, SHIFTING LEVELS //
		maxLevel = 0;
		if (dummy != null) {
			graph.removeNode(dummy);
			for (NodeIter ni = graph.nodes(); ni.ok(); ni
					.next())
				levels.setInt(ni.node(),
						levels.getInt(ni.node()) - 1);
		}
		scratch.restoreAll();
		for (NodeIter ni = graph.nodes(); ni.ok(); ni.next())
			maxLevel = Math.max(maxLevel, levels.getInt(ni.node()));
		return 1 + maxLevel;
	}

	/**
	 * True when at least minCount nodes sit on the given level; with minCount 0 it is always true.
	 */
	private boolean hasEnoughLevel(final Graph graph,
			final ObjMap levels, final int level,
			final int minCount) {
		int count = 0;
		NodeIter ni = graph.nodes();
		while (ni.ok()) {
			if (levels.getInt(ni.node()) == level)
				count++;
			ni.next();
		}
		return count >= minCount;
	}

	/**
	 * Hands this engine to a LayoutRunner, which runs it with the given context and options.
	 */
	public void runWith(LayoutGraph graph, LayoutContext ctx, LayoutOptions options) {
		new LayoutRunner(this).run(graph, ctx, options);
	}
}
