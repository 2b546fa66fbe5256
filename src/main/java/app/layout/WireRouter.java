package app.layout;

import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.ItemList;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeValueMap;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes self-loop edges orthogonally around their node. Each node gets a
 * {@link NodeBoxes} instance whose side boxes hand out port points and
 * distances for the loops of that node.
 */
class WireRouter {

    // Unit direction vectors (in a y-down coordinate system) for each side: N, E, S, W.
    private static final double[] DX = {0, +1, 0, -1};
    private static final double[] DY = {-1, 0, +1, 0};

    private LayoutGraph graph;
    private EdgeList edges;
    private Map nodeCache;
    private OrthogonalEdgeRouter router;
    private double scale = 20;
    private Comparator comparator;
    private double rotation;

    public WireRouter(LayoutGraph graph, OrthogonalEdgeRouter router) {
        comparator = new PortSideComparator(this);
        this.router = router;
        this.graph = graph;
        edges = new EdgeList();
        nodeCache = new HashMap();
        // Only self-loops are collected, in the graph's edge order.
        for (EdgeIterator it = graph.edges(); it.ok(); it.next()) {
            Edge edge = it.edge();
            if (edge.isSelfLoop()) {
                edges.addEdge(edge);
            }
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public boolean hasEdges() {
        return edges.size() > 0;
    }

    /**
     * Hides every collected self-loop; renderEdges unhides them and clears their points.
     */
    public void resetEdges() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            graph.hide((Edge) cell.getInfo());
            cell = cell.succ();
        }
    }

    public void renderEdges() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            graph.unhide((Edge) cell.getInfo());
            graph.getLayout(cell.getInfo()).clearPoints();
            cell = cell.succ();
        }
    }

    /**
     * After this, every method that touches the graph, the edge list or the node cache fails.
     */
    public void release() {
        graph = null;
        edges = null;
        nodeCache = null;
        router = null;
    }

    /**
     * Creates the entry on first use from the node's current position, so hasNode is true for the
     * node from then on.
     */
    public NodeBoxes nodeFor(Node node) {
        NodeBoxes data = (NodeBoxes) nodeCache.get(node);
        if (data == null) {
            data = new NodeBoxes(graph.getPosition(node));
            nodeCache.put(node, data);
        }
        return data;
    }

    public boolean hasNode(Node node) {
        return nodeCache.containsKey(node);
    }

    /**
     * Registers every self-loop with its source node's NodeBoxes. Each end without a strong
     * constraint is also registered with the side box that will hand out its port. The box chosen
     * for each sideDiff must match the choice in routeNode and buildPaths, which look the boxes up
     * again by the same rule.
     */
    public void linkNodes() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            Edge edge = (Edge) cell.getInfo();
            NodeBoxes sourceData = nodeFor(edge.source());
            sourceData.groups.add(edge);
            PortConstraint startAdj = resolveStart(edge);
            PortConstraint endAdj = resolveEnd(edge);
            boolean fixableComplex = false;
            boolean fixableSimple = false;
            if (!startAdj.isStrong()) fixableComplex = true;
            if (!endAdj.isStrong()) fixableSimple = true;
            int startSide = OrthogonalEdgeRouter.sideIndex(startAdj.getSide(), 2);
            int endSide = OrthogonalEdgeRouter.sideIndex(endAdj.getSide(), 0);
            // Binary + and - bind before &, so this is (4 + endSide - startSide) & 3. With side
            // indices 0 to 3 in N, E, S, W order, it is the number of clockwise quarter turns from
            // the start side to the end side. Start 3 and end 0 give 5 & 3 = 1; start 0 and end 3
            // give 7 & 3 = 3.
            int sideDiff = 4 + endSide - startSide & 3;
            if (fixableComplex || fixableSimple) {
                if (fixableComplex) {
                    switch (sideDiff) {
                        case 0:
                            sourceData.getMiddleBoxOfSide(startSide).edges.add(edge);
                            break;
                        case 1:
                        case 2:
                            sourceData.getLastBoxOfSide(startSide).edges.add(edge);
                            break;
                        case 3:
                            sourceData.getFirstBoxOfSide(startSide).edges.add(edge);
                            break;
                    }
                }
                if (fixableSimple) {
                    switch (sideDiff) {
                        case 0:
                            sourceData.getMiddleBoxOfSide(endSide).edges.add(edge);
                            break;
                        case 1:
                        case 2:
                            sourceData.getFirstBoxOfSide(endSide).edges.add(edge);
                            break;
                        case 3:
                            sourceData.getLastBoxOfSide(endSide).edges.add(edge);
                            break;
                    }
                }
            }
            // The list is re-sorted after each addition, so groups is in comparator order once the
            // loop ends. routeNode and buildPaths both walk it in that order.
            sourceData.groups.sort(comparator);
            cell = cell.succ();
        }
    }

    /**
     * Draws one offset from each box that a loop of this node passes through, in groups order.
     * These are the same boxes, per case, from which buildPaths draws its offsets.
     */
    public void routeNode(Node node) {
        NodeBoxes sourceData = nodeFor(node);
        ListCell cell = sourceData.groups.firstCell();
        while (cell != null) {
            Edge edge = (Edge) cell.getInfo();
            PortConstraint startAdj = resolveStart(edge);
            PortConstraint endAdj = resolveEnd(edge);
            int startSide = OrthogonalEdgeRouter.sideIndex(startAdj.getSide(), 2);
            int endSide = OrthogonalEdgeRouter.sideIndex(endAdj.getSide(), 0);
            int sideDiff = 4 + endSide - startSide & 3;
            switch (sideDiff) {
                case 0:
                    sourceData.getMiddleBoxOfSide(startSide).nextOffset();
                    break;
                case 1:
                    sourceData.getLastBoxOfSide(startSide).nextOffset();
                    sourceData.getFirstBoxOfSide(endSide).nextOffset();
                    break;
                case 2:
                    sourceData.getLastBoxOfSide(startSide).nextOffset();
                    // Opposite sides: the loop passes around the side one quarter turn clockwise
                    // from the start, so that side is aligned too.
                    sourceData.alignSide((startSide + 1) & 3);
                    sourceData.getFirstBoxOfSide(endSide).nextOffset();
                    break;
                case 3:
                    sourceData.getFirstBoxOfSide(startSide).nextOffset();
                    sourceData.getLastBoxOfSide(endSide).nextOffset();
                    break;
            }
            cell = cell.succ();
        }
    }

    /**
     * Sets the source and target points and the bend points of every collected self-loop. Bounds
     * are reset to the node's current position before the boxes are refreshed.
     */
    public void buildPaths() {
        for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
            Node node = it.node();
            // The check comes first because nodeFor would create an empty entry for a node without
            // loops.
            if (!hasNode(node)) continue;
            NodeBoxes sourceData = nodeFor(node);
            sourceData.setBounds(graph.getPosition(node));
            sourceData.refreshBoxes();
            ItemList path = new ItemList();
            ListCell cell = sourceData.groups.firstCell();
            while (cell != null) {
                Edge edge = (Edge) cell.getInfo();
                path.clear();

                PortConstraint startAnchor = resolveStart(edge);
                PortConstraint endAnchor = resolveEnd(edge);
                int startSide = OrthogonalEdgeRouter.sideIndex(startAnchor.getSide(), 2);
                int endSide = OrthogonalEdgeRouter.sideIndex(endAnchor.getSide(), 0);

                // someW4 and firstE are the port points on the start and end sides. someW3 and
                // secondW lie one drawn offset outside them and become the first and last bends.
                Point someW4 = null;
                Point firstE = null;

                Point someW3 = null;
                Point secondW = null;

                SideBox someA4;
                int startArrangement = 4 + endSide - startSide & 3;
                // A weak start takes its port from the same box that linkNodes registered it with,
                // and it is stored as the source point.
                if (!startAnchor.isStrong()) {
                    switch (startArrangement) {
                        case 0:
                            someA4 = sourceData.getMiddleBoxOfSide(startSide);
                            someW4 = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                        case 1:
                        case 2:
                            someA4 = sourceData.getLastBoxOfSide(startSide);
                            someW4 = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                        case 3:
                            someA4 = sourceData.getFirstBoxOfSide(startSide);
                            someW4 = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                    }
                    graph.setSourcePoint(edge, someW4);
                } else {
                    // A strong start keeps its position along the side, but is moved across the
                    // side onto the middle box's line. On E or W (odd) sides x comes from the box;
                    // on N or S sides y does.
                    someW4 = graph.getSourcePoint(edge);
                    if ((startSide & 1) == 1)
                        someW4 = new Point(sourceData.getMiddleBoxOfSide(startSide).x, someW4.y);
                    else
                        someW4 = new Point(someW4.x, sourceData.getMiddleBoxOfSide(startSide).y);
                }
                if (!endAnchor.isStrong()) {
                    switch (startArrangement) {
                        case 0:
                            someA4 = sourceData.getMiddleBoxOfSide(endSide);
                            firstE = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                        case 1:
                        case 2:
                            someA4 = sourceData.getFirstBoxOfSide(endSide);
                            firstE = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                        case 3:
                            someA4 = sourceData.getLastBoxOfSide(endSide);
                            firstE = someA4.portPoint(someA4.getOrigin(), 0);
                            break;
                    }
                    graph.setTargetPoint(edge, firstE);
                } else {
                    firstE = graph.getTargetPoint(edge);
                    if ((endSide & 1) == 1)
                        firstE = new Point(sourceData.getMiddleBoxOfSide(endSide).x, firstE.y);
                    else
                        firstE = new Point(firstE.x, sourceData.getMiddleBoxOfSide(endSide).y);
                }
                switch (startArrangement) {
                    case 0: {
                        SideBox scratchA4 = sourceData.getMiddleBoxOfSide(startSide);
                        // Both ends are on one side, so one reserved distance serves both legs.
                        // The segment between someW3 and secondW therefore runs parallel to that
                        // side.
                        double wrongSideDistance = scratchA4.nextOffset();
                        scratchA4.reserve(wrongSideDistance);
                        // In y-down coordinates, a north port at (10, 0) with distance 5 gives
                        // (10, -5).
                        someW3 = new Point(someW4.x + DX[startSide] * wrongSideDistance, someW4.y + DY[startSide] * wrongSideDistance);
                        secondW = new Point(firstE.x + DX[endSide] * wrongSideDistance, firstE.y + DY[endSide] * wrongSideDistance);
                        break;
                    }

                    case 1: {
                        double startSideDistance = sourceData.getLastBoxOfSide(startSide).nextOffset();
                        someW3 = new Point(someW4.x + DX[startSide] * startSideDistance, someW4.y + DY[startSide] * startSideDistance);
                        double endSideDistance = sourceData.getFirstBoxOfSide(endSide).nextOffset();
                        secondW = new Point(firstE.x + DX[endSide] * endSideDistance, firstE.y + DY[endSide] * endSideDistance);

                        // From an N or S start the first leg is vertical, so the corner takes its
                        // y and the x of the end leg. From an E or W start the roles swap.
                        if ((startSide & 1) == 0) {
                            // meet { (secondW.x, someW3.y) }
                            path.add(new Point(secondW.x, someW3.y));
                        } else {
                            // meet { (someW3.x, secondW.y) }
                            path.add(new Point(someW3.x, secondW.y));
                        }

                        break;
                    }

                    case 2: {
                        // turn 90 degrees
                        int someSide3 = (startSide + 1) & 3;

                        double startSideDistance = sourceData.getLastBoxOfSide(startSide).nextOffset();
                        someW3 = new Point(someW4.x + DX[startSide] * startSideDistance, someW4.y + DY[startSide] * startSideDistance);
                        double endSideDistance = sourceData.getFirstBoxOfSide(endSide).nextOffset();
                        secondW = new Point(firstE.x + DX[endSide] * endSideDistance, firstE.y + DY[endSide] * endSideDistance);
                        // Both corners lie on one line at the aligned distance of the side passed
                        // around. The line is horizontal when that side is N or S.
                        SideBox someA3 = sourceData.getFirstBoxOfSide(someSide3);
                        double minimumSpaceForSomeSide3 = sourceData.alignSide(someSide3);

                        if ((someSide3 & 1) == 0) {
                            double someY3 = someA3.lineY(0, minimumSpaceForSomeSide3);

                            path.add(new Point(someW3.x, someY3));
                            path.add(new Point(secondW.x, someY3));
                        } else {
                            double someX3 = someA3.lineX(0, minimumSpaceForSomeSide3);

                            path.add(new Point(someX3, someW3.y));
                            path.add(new Point(someX3, secondW.y));
                        }
                        break;
                    }
                    case 3: {
                        double startSideDistance = sourceData.getFirstBoxOfSide(startSide).nextOffset();
                        someW3 = new Point(someW4.x + DX[startSide] * startSideDistance, someW4.y + DY[startSide] * startSideDistance);
                        double endSideDistance = sourceData.getLastBoxOfSide(endSide).nextOffset();
                        secondW = new Point(firstE.x + DX[endSide] * endSideDistance, firstE.y + DY[endSide] * endSideDistance);

                        if ((startSide & 1) == 0) {
                            // meet { (secondW.x, someW3.y) }
                            path.add(new Point(secondW.x, someW3.y));
                        } else {
                            // meet { (someW3.x, secondW.y) }
                            path.add(new Point(someW3.x, secondW.y));
                        }
                    }
                }
                // The route holds only bends: someW3, the corners, then secondW. The ports are
                // stored separately as source and target points.
                path.prepend(someW3);
                path.append(secondW);

                EdgeLayout route = graph.getLayout(edge);

                // Points are only appended here; renderEdges is what clears the route's earlier
                // points.
                for (ListCell pit = path.firstCell(); pit != null; pit = pit.succ()) {
                    Point p = (Point) pit.getInfo();
                    route.addPoint(p.x, p.y);
                }

                cell = cell.succ();
            }

        }
    }

    /**
     * Returns the source constraint unless it is missing or any-side; a missing value map counts
     * as missing. In that case the result is chosen from the side of the target constraint. If
     * that one is unusable too, it returns the value this method uses for a north target.
     */
    PortConstraint resolveStart(Edge edge) {
        NodeValueMap map = graph.getValueMap(PortConstraintKeys.SOURCE_KEY);
        PortConstraint at = null;
        if (map != null)
            at = (PortConstraint) map.get(edge);
        if ((at == null) || at.isAtAnySide()) {
            NodeValueMap otherMap = graph.getValueMap(PortConstraintKeys.TARGET_KEY);
            if (otherMap == null)
                return PortConstraint.create((byte) 1);
            PortConstraint other = (PortConstraint) otherMap.get(edge);
            if ((other == null) || other.isAtAnySide())
                return PortConstraint.create((byte) 1);
            if (other.isAtWest())
                return PortConstraint.create((byte) 8);
            if (other.isAtNorth())
                return PortConstraint.create((byte) 1);
            if (other.isAtEast())
                return PortConstraint.create((byte) 4);
            if (other.isAtSouth())
                return PortConstraint.create((byte) 2);
        }
        return at;
    }

    /**
     * Mirrors resolveStart with the two maps swapped. Its default when neither end is usable is
     * the value used for a west source, so it differs from the start's default.
     */
    PortConstraint resolveEnd(Edge edge) {
        NodeValueMap map = graph.getValueMap(PortConstraintKeys.TARGET_KEY);
        PortConstraint at = null;
        if (map != null)
            at = (PortConstraint) map.get(edge);
        if ((at == null) || at.isAtAnySide()) {
            NodeValueMap otherMap = graph.getValueMap(PortConstraintKeys.SOURCE_KEY);
            if (otherMap == null)
                return PortConstraint.create((byte) 8);
            PortConstraint other = (PortConstraint) otherMap.get(edge);
            if ((other == null) || other.isAtAnySide())
                return PortConstraint.create((byte) 8);
            if (other.isAtWest())
                return PortConstraint.create((byte) 8);
            if (other.isAtNorth())
                return PortConstraint.create((byte) 1);
            if (other.isAtEast())
                return PortConstraint.create((byte) 4);
            if (other.isAtSouth())
                return PortConstraint.create((byte) 2);
        }
        return at;
    }

    public void setRotation(double rotate) {
        this.rotation = rotate;
    }
}
