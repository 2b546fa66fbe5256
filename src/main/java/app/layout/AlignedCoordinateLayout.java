package app.layout;

import app.base.Chain;
import app.base.Chains;
import app.base.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;
import app.base.NodeCursor;
import app.base.NodeMap;
import app.geom.Point;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Assigns the horizontal coordinates of a layered drawing. Four alignments of the nodes
 * into vertical blocks are computed and compacted, and the results are balanced.
 */
public class AlignedCoordinateLayout extends AbstractLayout {

	// position of each node within its layer
	private int[] order;

	// left neighbor of each node within its layer, -1 for the first node
	private int[] leftNeighbor;
	
	// right neighbor of each node within its layer, -1 for the last node
	private int[] rightNeighbor;

	// edges marked as conflicts
	private boolean[] markedEdges;

	// block information
	private int[] blockRoot;
	/**
	 * A block is linked top to bottom, and its last member points back to the root, so a one-node
	 * block points to itself.
	 */
	private int[] blockNext; // closed cycle
	private int[] blockClass;
	
	// coordinates of the four alignments
	private double[][] coordinates;

	// minimal shift of each class, needed for horizontal compaction
	private double[] shiftMin;
	/**
	 * Marks classes and blocks already walked by propagateShift, so a block is walked only once.
	 */
	private boolean[] visited;

	// end point offsets of the aligned edges
	private double[] spacingLeft;
	private double[] spacingRight;

	// width of each node and its distance to the right neighbor
	private double[] nodeWidth;
	private double[] separation;

	/**
	 * Four passes cover the four combinations of mirrored layers (mirrorLayers) and reversed edges
	 * (reverseEdges). Each helper runs four and two times, so layer order and edge direction
	 * end up as they started.
	 */
	@Override
	protected void applyLayout(app.base.NodeList[] spans, app.base.DataProvider dataMap) { Chain[] chains = Chains.of(spans);
		LayoutGraph graph = this.graph;
		// 0 preprocessing
		computeSpans(graph, chains);
		initArrays(graph, chains);
		// 1 step, mark conflict edges
		markConflicts(chains, Maps.fromArray(markedEdges), pinned, order);
		// 2 alignment
		initBlocks(graph, coordinates[0]);
		computeSeparations(graph, chains);
		compactBlocks(graph, coordinates[0], chains);
		// The next pass runs on horizontally mirrored layers, so its result must be negated
		// afterwards.
		mirrorLayers(chains);
		initBlocks(graph, coordinates[1]);
		computeSeparations(graph, chains);
		compactBlocks(graph, coordinates[1], chains);
		mirrorLayers(chains);
		// Turns coordinates found on mirrored layers back into the original orientation;
		// coordinates[0] and [2] were computed unmirrored.
		negate(coordinates[1]);
   		// Flips edge direction so the last two passes align toward the other vertical side.
   		reverseEdges(chains);
		initBlocks(graph, coordinates[2]);
		computeSeparations(graph, chains);
		compactBlocks(graph, coordinates[2], chains);
		mirrorLayers(chains);
		initBlocks(graph, coordinates[3]);
		computeSeparations(graph, chains);
		compactBlocks(graph, coordinates[3], chains);
		mirrorLayers(chains);
		negate(coordinates[3]);
		reverseEdges(chains);
		// 3. balancing
		balanceCoordinates(graph);
	}

	// negates all shifts
	void negate(final double[] coords) {
		for (int i = 0; i < coords.length; i++) {
			coords[i] = -coords[i];
		}
	}

	// reverses the layers, updates the neighbor information and mirrors the edge end points
	void mirrorLayers(Chain[] chains) {
		for (int i = 0; i < chains.length; i++) {
			chains[i].reverse();
		}
		
		for (int i = 0; i < chains.length; i++) {
			int position = 0;
			Node previous = null;
			NodeCursor nodes = chains[i].nodes();
			while (nodes.ok()) {
				Node current = nodes.node();
				int currIndex = current.index();
				order[currIndex] = position++;
				leftNeighbor[currIndex] = previous != null ? previous.index() : -1;
				rightNeighbor[currIndex] = -1;
				if (previous != null) {
					rightNeighbor[previous.index()] = currIndex;
					// Before the reversal, current was left of previous and held the gap
					// between them. It is read here before the next step overwrites it, so the gap
					// moves to the new left node.
					separation[previous.index()] = separation[currIndex];
				}
				previous = current;
				
				// reorder the in-edges and the out-edges of the node
				int indegree = current.inDegree();
				// The loop runs indegree - 1 times, so a node with one edge is left unchanged. The
				// edge lists are reordered to match the reversed layer, which the median search in
				// computeSeparations relies on.
				if (indegree > 1) {
					for (Edge edge = current.firstInEdge(),
								last = current.lastInEdge(); indegree > 1; indegree--) {
						Edge moved = edge;
						// Advances before changeEdge moves the edge, so the walk does not follow
						// the moved edge's new links.
						edge = edge.nextInEdge();
						graph.changeEdge(moved, moved.nextOutEdge(), last, Graph.BEFORE, Graph.AFTER);
					}
				}
				
				int outdegree = current.outDegree();
				if (outdegree > 1) {
					for (Edge edge = current.firstOutEdge(),
								last = current.lastOutEdge(); outdegree > 1; outdegree--) {
						Edge moved = edge;
						edge = edge.nextOutEdge();
						graph.changeEdge(moved, last, moved.nextInEdge(), Graph.AFTER, Graph.BEFORE);
					}
				}
				nodes.next();
			}
		}

		// mirror the edge end points
		EdgeCursor ec = graph.edges();
		while (ec.ok()) {
			Edge e = ec.edge();
			Point p = this.graph.sourcePoint(e);
			// Port offsets are mirrored with the layers; y is kept.
			this.graph.setSourcePointRelative(e, new Point(-p.x(), p.y()));
			p = this.graph.targetPoint(e);
			this.graph.setTargetPointRelative(e, new Point(-p.x(), p.y()));
			ec.next();
		}
	}

	protected void initArrays(Graph graph, Chain[] chains) {
		int n = graph.nodeCount();
		int m = graph.edgeCount();

		order = new int[n];
		leftNeighbor = new int[n];
		rightNeighbor = new int[n];
		
		blockRoot = new int[n];
		blockNext = new int[n];
		blockClass = new int[n];
		
		nodeWidth = new double[n];
		separation = new double[n];
		coordinates = new double[4][n];
		shiftMin = new double[n];
		spacingLeft = new double[n];
		spacingRight = new double[n];
		visited = new boolean[n];
		// Indexed by edge index, so edge indices must lie in [0, edgeCount).
		this.markedEdges = new boolean[m];
		
		for (int i = 0; i < chains.length; i++) {
			int position = 0;
			Node previous = null;
			NodeCursor nodes = chains[i].nodes();
			while (nodes.ok()) {
				Node current = nodes.node();
				int currIndex = current.index();
				order[currIndex] = position++;
				leftNeighbor[currIndex] = previous != null ? previous.index() : -1;
				rightNeighbor[currIndex] = -1;
				if (previous != null) {
					rightNeighbor[previous.index()] = currIndex;
					// Gap to the right neighbor; the last node of a layer keeps 0.
					separation[previous.index()] = this.getOffset(previous);
				}
				nodeWidth[currIndex] = this.graph.width(current);
				previous = current;
				nodes.next();
			}
		}
		
		// sort the edges according to the order of the nodes
		graph.sortEdges(new OrderComparator(order, true),
						   new OrderComparator(order, false));
	}

	/**
	 * MAX_VALUE in coords marks an unplaced block, and in shiftMin a class with no shift yet.
	 * Every node starts as its own block, root and class.
	 */
	protected void initBlocks(Graph graph, double[] coords) {
		NodeCursor nodeCursor = graph.nodes();
		while (nodeCursor.ok()) {
			Node current = nodeCursor.node();
			int currIndex = current.index();

			// 1. root of the block
			blockRoot[currIndex] = currIndex;
			// 2. next member of the block
			blockNext[currIndex] = currIndex;
			// 3. relative displacement according to root
			coords[currIndex] = Double.MAX_VALUE;
			// 4. class of the block
			blockClass[currIndex] = currIndex;
			// 5. shift of the class
			shiftMin[currIndex] = Double.MAX_VALUE;
			// 6. visiting
			visited[currIndex] = false;
			// 7. spacing
			spacingLeft[currIndex] = spacingRight[currIndex] = 0;
			nodeCursor.next();
		}
	}

	/**
	 * Marks conflict edges. The nodes of each layer are split into segments; a segment ends at the
	 * last node of the layer or at a node with a single predecessor where both are contained in
	 * the given map. The in-edges of the nodes of a segment are marked if their source lies before
	 * the bound of the previous segment or after the bound of the current one.
	 * 
	 * @param chains			The layers.
	 * @param conflicts			Every conflict edge is marked true.
	 * @param pinned			Nodes contained in this map bound the segments.
	 * @param positions			The position of each node within its layer.
	 */
	@SuppressWarnings("boxing")
	public static void markConflicts(
			final Chain[] chains,
			final EdgeMap conflicts,
			final NodeMap pinned,
			final int[] positions) {

		// Layers 0, 1 and the last layer are not scanned.
		for (int i = 2, last = chains.length - 1; i < last; i++) {
			// bound starts at -1, so no source lies below the first segment's bound.
			int bound = -1, start = 0, current = 0; // bound of the previous segment, first unscanned and actual node

			for (NodeCursor segmentNodes = chains[i].nodes(),
								  nodes = chains[i].nodes();
					  nodes.ok();
					  nodes.next()) {

				Node node = nodes.node();

				Node predecessor = null;
				boolean endsSegment = false;

				int degree = node.inDegree();
				if (degree == 1) {
					predecessor = node.firstInEdge().source();
					// A segment ends at a node whose only predecessor and the node itself both
					// have an entry in pinned.
					endsSegment = pinned.get(predecessor) != null && pinned.get(node) != null;
				}

				if (current == chains[i].size() - 1 || endsSegment) {
					// set changeable bound
					int end = endsSegment ? positions[predecessor.index()] :
						chains[i - 1].size();
					for (; start <= current; segmentNodes.next(), start++) {
						for (EdgeCursor inEdges =
							 segmentNodes.node().inEdges();
							 inEdges.ok(); inEdges.next()) {
							degree = positions[inEdges.edge().source().index()];
							// Here degree holds the source's position. Sources exactly at bound or
							// end stay unmarked.
							if (degree < bound || degree > end)
								conflicts.setBool(inEdges.edge(),
										true);
						}
					}
					// segmentNodes has caught up with nodes, and the next segment starts after
					// current.
					bound = end;
				}
				current++;
			}
		}
	}

	/**
	 * Iterates over the layers from top to bottom and aligns each node with one of its median
	 * predecessors, provided the edge is not marked and the alignment does not cross a previous
	 * alignment of the same layer.
	 */
	@SuppressWarnings("boxing")
	public void computeSeparations(LayoutGraph graph, Chain[] chains) {
		// Layer 0 has no predecessors to align with.
		for (int i = 1; i < chains.length; i++) {
			int pred = -1; // rank of last aligned vertex at level i - 1
			for (ListCell cell = chains[i].firstCell();
					cell != null; cell = cell.next()) {
				Node vertex = (Node) cell.value();
				final int t = vertex.index();
				final int degree = vertex.inDegree();

				if (degree != 0) {
					// traverse median predecessor(s)
					int m1 = (int)Math.floor((degree + 1.0) / 2.0) ;
					int m2 = (int)Math.ceil((degree + 1.0) / 2.0);

					int j = 1;
					Edge incoming = vertex.firstInEdge();
					for (; j < m1; j++, incoming = incoming.nextInEdge());

					for (boolean isAligned = false; j <= m2; j++) {
						if (isAligned)
							break;
						EdgeLayout edgeLayout = this.graph.edgeLayout(incoming);
						int s = incoming.source().index();
						// blockNext[t] == t means t has not been aligned yet.
						if ((blockNext[t] == vertex.index()) && (markedEdges[incoming.index()] == false)) {
							// Positions of aligned sources must strictly grow within a layer, so
							// alignments never cross and each source is used once.
							if (pred < order[s]) {
								pred = order[s];
								blockNext[s] = vertex.index();
								blockRoot[t] = blockRoot[s];
								blockNext[t] = blockRoot[t];
								isAligned = true;
								// Port offsets make each block member sit so that the aligned edge
								// runs vertically.
								spacingRight[s] = edgeLayout.sourcePoint().x();
								spacingLeft[t] = edgeLayout.targetPoint().x();
							}
						}
						incoming = incoming.nextInEdge();
					}
				}
			}
		}
	}

	/**
	 * Places all blocks, computes the shifts between the classes and applies them.
	 */
	protected void compactBlocks(LayoutGraph graph, double[] coords,
								 Chain[] chains) {
		int start = 0;
		int sink = 0;
		Chain layer = null;

		// Only roots of unplaced blocks start a placement; placeBlock places blocks to their left
		// on the way.
		for (int j = chains.length - 1; j >= 0; j--) {
			layer = chains[j];
			for (ListCell cell = layer.firstCell();
					cell != null;
					cell = cell.next()) {
				Node vertex = (Node) cell.value();
				int index = vertex.index();
				start = blockRoot[index];
				if (start == index && coords[index] == Double.MAX_VALUE)
					placeBlock(index, coords);
			}
		}

		NodeCursor nodes = null;
		for (start = 0, sink = chains.length; start < sink; start++) {
			layer = chains[start];
			nodes = layer.nodes();
			if (nodes.ok()) {
				// Classes are started only from the first node of each layer.
				Node node = chains[start].nodes().node();
				int index = node.index();
				int root = blockRoot[index];
	
				if (blockClass[root] == index && visited[index] == false) {
					visited[index] = true;
					propagateShift(index, coords);
				}
			}
		}

		for (nodes = graph.nodes();
				 nodes.ok();
				 nodes.next()) {
				Node node = nodes.node();

				int index = node.index();
				int root = blockRoot[index];
				double shift = shiftMin[blockClass[root]];
				
				// Classes that never got a shift keep their coordinates.
				if (shift < Double.MAX_VALUE)
					coords[index] = coords[index] + shift;
		}
	}


	// places the block of the given root, placing the blocks left of it first
	private void placeBlock(final int start, final double[] coords) {
		// An explicit stack replaces recursion over left neighbors, so long chains of blocks
		// cannot overflow the call stack. The cases fall through on purpose.
		List<NodeData> stack = new ArrayList<NodeData>(50);
		stack.add(new NodeData(start));

		while (!stack.isEmpty()) {
			NodeData nd = stack.get(stack.size() - 1);
			switch (nd.step) {
			case 0: // start at the root
				coords[nd.root] = 0;
				nd.offset = 0;
				nd.unconstrained = true;
				nd.member = nd.root;

				nd.step = 1;
				//no break
				
			case 1: // current member of the block
				// offset holds the offset of this member from the root, built from the port
				// spacings.
				if (nd.member != nd.root)
					nd.offset -= spacingLeft[nd.member];
				// A member at position 0 has no left neighbor to push against.
				if (order[nd.member] > 0)
					nd.step = 2;
				else {
					nd.step = 4;
					break;
				}
		
			case 2: // block of the left neighbor
				nd.neighbor = leftNeighbor[nd.member];
				nd.neighborRoot = blockRoot[nd.neighbor];
				// The left block is not placed yet: push it and resume at case 3 once it is
				// popped.
				if (coords[nd.neighborRoot] == Double.MAX_VALUE) {
					stack.add(new NodeData(nd.neighborRoot));
					nd.step = 3;
					break;
				}
				else nd.step = 3;

			case 3:
				// return from left predecessor
				int root = nd.root;
				int leftRoot = nd.neighborRoot;
				int member = nd.neighbor;

				// A block still in its own class joins the class of its left neighbor. Blocks in
				// other classes are separated later through shiftMin.
				if (blockClass[nd.root] == nd.root)
					blockClass[root] = blockClass[leftRoot];
				if (blockClass[root] == blockClass[leftRoot]) {
					// Example: neighbor at 10, widths 20 and 30, separation 5, offset 0 gives 10 +
					// 25 + 5 = 40.
					final double sep = coords[member] + 0.5 * (nodeWidth[member] + nodeWidth[nd.member]) + separation[member] - nd.offset;
					// The first constraint replaces the 0 set in case 0, and later ones can only
					// push the block right.
					if (nd.unconstrained) {
						coords[root] = sep;
						nd.unconstrained = false;
					}
					else
						coords[root] = Math.max(coords[root], sep);
				}

				nd.step = 4;

			case 4:
				nd.offset += spacingRight[nd.member];
				// go to the next member of the block
				nd.member = blockNext[nd.member];
				if (nd.member != nd.root)
					nd.step = 1;
				else nd.step = 5;
				break;

			case 5:
				// place all members relative to the root
				double offset = 0;
				// Members are placed at the root coordinate plus their accumulated port offsets.
				root = nd.root;
				member = root;
				do {
					if (member != root)
						offset -= spacingLeft[member];
					coords[member] = coords[root] + offset;
					offset += spacingRight[member];
					member = blockNext[member];
				} while (member != root);

				nd.step = -1;
				stack.remove(stack.size() - 1);
				
				break;

			default: stack.remove(stack.size() - 1);
			} // switch
		} // while
	}

	// computes the minimal shifts between the class of the given root and its neighboring classes
	private void propagateShift(final int start, final double[] coords) {
		// Walks the members of each block through blockNext. The walk pops once it leads back to
		// the start, but the current member is still handled.
		ArrayList<NodeRank> stack = new ArrayList<NodeRank>();
		stack.add(new NodeRank(start));
		while (stack.size() > 0) {
			NodeRank frame = stack.get(stack.size() - 1);
			int vertex = frame.value;
			int blockStart = frame.initialValue;
			frame.value = blockNext[vertex];
			if (frame.value == blockStart)
				stack.remove(stack.size() - 1);
			int right = rightNeighbor[vertex];
			if (right < 0) // no right neighbor
				continue;
			// Right neighbor in another class: record the slack between the classes, which
			// includes that class's shift if it is already known.
			if (blockClass[blockRoot[right]] != blockClass[blockStart]) {
				double minOffset = coords[right] - coords[vertex] - separation[vertex] - 0.5 * (nodeWidth[vertex] + nodeWidth[right]);
				if (shiftMin[blockClass[blockRoot[right]]] != Double.MAX_VALUE)
					minOffset += shiftMin[blockClass[blockRoot[right]]];
				shiftMin[blockClass[blockStart]] = Math.min(shiftMin[blockClass[blockStart]], minOffset);
				continue;
			}
			// Same class: its block is walked as well, once.
			int root = blockRoot[right];
			if (visited[root])
				continue;
			visited[root] = true;
			stack.add(new NodeRank(root));
		}
	}

	void reverseEdges(Chain[] chains) {
		// After reversal, in-lists and out-lists swap roles, so the edges are sorted again below.
		EdgeCursor ec = graph.edges();
		// reverse the edges and swap their end points
		while (ec.ok()) {
			Edge current = ec.edge();
			this.graph.reverseEdge(current);
			Point src = this.graph.sourcePoint(current);
			Point tgt = this.graph.targetPoint(current);
			this.graph.setTargetPointRelative(current, src);
			this.graph.setSourcePointRelative(current, tgt);
			ec.next();
		}

		Chains stack = new Chains(chains);
		for (int i = 0; i < chains.length; i++) {
			chains[i] = (Chain) stack.pop();
		}

		ArrayComparator inOrder = new ArrayComparator(this.order, (byte) 6);
		ArrayComparator outOrder = new ArrayComparator(this.order, (byte) 5);
		graph.sortEdges(inOrder, outOrder);

	}

	protected void balanceCoordinates(LayoutGraph graph) {
		double[] shifts = new double[4];
		double shift = 0;
		double[] average = new double[4];
		NodeCursor nodes = graph.nodes();
		while (nodes.ok()) {
			int index = nodes.node().index();
			average[0] += coordinates[0][index];
			average[1] += coordinates[1][index];
			average[2] += coordinates[2][index];
			average[3] += coordinates[3][index];
			nodes.next();
		}

		// With no nodes the averages are NaN, but the loop below does not run.
		average[0] /= graph.numberOfNodes(); 
		average[1] /= graph.numberOfNodes(); 
		average[2] /= graph.numberOfNodes(); 
		average[3] /= graph.numberOfNodes(); 

		// place each node between the two median coordinates
		for (nodes = graph.nodes();
			 nodes.ok();
			 nodes.next()) {
			Node vertex = nodes.node();
			int t = vertex.index();

			Point center = graph.center(vertex);

			shifts[0] = coordinates[0][t] - average[0];
			shifts[1] = coordinates[1][t] - average[1];
			shifts[2] = coordinates[2][t] - average[2];
			shifts[3] = coordinates[3][t] - average[3];

			// Example: -4, 1, 3, 10 give (1 + 3) / 2 = 2. Only x changes; y is kept.
			Arrays.sort(shifts);
			shift = (shifts[1] + shifts[2]) / 2.0;
			graph.setCenter(vertex, new Point(shift, center.y()));

		}
	}
	
	@Override
	protected void clearOffsets() {
		super.clearOffsets();
		// Drops the per-run arrays; the next run rebuilds them in initArrays.
		order = null;
		leftNeighbor = null;
		nodeWidth = null;
		separation = null;
		rightNeighbor = null;
		markedEdges = null;
		blockRoot = null;
		blockNext = null;
		coordinates = null;
		shiftMin = null;
		blockClass = null;
		visited = null;
		spacingLeft = spacingRight = null;
	}

}
