/*
 * Routes the graph's self-loops as orthogonal paths around their node. The constructor collects
 * the loops. linkNodes gives each source node a NodeBoxes and registers each loop and its weak
 * ends with side boxes. routeNode draws offsets from those boxes per node, and buildPaths sets the
 * port points and writes the bends into each loop's layout. All three find a loop's boxes from the
 * same turn value, computed from the resolved start and end sides, so their per-turn choices must
 * stay in step.
 */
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
    /**
     * Filled lazily by boxesOf, so a node has an entry only after boxesOf has run for it;
     * linkNodes does this for each loop's source.
     */
    private Map boxesByNode;
    private OrthogonalEdgeRouter router;
    private double scale = 20;
    private Comparator comparator;
    private double rotation;

    public WireRouter(LayoutGraph graph, OrthogonalEdgeRouter router) {
        comparator = new PortSideComparator(this);
        this.router = router;
        this.graph = graph;
        // Only self-loops that exist at construction are collected, so edges added later are never
        // routed by this instance.
        edges = new EdgeList();
        boxesByNode = new HashMap();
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
     * Hides every collected self-loop; unhideEdges shows them again and clears their points.
     */
    public void hideEdges() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            graph.hide((Edge) cell.getInfo());
            cell = cell.succ();
        }
    }

    public void unhideEdges() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            graph.unhide((Edge) cell.getInfo());
            graph.getLayout(cell.getInfo()).clearPoints();
            cell = cell.succ();
        }
    }

    public void release() {
        // After release, any method that reads these fields fails with a NullPointerException, so
        // release must be the last call.
        graph = null;
        edges = null;
        boxesByNode = null;
        router = null;
    }

    public NodeBoxes boxesOf(Node node) {
        NodeBoxes boxes = (NodeBoxes) boxesByNode.get(node);
        if (boxes == null) {
            // The box set starts from the node's position at this moment; buildPaths resets it
            // with setBounds before it reads any port.
            boxes = new NodeBoxes(graph.getPosition(node));
            boxesByNode.put(node, boxes);
        }
        return boxes;
    }

    public boolean hasNode(Node node) {
        return boxesByNode.containsKey(node);
    }

    /**
     * Registers every self-loop with its source node's NodeBoxes. Each end without a strong
     * constraint is also registered with the side box that will hand out its port. The box chosen
     * for each turn must match the choice in routeNode and buildPaths, which look the boxes up
     * again by the same rule.
     */
    public void linkNodes() {
        ListCell cell = edges.firstCell();
        while (cell != null) {
            Edge edge = (Edge) cell.getInfo();
            // The loop is filed under its source node, which for a self-loop is also its target.
            NodeBoxes boxes = boxesOf(edge.source());
            boxes.loops.add(edge);
            PortConstraint start = resolveStart(edge);
            PortConstraint end = resolveEnd(edge);
            boolean weakStart = false;
            boolean weakEnd = false;
            if (!start.isStrong()) weakStart = true;
            if (!end.isStrong()) weakEnd = true;
            int startSide = OrthogonalEdgeRouter.sideIndex(start.getSide(), 2);
            int endSide = OrthogonalEdgeRouter.sideIndex(end.getSide(), 0);
            // Because + and - bind tighter than &, this is (4 + endSide - startSide) & 3, the
            // number of steps from the start side to the end side in the N, E, S, W index order of
            // DX and DY. For example, start 3 (west) to end 0 (north) gives 1, start 0 to end 3
            // gives 3, opposite sides give 2 and the same side gives 0.
            int turn = 4 + endSide - startSide & 3;
            // A strong end keeps its given point, so only weak ends are registered with a side
            // box.
            if (weakStart || weakEnd) {
                // Turn 0 uses the middle box of the shared side. Turns 1 and 2 take the start
                // side's last box and the end side's first box, and turn 3 the reverse.
                if (weakStart) {
                    switch (turn) {
                        case 0:
                            boxes.getMiddleBoxOfSide(startSide).edges.add(edge);
                            break;
                        case 1:
                        case 2:
                            boxes.getLastBoxOfSide(startSide).edges.add(edge);
                            break;
                        case 3:
                            boxes.getFirstBoxOfSide(startSide).edges.add(edge);
                            break;
                    }
                }
                if (weakEnd) {
                    switch (turn) {
                        case 0:
                            boxes.getMiddleBoxOfSide(endSide).edges.add(edge);
                            break;
                        case 1:
                        case 2:
                            boxes.getFirstBoxOfSide(endSide).edges.add(edge);
                            break;
                        case 3:
                            boxes.getLastBoxOfSide(endSide).edges.add(edge);
                            break;
                    }
                }
            }
            // The list is re-sorted after each addition, so loops is in comparator order once the
            // loop ends. routeNode and buildPaths both walk it in that order.
            boxes.loops.sort(comparator);
            cell = cell.succ();
        }
    }

    /**
     * Draws one offset from each box that a loop of this node passes through, in the order of loops.
     * These are the same boxes, per case, from which buildPaths draws its offsets.
     */
    public void routeNode(Node node) {
        NodeBoxes boxes = boxesOf(node);
        ListCell cell = boxes.loops.firstCell();
        while (cell != null) {
            Edge edge = (Edge) cell.getInfo();
            PortConstraint start = resolveStart(edge);
            PortConstraint end = resolveEnd(edge);
            int startSide = OrthogonalEdgeRouter.sideIndex(start.getSide(), 2);
            int endSide = OrthogonalEdgeRouter.sideIndex(end.getSide(), 0);
            int turn = 4 + endSide - startSide & 3;
            switch (turn) {
                case 0:
                    boxes.getMiddleBoxOfSide(startSide).nextOffset();
                    break;
                case 1:
                    boxes.getLastBoxOfSide(startSide).nextOffset();
                    boxes.getFirstBoxOfSide(endSide).nextOffset();
                    break;
                case 2:
                    boxes.getLastBoxOfSide(startSide).nextOffset();
                    // For turn 2 the loop passes the side after the start side, so start 1 (east)
                    // passes side 2 (south); alignSide is called for that same side in buildPaths.
                    boxes.alignSide((startSide + 1) & 3);
                    boxes.getFirstBoxOfSide(endSide).nextOffset();
                    break;
                case 3:
                    boxes.getFirstBoxOfSide(startSide).nextOffset();
                    boxes.getLastBoxOfSide(endSide).nextOffset();
                    break;
            }
            cell = cell.succ();
        }
    }

    public void buildPaths() {
        // Nodes are visited in graph order, and each node's loops in their sorted order. Each loop
        // reads its offsets from the boxes that linkNodes and routeNode chose for its turn.
        for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
            Node node = it.node();
            // The check comes first because boxesOf would create an empty entry for a node without
            // loops.
            if (!hasNode(node)) continue;
            NodeBoxes boxes = boxesOf(node);
            // Bounds and boxes are refreshed from the node's current position before any port or
            // offset is read.
            boxes.setBounds(graph.getPosition(node));
            boxes.refreshBoxes();
            // One list is reused for every loop and cleared at the start of each loop.
            ItemList path = new ItemList();
            ListCell cell = boxes.loops.firstCell();
            while (cell != null) {
                Edge edge = (Edge) cell.getInfo();
                path.clear();

                PortConstraint start = resolveStart(edge);
                PortConstraint end = resolveEnd(edge);
                int startSide = OrthogonalEdgeRouter.sideIndex(start.getSide(), 2);
                int endSide = OrthogonalEdgeRouter.sideIndex(end.getSide(), 0);

                // startPort and endPort are the port points on the start and end sides. firstBend
                // and lastBend lie one drawn offset outside them and become the first and last
                // bends.
                Point startPort = null;
                Point endPort = null;

                Point firstBend = null;
                Point lastBend = null;

                SideBox box;
                int turn = 4 + endSide - startSide & 3;
                // A weak start takes its port from the origin of the box its turn selects, and
                // that point becomes the edge's source point.
                if (!start.isStrong()) {
                    switch (turn) {
                        case 0:
                            box = boxes.getMiddleBoxOfSide(startSide);
                            startPort = box.portPoint(box.getOrigin(), 0);
                            break;
                        case 1:
                        case 2:
                            box = boxes.getLastBoxOfSide(startSide);
                            startPort = box.portPoint(box.getOrigin(), 0);
                            break;
                        case 3:
                            box = boxes.getFirstBoxOfSide(startSide);
                            startPort = box.portPoint(box.getOrigin(), 0);
                            break;
                    }
                    graph.setSourcePoint(edge, startPort);
                } else {
                    // A strong start keeps its source point but is moved onto its side's line. On
                    // east or west (odd sides) x comes from the middle box and y is kept; on north
                    // or south y comes from it and x is kept.
                    startPort = graph.getSourcePoint(edge);
                    if ((startSide & 1) == 1)
                        startPort = new Point(boxes.getMiddleBoxOfSide(startSide).x, startPort.y);
                    else
                        startPort = new Point(startPort.x, boxes.getMiddleBoxOfSide(startSide).y);
                }
                // The end is handled the same way, with the first and last boxes swapped for turns
                // 1 to 3, and the result becomes the target point.
                if (!end.isStrong()) {
                    switch (turn) {
                        case 0:
                            box = boxes.getMiddleBoxOfSide(endSide);
                            endPort = box.portPoint(box.getOrigin(), 0);
                            break;
                        case 1:
                        case 2:
                            box = boxes.getFirstBoxOfSide(endSide);
                            endPort = box.portPoint(box.getOrigin(), 0);
                            break;
                        case 3:
                            box = boxes.getLastBoxOfSide(endSide);
                            endPort = box.portPoint(box.getOrigin(), 0);
                            break;
                    }
                    graph.setTargetPoint(edge, endPort);
                } else {
                    endPort = graph.getTargetPoint(edge);
                    if ((endSide & 1) == 1)
                        endPort = new Point(boxes.getMiddleBoxOfSide(endSide).x, endPort.y);
                    else
                        endPort = new Point(endPort.x, boxes.getMiddleBoxOfSide(endSide).y);
                }
                switch (turn) {
                    case 0: {
                        SideBox middleBox = boxes.getMiddleBoxOfSide(startSide);
                        // Both ends are on one side, so one reserved distance serves both legs.
                        // The segment between firstBend and lastBend therefore runs parallel to
                        // that side.
                        double distance = middleBox.nextOffset();
                        middleBox.reserve(distance);
                        // On the north side (0) with a distance of 10, DX is 0 and DY is -1, so a
                        // port at (50, 0) gets a firstBend of (50, -10).
                        firstBend = new Point(startPort.x + DX[startSide] * distance, startPort.y + DY[startSide] * distance);
                        lastBend = new Point(endPort.x + DX[endSide] * distance, endPort.y + DY[endSide] * distance);
                        break;
                    }

                    // Adjacent sides one step apart, so a single corner joins the two bends. With
                    // a north port (50, 0), an east port (100, 30) and both distances 10,
                    // firstBend is (50, -10), lastBend is (110, 30) and the corner is (110, -10).
                    case 1: {
                        double startSideDistance = boxes.getLastBoxOfSide(startSide).nextOffset();
                        firstBend = new Point(startPort.x + DX[startSide] * startSideDistance, startPort.y + DY[startSide] * startSideDistance);
                        double endSideDistance = boxes.getFirstBoxOfSide(endSide).nextOffset();
                        lastBend = new Point(endPort.x + DX[endSide] * endSideDistance, endPort.y + DY[endSide] * endSideDistance);

                        if ((startSide & 1) == 0) {
                            // meet { (lastBend.x, firstBend.y) }
                            path.add(new Point(lastBend.x, firstBend.y));
                        } else {
                            // meet { (firstBend.x, lastBend.y) }
                            path.add(new Point(firstBend.x, lastBend.y));
                        }

                        break;
                    }

                    // Opposite sides: the route wraps around the side after the start side, with
                    // two corners on a line along that side. From west (3) to east (1) the passed
                    // side is 0 (north), so both corners share a y from lineY.
                    case 2: {
                        // turn 90 degrees
                        int passedSide = (startSide + 1) & 3;

                        double startSideDistance = boxes.getLastBoxOfSide(startSide).nextOffset();
                        firstBend = new Point(startPort.x + DX[startSide] * startSideDistance, startPort.y + DY[startSide] * startSideDistance);
                        double endSideDistance = boxes.getFirstBoxOfSide(endSide).nextOffset();
                        lastBend = new Point(endPort.x + DX[endSide] * endSideDistance, endPort.y + DY[endSide] * endSideDistance);
                        SideBox passedBox = boxes.getFirstBoxOfSide(passedSide);
                        // The distance along the passed side comes from alignSide rather than
                        // nextOffset.
                        double passedDistance = boxes.alignSide(passedSide);

                        // An even passed side (north or south) runs horizontally, so the corners
                        // keep the bends' x and share lineY; an odd side runs vertically and the
                        // corners share lineX.
                        if ((passedSide & 1) == 0) {
                            double lineY = passedBox.lineY(0, passedDistance);

                            path.add(new Point(firstBend.x, lineY));
                            path.add(new Point(lastBend.x, lineY));
                        } else {
                            double lineX = passedBox.lineX(0, passedDistance);

                            path.add(new Point(lineX, firstBend.y));
                            path.add(new Point(lineX, lastBend.y));
                        }
                        break;
                    }
                    // Adjacent sides three steps apart: like turn 1, but the start uses its side's
                    // first box and the end its side's last box. The corner rule is the same.
                    case 3: {
                        double startSideDistance = boxes.getFirstBoxOfSide(startSide).nextOffset();
                        firstBend = new Point(startPort.x + DX[startSide] * startSideDistance, startPort.y + DY[startSide] * startSideDistance);
                        double endSideDistance = boxes.getLastBoxOfSide(endSide).nextOffset();
                        lastBend = new Point(endPort.x + DX[endSide] * endSideDistance, endPort.y + DY[endSide] * endSideDistance);

                        if ((startSide & 1) == 0) {
                            // meet { (lastBend.x, firstBend.y) }
                            path.add(new Point(lastBend.x, firstBend.y));
                        } else {
                            // meet { (firstBend.x, lastBend.y) }
                            path.add(new Point(firstBend.x, lastBend.y));
                        }
                    }
                }
                // The route holds only bends: firstBend, the corners, then lastBend. The ports are
                // stored separately as source and target points.
                path.prepend(firstBend);
                path.append(lastBend);

                EdgeLayout route = graph.getLayout(edge);

                // Points are only appended here; unhideEdges is what clears the route's earlier
                // points.
                for (ListCell pointCell = path.firstCell(); pointCell != null; pointCell = pointCell.succ()) {
                    Point p = (Point) pointCell.getInfo();
                    route.addPoint(p.x, p.y);
                }

                cell = cell.succ();
            }

        }
    }

    /**
     * A source constraint that is set and not at any side is returned as is. Otherwise the start
     * copies the side of the target constraint, so both ends sit on one side. With no usable
     * target constraint it defaults to north.
     */
    PortConstraint resolveStart(Edge edge) {
        NodeValueMap map = graph.getValueMap(PortConstraintKeys.SOURCE_KEY);
        PortConstraint constraint = null;
        if (map != null)
            constraint = (PortConstraint) map.get(edge);
        if ((constraint == null) || constraint.isAtAnySide()) {
            NodeValueMap otherMap = graph.getValueMap(PortConstraintKeys.TARGET_KEY);
            if (otherMap == null)
                return PortConstraint.create(PortConstraint.NORTH);
            PortConstraint other = (PortConstraint) otherMap.get(edge);
            if ((other == null) || other.isAtAnySide())
                return PortConstraint.create(PortConstraint.NORTH);
            if (other.isAtWest())
                return PortConstraint.create(PortConstraint.WEST);
            if (other.isAtNorth())
                return PortConstraint.create(PortConstraint.NORTH);
            if (other.isAtEast())
                return PortConstraint.create(PortConstraint.EAST);
            if (other.isAtSouth())
                return PortConstraint.create(PortConstraint.SOUTH);
        }
        return constraint;
    }

    /**
     * Mirrors resolveStart with source and target swapped, but the default is west, so a loop with
     * no constraints runs from a north start to a west end.
     */
    PortConstraint resolveEnd(Edge edge) {
        NodeValueMap map = graph.getValueMap(PortConstraintKeys.TARGET_KEY);
        PortConstraint constraint = null;
        if (map != null)
            constraint = (PortConstraint) map.get(edge);
        if ((constraint == null) || constraint.isAtAnySide()) {
            NodeValueMap otherMap = graph.getValueMap(PortConstraintKeys.SOURCE_KEY);
            if (otherMap == null)
                return PortConstraint.create(PortConstraint.WEST);
            PortConstraint other = (PortConstraint) otherMap.get(edge);
            if ((other == null) || other.isAtAnySide())
                return PortConstraint.create(PortConstraint.WEST);
            if (other.isAtWest())
                return PortConstraint.create(PortConstraint.WEST);
            if (other.isAtNorth())
                return PortConstraint.create(PortConstraint.NORTH);
            if (other.isAtEast())
                return PortConstraint.create(PortConstraint.EAST);
            if (other.isAtSouth())
                return PortConstraint.create(PortConstraint.SOUTH);
        }
        return constraint;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}
