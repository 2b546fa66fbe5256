/*
 * Collects alignment targets when a drag of nodes, bends and ports begins, then answers each
 * pointer position during the drag with the best snapped position. attach builds all drag state in
 * one pass: the set of nodes not being moved, two guide lists (one matched against moved node
 * bounds, one against snap lines and bends), two queues of x and y snap events from edges next to
 * moved items, and the snap lines. snapPoint gathers candidate results from all of these and hands
 * them to pickBest. release drops the state. Calls must run attach, then any number of snapPoint
 * calls, then release; snapPoint returns its input unchanged while the snapper is not ready.
 */
package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeWalker;
import app.graph.GraphSettings;
import app.graph.Node;
import app.graph.NodeValueMap;
import app.table.grid.Column;
import app.table.grid.Row;
import app.table.grid.TableRealizer;
import app.util.Flags;
import app.util.ItemSorter;
import app.util.QueueNode;
import app.util.SnapQueue;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Collects snapping guides for moved nodes and bends and resolves snapped positions.
public class GuideSnapper extends AbstractSnapContext {

    /**
     * Copy of the nodes being moved. It is iterated for incident edges when building snap events
     * and for start bounds in snapPoint.
     */
    private Set selection;

    /**
     * Bend keys of the tracked bends. Edge code uses it to tell whether an edge's first or last
     * bend moves with the drag.
     */
    private Set trackedKeys;

    /**
     * Start bounds of the selected nodes, keyed by node. snapPoint shifts each entry by the drag
     * delta before testing it against guides.
     */
    private NodeValueMap boundsMap;

    /**
     * Guides tested against the shifted bounds of moved nodes in addNodeGuideResult.
     */
    private List nodeGuides;

    /**
     * Guides tested against snap lines and, when locked, against tracked bends.
     */
    private List pathGuides;

    private static final double DEFAULT_SNAP = 10.0D;

    private static final double DEFAULT_GAP = 20.0D;

    private boolean snapOnDrag;

    private boolean snapToFrame = true;

    private double gridSize;

    /**
     * Offset for distance guides. Node path guides are added when it is at least 0, so 0 adds
     * guides on the node's own sides. Segment guides need it above 0, and -1 disables both.
     */
    private double guideOffset = -1.0D;

    private double snapTolerance;

    private boolean snapToGrid;

    private boolean snapToCenter = true;

    /**
     * Snap events for the x axis. Each event value is the pointer x at which a moving item lines
     * up with a fixed neighbour. addNearest searches this queue by that value.
     */
    private SnapQueue xSnaps;

    private SnapQueue ySnaps;

    /**
     * When set, snapPoint adds a horizontal or vertical lock option for a drag that stays close to
     * one axis.
     */
    private boolean active;

    /**
     * When set, snapPoint also tests tracked bends against the path guides.
     */
    private boolean locked;

    /**
     * Nodes outside the selection. collectOtherNodes fills it, and guide collection and end
     * classification in toSnapItem read it.
     */
    private Set otherNodes;

    private boolean snapToEdges = true;

    private boolean snapEnabled = true;

    /**
     * Snap lines that snapPoint tests against path guides. buildGapLines replaces it on every
     * attach, and it is null after release.
     */
    private ArrayList snapLines;

    private boolean showGuides;

    private boolean ready;

    private static final boolean ALWAYS_ON = true;

    /**
     * Distance that node and segment guides extend past the bounds on each side of the geometry
     * they come from.
     */
    private double margin = 40.0D;

    /**
     * Tracked bends, read as SnapTarget or SnapItem elements. Tracked ports are read as
     * FixedSnapItem elements.
     */
    private Collection trackedBends;

    private Collection trackedPorts;

    private boolean spacingEnabled = true;

    /**
     * When set, attach also registers a group snap result for the whole selection.
     */
    private boolean keepAspect;

    /**
     * Threshold passed to the group snap result built by createSnapItems.
     */
    private double threshold = DEFAULT_SNAP;

    public static final byte SIDE_START = 0;

    public static final byte SIDE_END = 1;

    public static final byte SIDE_CENTER_X = 2;

    public static final byte SIDE_CENTER_Y = 3;

    private static final double MAX_SPACING = 60.0D;

    public GuideSnapper() {
        this(null);
    }

    public GuideSnapper(NodeRealizer view) {
        super(view);
    }

    public boolean isReady() {
        return this.ready;
    }

    public double getMargin() {
        return this.margin;
    }

    public void setMargin(double value) {
        this.margin = value;
    }

    public boolean isSnapEnabled() {
        return this.snapEnabled;
    }

    public void setSnapEnabled(boolean value) {
        this.snapEnabled = value;
    }

    public boolean isShowGuides() {
        return this.showGuides;
    }

    public void setShowGuides(boolean value) {
        this.showGuides = value;
    }

    public boolean isSnapToEdges() {
        return this.snapToEdges;
    }

    public void setSnapToEdges(boolean value) {
        this.snapToEdges = value;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean value) {
        this.locked = value;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public boolean isSnapToCenter() {
        return this.snapToCenter;
    }

    public void setSnapToCenter(boolean value) {
        this.snapToCenter = value;
    }

    public boolean isSnapToGrid() {
        return this.snapToGrid;
    }

    public void setSnapToGrid(boolean value) {
        this.snapToGrid = value;
    }

    public double getSnapTolerance() {
        return this.snapTolerance;
    }

    public void setSnapTolerance(double value) {
        this.snapTolerance = value;
    }

    public double getGridSize() {
        return this.gridSize;
    }

    public void setGridSize(double value) {
        this.gridSize = value;
    }

    public double getGuideOffset() {
        return this.guideOffset;
    }

    public void setGuideOffset(double value) {
        this.guideOffset = value;
    }

    public boolean isSnapOnDrag() {
        return this.snapOnDrag;
    }

    public void setSnapOnDrag(boolean value) {
        this.snapOnDrag = value;
    }

    public boolean isSnapToFrame() {
        return this.snapToFrame;
    }

    public void setSnapToFrame(boolean value) {
        this.snapToFrame = value;
    }

    public boolean isKeepAspect() {
        return this.keepAspect;
    }

    public void setKeepAspect(boolean value) {
        this.keepAspect = value;
    }

    public double getThreshold() {
        return this.threshold;
    }

    public void setThreshold(double value) {
        this.threshold = value;
    }

    /**
     * The origin is the pointer position when the drag starts. Every snap event value is the
     * origin plus an offset, so snapPoint compares values directly with the current pointer
     * coordinates.
     */
    public void attach(Point origin, Collection selectedNodes,
            Collection bends, Collection ports,
            NodeValueMap bounds) {
        // Order matters in this method. otherNodes must be filled before guide collection reads
        // it. Both snap queues must exist before buildSnapLines and buildSpacingLines insert into
        // them. ready is set last, so snapPoint ignores any half-built state.
        boolean z = RenderOptions.flag;
        super.prepare();
        setOrigin(origin);
        // Copies the caller's nodes into a new set, so later iteration does not read the caller's
        // collection.
        this.selection = new HashSet(selectedNodes);
        this.trackedKeys = new HashSet(bends.size());
        this.trackedBends = bends;
        this.trackedPorts = ports;
        for (Iterator it = bends.iterator(); it.hasNext();) {
            PortKey bend = ((SnapTarget) it.next()).getBend();
            this.trackedKeys.add(bend);
            if (z) {
                break;
            }
        }
        this.boundsMap = bounds;
        // Capacity is the node count minus the selection, with a minimum of 32. For example, 100
        // nodes with 10 selected gives 90.
        this.otherNodes = new HashSet(Math.max(
                32, getView().getGraph().nodeCount()
                - selectedNodes.size()));
        collectOtherNodes(selectedNodes, this.otherNodes);
        this.nodeGuides = new ArrayList();
        this.pathGuides = new ArrayList();
        collectGuides(this.nodeGuides, this.pathGuides);
        this.xSnaps = new SnapQueue();
        this.ySnaps = new SnapQueue();

        // These steps must run before ready is set. snapPoint iterates snapLines without a null
        // check, so buildGapLines has to create the list even when showGuides is off.
        buildSnapLines();

        buildSpacingLines();
        buildGapLines();
        if (this.keepAspect) {
            SnapResult r = createSnapItems(origin, selectedNodes,
                    bends, ports, bounds);
            if (r != null) {
                addResult(r);
            }
        }
        this.ready = true;
    }

    /**
     * Clears every per-drag reference and resets ready, so a snapPoint call after release returns
     * its argument unchanged.
     */
    public void release() {
        super.release();
        this.ready = false;
        this.selection = null;
        this.trackedKeys = null;
        this.boundsMap = null;
        this.trackedBends = null;
        this.trackedPorts = null;
        this.nodeGuides = null;
        this.pathGuides = null;
        this.otherNodes = null;
        this.snapLines = null;
        this.ySnaps = null;
        this.xSnaps = null;
    }

    /**
     * Node items use the node's location and size. Bend items take the bend's fixed flags and a
     * size of 1 by 1. For example, two selected nodes plus three bends yields only the two node
     * items.
     */
    protected SnapResult createSnapItems(Point origin,
            Collection selectedNodes,
            Collection bends,
            Collection ports,
            NodeValueMap bounds) {
        boolean z = RenderOptions.flag;
        // Returns null only when there is nothing to place. Bends count only when no node is
        // selected.
        if (selectedNodes.isEmpty() && bends.isEmpty()) {
            return null;
        }
        List items = new ArrayList();
        for (Iterator it = selectedNodes.iterator(); it.hasNext();) {
            Node n = (Node) it.next();
            GraphView graph = (GraphView) n.getGraph();
            Point location = graph.getLocation(n);

            items.add(new SnapItemData(location, graph.getWidth(n), graph.getHeight(n)));
            if (z) {
                break;
            }
        }

        if (selectedNodes.isEmpty()) {

            for (Iterator it = bends.iterator(); it.hasNext();) {
                SnapTarget bendItem = (SnapTarget) it.next();

                items.add(new SnapItemData(bendItem.getLocation(), bendItem.isFixedX(),
                        bendItem.isFixedY(), 1.0D, 1.0D));

                if (z) {
                    break;
                }
            }
        }
        return new GroupSnapResult(1.0D, getView(), this.threshold, origin, items);
    }

    /**
     * For every edge touching a moved item, builds the item sequence from source port, through the
     * bends, to target port. An event is added where a free item meets a neighbour fixed on that
     * axis. Example: origin x 100, fixed neighbour x 50, moving item x 80 gives dx -30 and an
     * event at 70. Moving the pointer to 70 shifts the item by -30 onto x 50.
     */
    private void buildSnapLines() {
        boolean z = RenderOptions.flag;
        if (!this.snapToEdges) {
            return;
        }
        Set edges = new HashSet(Math.min(32, this.trackedKeys.size()));
        Map bendItems = new HashMap(this.trackedKeys.size());
        Map portItems = new HashMap(this.trackedPorts.size());
        collectSnapTargets(bendItems, portItems, edges);

        GraphView graph = getView().getGraph();

        for (Iterator iter = edges.iterator();
                iter.hasNext();) {
            Edge e = (Edge) iter.next();
            NodeLayout edgeRealizer = graph.getEdgeRealizer(e);
            SnapItem[] items = buildSnapSequence(edgeRealizer, bendItems, portItems);
            // each item measured against its predecessor
            for (int i = 1; i < items.length; i++) {
                SnapItem si0 = items[i - 1];
                SnapItem si1 = items[i];

                double dx = si0.getLocation().x - si1.getLocation().x;
                double dy = si0.getLocation().y - si1.getLocation().y;
                if (z) {
                    break;
                }
                if (!si1.isFixedX() && si0.isFixedX()) {
                    this.xSnaps.insert(new SnapEvent(getOrigin().x + dx, si0, si1));
                }
                if (!si1.isFixedY() && si0.isFixedY()) {
                    this.ySnaps.insert(new SnapEvent(getOrigin().y + dy, si0,
                            si1));
                }
            }

            // each bend measured against its successor
            for (int i = items.length - 2; i >= 1; i--) {
                SnapItem si0 = items[i + 1];
                SnapTarget bendItem = (SnapTarget) items[i];

                double dx = si0.getLocation().x - bendItem.getLocation().x;
                double dy = si0.getLocation().y - bendItem.getLocation().y;
                if (z) {
                    break;
                }
                if (!bendItem.isFixedX() && si0.isFixedX()) {
                    this.xSnaps.insert(new SnapEvent(getOrigin().x + dx, si0, bendItem));
                }
                if (!bendItem.isFixedY() && si0.isFixedY()) {
                    this.ySnaps.insert(new SnapEvent(getOrigin().y + dy, si0, bendItem));
                }
            }

            if (z) {
                break;
            }
        }
    }

    /**
     * The end is classified by identity against the edge's source port; any other port is treated
     * as the target end.
     */
    private SnapItem toSnapItem(SnapPort port, Map portItems) {
        // An end whose node is not in otherNodes gets a new item of kind 3. An end whose node is
        // among them reuses a registered item for this port if one exists, else gets a new item
        // of kind 0.
        if (port == port.getRealizer().getSourcePort()) {
            if (!this.otherNodes.contains(port.getRealizer().getEdge().source())) {

                return new FixedSnapItem(port, port.getLocation(), (byte) 3);
            }
            if (!portItems.isEmpty()) {
                SnapItem item = (SnapItem) portItems.get(port);
                if (item != null) {
                    return item;
                }
            }
            return new FixedSnapItem(port, port.getLocation(), (byte) 0);
        }

        if (!this.otherNodes.contains(port.getRealizer().getEdge().target())) {

            return new FixedSnapItem(port, port.getLocation(), (byte) 3);
        }
        if (!portItems.isEmpty()) {
            SnapItem item = (SnapItem) portItems.get(port);
            if (item != null) {
                return item;
            }
        }

        return new FixedSnapItem(port, port.getLocation(), (byte) 0);
    }

    /**
     * Runs on every attach and starts a new empty list. When showGuides is off, snapPoint still
     * has an empty list to iterate. A pair forms a line when the two items share an x and both are
     * free in x, or share a y and both are free in y. Example: (10,5) and (10,40), neither fixed
     * in x, gives a vertical line.
     */
    private void buildGapLines() {
        boolean z = RenderOptions.flag;
        this.snapLines = new ArrayList();
        if (!this.showGuides) {
            return;
        }
        Map bendItems = new HashMap(this.trackedKeys.size());
        Map portItems = new HashMap(this.trackedPorts.size());
        Set edges = new HashSet(Math.min(32, this.trackedKeys.size()));
        collectSnapTargets(bendItems, portItems, edges);

        GraphView graph = getView().getGraph();

outer:
        for (Iterator iter = edges.iterator();
                iter.hasNext();) {
            Edge e = (Edge) iter.next();
            NodeLayout edgeRealizer = graph.getEdgeRealizer(e);
            SnapItem[] items = buildSnapSequence(edgeRealizer, bendItems, portItems);
            for (int i = 1; i < items.length; i++) {
                SnapItem si0 = items[i - 1];
                SnapItem si1 = items[i];

                double dx = si0.getLocation().x - si1.getLocation().x;
                double dy = si0.getLocation().y - si1.getLocation().y;
                if (z) {
                    break outer;
                }
                // Coincident points count only if they differ in whether they are fixed on the
                // other axis. Otherwise the pair gives no direction.
                if (dx == 0.0D && (dy != 0.0D
                        || si0.isFixedY() != si1.isFixedY())) {
                    if (!si0.isFixedX() && !si1.isFixedX()) {
                        this.snapLines.add(new SnapLine(si0, si1));
                    }
                } else if (dy == 0.0D
                        && (dx != 0.0D || si0.isFixedX() != si1.isFixedX())
                        && !si0.isFixedY() && !si1.isFixedY()) {
                    this.snapLines.add(new SnapLine(si0, si1));
                }
            }
        }
    }

    /**
     * With edges null only the maps are filled. Otherwise edges collects the edges of tracked
     * bends, every edge touching a selected node, and the edges of ports not fixed on both axes.
     */
    private void collectSnapTargets(Map bendItems, Map portItems, Set edges) {
        boolean z = RenderOptions.flag;
        for (Iterator it = this.trackedBends.iterator(); it.hasNext();) {
            SnapTarget bendItem = (SnapTarget) it.next();
            // Bend items are keyed by bend key and port items by port. buildSnapSequence looks
            // them up by those keys to reuse the tracked objects instead of making fresh ones.
            bendItems.put(bendItem.getBend(), bendItem);
            if (z) {
                break;
            }
            if (edges == null) {
                continue;
            }
            edges.add(bendItem.getBend().getEdge());
            if (z) {
                break;
            }
        }
        if (edges != null) {

            for (Iterator iter = this.selection.iterator(); iter.hasNext();) {
                Node n = (Node) iter.next();
                Edge e = n.firstInEdge();
                while (e != null) {
                    edges.add(e);
                    e = e.nextInEdge();
                    if (z) {
                        break;
                    }
                }
                e = n.firstOutEdge();
                while (e != null) {
                    edges.add(e);
                    e = e.nextOutEdge();
                    if (z) {
                        break;
                    }
                }
            }

        }
        for (Iterator it = this.trackedPorts.iterator(); it.hasNext();) {
            FixedSnapItem portItem = (FixedSnapItem) it.next();
            // A port fixed on both axes cannot move, so it adds no edge. It still enters the port
            // map so that toSnapItem can find it.
            if ((!portItem.isFixedX() || !portItem.isFixedY()) && edges != null) {
                edges.add(portItem.getPort().getRealizer().getEdge());
            }

            portItems.put(portItem.getPort(), portItem);
            if (z) {
                break;
            }
        }
    }

    /**
     * The array length is the bend count plus two. Index 0 holds the source port, the last index
     * holds the target port, and bends keep cursor order in between. Example: two bends give a
     * length of 4. A bend that is not tracked gets a fresh kind-0 item at its current coordinates.
     */
    private SnapItem[] buildSnapSequence(NodeLayout edgeRealizer, Map bendItems, Map portItems) {
        boolean z = RenderOptions.flag;
        SnapItem[] items = new SnapItem[edgeRealizer
                .bendCount() + 2];
        // Ends are resolved against the port map portItems, not against the bend map.
        items[0] = toSnapItem(edgeRealizer.getSourcePort(), portItems);
        int k = 1;

        for (EdgeCursor it = edgeRealizer.bends(); it
                .ok();) {
            SnapTarget bendItem = (SnapTarget) bendItems.get(it.bend());
            if (z) {
                return items;
            }
            if (bendItem == null) {
                bendItem = new SnapTarget(it.bend(),
                        new Point(it.bend().getX(), it.bend().getY()), (byte) 0);

            }

            items[k++] = bendItem;
            // The cursor advances after the item is stored, because it.bend() is read twice above
            // for the same bend.
            it.next();
            if (z) {
                break;
            }
        }

        items[items.length - 1] = toSnapItem(edgeRealizer
                .getTargetPort(), portItems);
        return items;
    }

    /**
     * Needs snapLines to exist, that is, after attach and before release.
     */
    public void addSnapLine(SnapLine line) {
        this.snapLines.add(line);
    }

    /**
     * Uses the same pairing rule as buildGapLines and registers the line it builds. Returns null
     * when the two items are neither vertically nor horizontally paired as both-free on the shared
     * axis.
     */
    public SnapLine connect(SnapItem a, SnapItem b) {
        double dx = b.getLocation().x - a.getLocation().x;
        double dy = b.getLocation().y - a.getLocation().y;
        SnapLine line = null;
        if ((dx == 0.0D) && ((dy != 0.0D)
                || (a.isFixedY() != b.isFixedY()))) {
            if (!a.isFixedX()) {
                if (!b.isFixedX()) {
                    line = new SnapLine(a, b);
                    this.snapLines.add(line);
                }
            }

        } else if ((dy == 0.0D) && ((dx != 0.0D)
                || (a.isFixedX() != b.isFixedX()))) {
            if (!a.isFixedY()) {
                if (!b.isFixedY()) {
                    line = new SnapLine(a, b);
                    this.snapLines.add(line);
                }
            }
        }
        return line;
    }

    /**
     * Null-tolerant on both the line and the list, so it can be called after release.
     */
    public void removeSnapLine(SnapLine line) {
        if ((line != null)
                && (this.snapLines != null)) {
            this.snapLines.remove(line);
        }
    }

    /**
     * Gated by snapEnabled, not snapToEdges. For each edge at a selected node, the neighbour is
     * the nearest point that stays put. On a straight edge that is the opposite port, but only if
     * its node is outside the selection. On a bent edge it is the nearest bend, unless that bend
     * is tracked.
     */
    private void buildSpacingLines() {
        boolean z = RenderOptions.flag;
        if (!this.snapEnabled) {
            return;
        }
        GraphView graph = getView().getGraph();
        for (Iterator iter = this.selection.iterator();
                iter.hasNext();) {
            Node n = (Node) iter.next();

            // incoming edges: the opposite end is the source
            for (Edge e = n.firstInEdge(); e != null; e = e.nextInEdge()) {
                NodeLayout edgeRealizer = graph.getEdgeRealizer(e);
                SnapItem neighbour = null;
                if (edgeRealizer.bendCount() == 0) {
                    if (this.otherNodes.contains(e.source())) {
                        neighbour = new FixedSnapItem(edgeRealizer.getSourcePort(),
                                graph.getSourcePoint(e),
                                (byte) 0);
                    }
                } else {
                    PortKey bend = edgeRealizer.lastBend();
                    if (!this.trackedKeys.contains(bend)) {
                        neighbour = new SnapTarget(bend, bend.getLocation(),
                                (byte) 0);
                    }
                }

                if (neighbour != null) {
                    Point p = graph.getTargetPoint(e);
                    FixedSnapItem end = new FixedSnapItem(edgeRealizer
                            .getTargetPort(), p,
                            (byte) 3);
                    // Events on both axes record where the pointer would bring this node's port in
                    // line with the neighbour. Example: origin (200,100), neighbour (150,100),
                    // port at (180,120) gives x event 170 and y event 80.
                    this.xSnaps.insert(new SnapEvent(
                            getOrigin().x + (neighbour.getLocation().x - p.x), neighbour, end));

                    this.ySnaps.insert(new SnapEvent(
                            getOrigin().y + (neighbour.getLocation().y - p.y), neighbour, end));
                }

                if (z) {
                    break;
                }
            }

            // outgoing edges: the opposite end is the target
            for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                NodeLayout edgeRealizer = graph.getEdgeRealizer(e);
                SnapItem neighbour = null;
                if (edgeRealizer.bendCount() == 0) {
                    if (this.otherNodes.contains(e.target())) {
                        neighbour = new FixedSnapItem(edgeRealizer.getTargetPort(),
                                graph.getTargetPoint(e),
                                (byte) 0);
                    }
                } else {
                    // For an outgoing edge this node owns the source end, so the nearest bend is
                    // the first one.
                    PortKey bend = edgeRealizer.firstBend();
                    if (!this.trackedKeys.contains(bend)) {
                        neighbour = new SnapTarget(bend, bend.getLocation(),
                                (byte) 0);
                    }
                }

                if (neighbour != null) {
                    Point p = graph.getSourcePoint(e);
                    FixedSnapItem end = new FixedSnapItem(edgeRealizer
                            .getSourcePort(), p,
                            (byte) 3);
                    this.xSnaps.insert(new SnapEvent(
                            getOrigin().x + (neighbour.getLocation().x - p.x), neighbour, end));

                    this.ySnaps.insert(new SnapEvent(
                            getOrigin().y + (neighbour.getLocation().y - p.y), neighbour, end));
                }

                if (z) {
                    break;
                }
            }

        }
    }

    /**
     * Side codes follow addNodeGuideResult: 1 tests the moved box's min y, 2 its max y, 4 its min
     * x, 8 its max x, and 16 its center. Weight scales the score, so heavier guides win over
     * closer but lighter ones.
     */
    protected void addNodeGuides(Node node, RenderOptions nr,
            Collection nodeGuides, Collection pathGuides) {
        boolean z = RenderOptions.flag;

        if (nr instanceof TableRealizer) {
            addTableGuides(node, (TableRealizer) nr, nodeGuides, pathGuides);
        }

        double rcx = nr.getCenterX();
        double rcy = nr.getCenterY();
        double minX = nr.getX();
        double w = nr.getWidth();
        double minY = nr.getY();
        double h = nr.getHeight();
        double maxX = minX + w;
        double maxY = minY + h;

        Object tagh = Flags.tag(node, Boolean.TRUE);
        Object tagv = Flags.tag(node, Boolean.FALSE);

        double m = this.margin;

        // A guide on this node's top edge with side 2 lets the moved box's bottom abut this node's
        // top. The other three abutting guides pair left with right and bottom with top the same
        // way.
        nodeGuides.add(new FixedGuide((byte) 0,
                (byte) 2, new Point(rcx,
                        minY), minX - m, maxX + m,
                tagv, 0.9D));

        nodeGuides.add(new FixedGuide((byte) 0,
                (byte) 1, new Point(rcx, maxY), minX
                - m, maxX + m, tagv, 0.9D));

        nodeGuides.add(new FixedGuide((byte) 1,
                (byte) 8, new Point(minX, rcy), minY
                - m, maxY + m, tagh, 0.9D));

        nodeGuides.add(new FixedGuide((byte) 1,
                (byte) 4, new Point(maxX, rcy), minY
                - m, maxY + m, tagh, 0.9D));

        // With a grid size, the abutting guides are repeated one step outward with weight 0.95.
        // Example: top at 100 and step 20 put a guide at y 80, where the moved box's bottom snaps.
        double gridStep = this.gridSize;
        if (gridStep > 0.0D) {
            nodeGuides.add(new DistanceGuide((byte) 0,
                    (byte) 2, new Point(rcx,
                            minY - gridStep), minX - m, maxX + m,
                    tagv, 0.95D, gridStep));

            nodeGuides.add(new DistanceGuide((byte) 0,
                    (byte) 1, new Point(rcx,
                            maxY + gridStep), minX - m, maxX + m,
                    tagv, 0.95D, gridStep));

            nodeGuides.add(new DistanceGuide((byte) 1,
                    (byte) 8, new Point(minX
                            - gridStep, rcy), minY - m, maxY + m,
                    tagh, 0.95D, gridStep));

            nodeGuides.add(new DistanceGuide((byte) 1,
                    (byte) 4, new Point(maxX
                            + gridStep, rcy), minY - m, maxY + m,
                    tagh, 0.95D, gridStep));
        }

        // Offset guides go into pathGuides only, so they act on snap lines and bends, not on node
        // bounds.
        double offset = this.guideOffset;
        if (offset >= 0.0D) {
            pathGuides.add(new DistanceGuide((byte) 0,
                    (byte) 2, new Point(rcx,
                            minY - offset), minX - m, maxX + m,
                    tagv, 0.95D, offset));

            pathGuides.add(new DistanceGuide((byte) 0,
                    (byte) 1, new Point(rcx,
                            maxY + offset), minX - m, maxX + m,
                    tagv, 0.95D, offset));

            pathGuides.add(new DistanceGuide((byte) 1,
                    (byte) 8, new Point(minX
                            - offset, rcy), minY - m, maxY + m,
                    tagh, 0.95D, offset));

            pathGuides.add(new DistanceGuide((byte) 1,
                    (byte) 4, new Point(maxX
                            + offset, rcy), minY - m, maxY + m,
                    tagh, 0.95D, offset));
        }

        // The same center guide objects go into both lists, so node bounds, snap lines and bends
        // can all align to this center.
        FixedGuide hCenter = new FixedGuide((byte) 0,
                (byte) 16, new Point(rcx, rcy),
                tagv, 1.0D);
        FixedGuide vCenter = new FixedGuide((byte) 1,
                (byte) 16, new Point(rcx, rcy),
                tagh, 1.0D);

        nodeGuides.add(hCenter);
        nodeGuides.add(vCenter);
        pathGuides.add(hCenter);
        pathGuides.add(vCenter);

        // Same-side alignment guides with weight 0.5: top to top, bottom to bottom, left to left,
        // and right to right.
        nodeGuides.add(new FixedGuide((byte) 0,
                (byte) 1, new Point(rcx, minY),
                tagv, 0.5D));

        nodeGuides.add(new FixedGuide((byte) 0,
                (byte) 2, new Point(rcx, maxY),
                tagv, 0.5D));

        nodeGuides.add(new FixedGuide((byte) 1,
                (byte) 4, new Point(minX, rcy),
                tagh, 0.5D));

        nodeGuides.add(new FixedGuide((byte) 1,
                (byte) 8, new Point(maxX, rcy),
                tagh, 0.5D));

        if (GraphSettings.mode != 0) {
            RenderOptions.flag = (!z);
        }
    }

    /**
     * Walks rows breadth first. Children are appended to the pool and taken from the front, and
     * only leaf rows produce guides. Each leaf row gives a side-16 horizontal guide through its
     * center, spanning the row's x extent. Columns are handled the same way with vertical guides.
     */
    protected void addTableGuides(Node node, TableRealizer realizer,
            Collection nodeGuides, Collection pathGuides) {
        boolean z = RenderOptions.flag;
        Object tagh = Flags.tag(node, Boolean.TRUE);
        Object tagv = Flags.tag(node, Boolean.FALSE);

        ArrayList pool = new ArrayList();
        pool.addAll(realizer.getTable().getRows());

        // only innermost rows produce guides
        while (!pool.isEmpty()) {
            Row r = (Row) pool.remove(0);
            if (r.getChildRows().isEmpty()) {
                Rectangle2D box = r.getBounds();

                nodeGuides.add(new GuideLine((byte) 0,
                        (byte) 16, new Point(box
                                .getX(), box.getCenterY()),
                        box.getX(), box.getMaxX(), tagv, 0.9D));
                continue;
            }

            pool.addAll(r.getChildRows());
            if (z) {
                break;
            }
        }
        pool.clear();

        pool.addAll(realizer.getTable().getColumns());

        // only innermost columns produce guides
        while (!pool.isEmpty()) {
            Column c = (Column) pool.remove(0);
            if (c.getChildColumns().isEmpty()) {
                Rectangle2D box = c.getBounds();

                nodeGuides.add(new GuideLine((byte) 1,
                        (byte) 16, new Point(box
                                .getCenterX(), box.getY()),
                        box.getY(), box.getMaxY(), tagh, 0.9D));
                continue;
            }

            pool.addAll(c.getChildColumns());
            if (z) {
                break;
            }
        }
    }

    /**
     * The order matters. Spacing guides run last because collectSpacingGuides clips the guides
     * already gathered, and it returns early when both lists are empty. Edge segment guides are
     * collected when snapToGrid is set. Frame and gap guides come from the visible rectangle.
     */
    protected void collectGuides(Collection nodeGuides, Collection pathGuides) {
        GraphView graph = getView().getGraph();

        if (this.snapToGrid) {
            collectEdgeGuides(nodeGuides, pathGuides);
        }

        if (this.snapToCenter) {

            collectNodeGuides(nodeGuides, pathGuides);
        }

        if ((this.snapOnDrag) || (this.snapToFrame)) {

            new FrameGuideCollector(this, graph, nodeGuides,
                    pathGuides).collect(graph, this.otherNodes, getView().getVisibleRect().getBounds2D(), true);

            new GapGuideCollector(this, graph, nodeGuides,
                    pathGuides).collect(graph, this.otherNodes, getView().getVisibleRect().getBounds2D(), false);
        }

        if (this.spacingEnabled) {
            collectSpacingGuides(nodeGuides, pathGuides);
        }
    }

    /**
     * Only nodes outside the selection give guides, so a moved node never aligns with itself.
     */
    private void collectNodeGuides(Collection nodeGuides, Collection pathGuides) {
        boolean z = RenderOptions.flag;
        GraphView graph = getView().getGraph();
        for (Iterator nodeIter = this.otherNodes.iterator();
                nodeIter.hasNext();) {
            Node node = (Node) nodeIter.next();
            RenderOptions nr = graph.getNodeRealizer(node);
            if (!isSnapEnabledFor(nr)) {
                continue;
            }
            collectGuidesFor(node, nodeGuides, pathGuides);
            if (z) {
                break;
            }
        }
    }

    /**
     * Each eligible node becomes a leading and a trailing boundary event on each axis, carrying
     * the node's span on the other axis. The sweeps then shorten every guide so it stops at the
     * first node it runs into on either side of its anchor.
     */
    private void collectSpacingGuides(Collection nodeGuides, Collection pathGuides) {
        boolean z = RenderOptions.flag;
        if (((nodeGuides.isEmpty())
                && (pathGuides.isEmpty()))
                || (this.otherNodes.isEmpty())) {
            return;
        }

        GraphView graph = getView().getGraph();

        List hEvents = new ArrayList();
        List vEvents = new ArrayList();

        for (Iterator nodeIter = this.otherNodes.iterator();
                nodeIter.hasNext();) {
            Node node = (Node) nodeIter.next();
            RenderOptions nr = graph.getNodeRealizer(node);
            if (!isSnapEnabledFor(nr)) {
                continue;
            }

            hEvents.add(new BoundaryEvent(nr.getX(),
                    nr.getY(), nr.getY() + nr.getHeight(), true));

            hEvents.add(new BoundaryEvent(nr.getX() + nr.getWidth(),
                    nr.getY(), nr.getY() + nr.getHeight(), false));

            vEvents.add(new BoundaryEvent(nr.getY(),
                    nr.getX(), nr.getX() + nr.getWidth(), true));

            vEvents.add(new BoundaryEvent(nr.getY() + nr.getHeight(),
                    nr.getX(), nr.getX() + nr.getWidth(), false));
            if (z) {
                break;
            }
        }

        // Merging through a set gives a guide held in both lists, such as the shared center
        // guides, only one pair of sweep events.
        Set guides = new HashSet();
        guides.addAll(nodeGuides);
        guides.addAll(pathGuides);
        addGuideEvents(hEvents, vEvents, guides);

        sweep(hEvents);
        sweep(vEvents);
    }

    // Sweeps over node boundaries and clips the guides they cross.
    private void sweep(List events) {
        boolean z = RenderOptions.flag;
        ItemSorter.sort(events, null);
        SnapQueue open = new SnapQueue(new IntervalComparator(this));
        for (Iterator iter = events.iterator(); iter.hasNext();)

        {
            SweepEvent event = (SweepEvent) iter.next();

            if (event instanceof BoundaryEvent) {
                BoundaryEvent boundary = (BoundaryEvent) event;

                GuideEvent highKey = new GuideEvent(null, 0.0D, boundary.high, 0.0D, null);

                GuideEvent lowKey = new GuideEvent(null, 0.0D, boundary.low, 0.0D, null);

                // A boundary with no open guides has nothing to clip.
                if (open.size() == 0) {
                    continue;
                }

                QueueNode stop = open.ceiling(lowKey);

                QueueNode cell = open.floor(highKey);
                if (cell == null) {
                    cell = open.first();
                    if (z) {
                        cell = cell.next();
                    }
                } else {
                    cell = cell.next();
                }

                while (cell != stop) {
                    GuideEvent openGuide = (GuideEvent) cell.getValue();
                    cell = cell.next();
                    if (boundary.leading) {
                        if (boundary.position > openGuide.anchor) {
                            openGuide.guide.setUpperBound(boundary.position);
                            open.remove(openGuide.cell);
                            // Clearing the cell tells the guide's end event that the guide is
                            // already closed, so the end event skips removal.
                            openGuide.cell = null;
                        }
                        continue;
                    }

                    if (boundary.position < openGuide.anchor) {
                        openGuide.guide.setLowerBound(boundary.position);
                        if (z) {
                            break;
                        }
                    }
                }

            } else {
                GuideEvent guideEvent = (GuideEvent) event;
                if (guideEvent.partner == null) {
                    guideEvent.cell = open.insert(guideEvent);
                    continue;
                }
                if (guideEvent.partner.cell == null) {
                    continue;
                }
                open.remove(guideEvent.partner.cell);
                guideEvent.partner.cell = null;
                if (z) {
                    break;
                }
            }
        }
    }

    /**
     * Horizontal guides (orientation 0) go to the x sweep keyed by anchor y, and vertical ones go
     * to the y sweep keyed by anchor x. The end event links to its start through the partner
     * field.
     */
    private void addGuideEvents(List hEvents, List vEvents, Collection guides) {
        boolean z = RenderOptions.flag;

        for (Iterator it = guides.iterator();
                it.hasNext();) {
            GuideLine guide = (GuideLine) it.next();
            Point anchor = guide.getAnchor();
            if (guide.getOrientation() == 0) {
                GuideEvent start = new GuideEvent(guide, guide.getMin(), anchor.y, anchor.x, null);

                hEvents.add(start);

                hEvents.add(new GuideEvent(guide, guide.getMax(), anchor.y, anchor.x, start));
            } else {
                GuideEvent start = new GuideEvent(guide, guide.getMin(), anchor.x, anchor.y, null);

                vEvents.add(start);

                vEvents.add(new GuideEvent(guide, guide.getMax(), anchor.x, anchor.y, start));
            }

            if (z) {
                break;
            }
        }
    }

    /**
     * Covers every edge of the graph, not only edges near the selection. Tracked items replace
     * fresh ones, so a moving bend or port leaves its segments non-fixed and they produce no
     * guides.
     */
    private void collectEdgeGuides(Collection nodeGuides, Collection pathGuides) {
        boolean z = RenderOptions.flag;
        GraphView graph = getView().getGraph();

        Map bendItems = new HashMap(this.trackedKeys.size());
        Map portItems = new HashMap(this.trackedPorts.size());

        collectSnapTargets(bendItems, portItems, null);

        EdgeWalker edges = graph.edges();

        while (edges.ok()) {
            NodeLayout edgeRealizer = graph.getEdgeRealizer(edges.edge());

            SnapItem[] items = buildSnapSequence(edgeRealizer, bendItems, portItems);
            for (int i = 1; i < items.length; i++) {
                SnapItem si0 = items[i - 1];
                SnapItem si1 = items[i];
                // A segment counts as fixed on an axis only when both of its ends are fixed on
                // that axis.
                addSegmentGuides(nodeGuides, pathGuides, edgeRealizer,
                        si0.getLocation(), si1.getLocation(), si0
                        .isFixedX() && si1.isFixedX(), si0
                        .isFixedY() && si1.isFixedY());

                if (z) {
                    break;
                }
            }

            edges.next();
            if (z) {
                break;
            }
        }
    }

    /**
     * A vertical segment fixed in x gives two side guides at its midpoint in pathGuides. Offset
     * and tolerance add distance guides on each side. Example: segment (50,10)-(50,90) with margin
     * 40 and offset 15 gives node guides at x 65 (side 4) and x 35 (side 8), spanning y -30 to
     * 130. Horizontal segments mirror this.
     */
    private void addSegmentGuides(Collection nodeGuides, Collection pathGuides,
            NodeLayout edgeRealizer, Point source, Point target,
            boolean fixedX, boolean fixedY) {
        double offset = this.guideOffset;

        double tolerance = this.snapTolerance;

        if ((source.x == target.x)
                && (fixedX)) {
            if (!isSegmentSnapEnabled(edgeRealizer, source, target)) {
                return;
            }
            Object tag = Flags.tag(edgeRealizer.getEdge(), Boolean.TRUE);

            Point mid = new Point(source.x, (target.y + source.y) * 0.5D);

            double min = Math.min(source.y, target.y) - this.margin;

            double max = Math.max(source.y, target.y) + this.margin;

            pathGuides.add(new FixedGuide((byte) 1,
                    (byte) 4, mid, tag, 0.2D));

            pathGuides.add(new FixedGuide((byte) 1,
                    (byte) 8, mid, tag, 0.2D));
            if (offset > 0.0D) {
                nodeGuides.add(new DistanceGuide((byte) 1,
                        (byte) 4, new Point(mid.x
                                + offset, mid.y), min, max, tag, 0.4D, offset));

                nodeGuides.add(new DistanceGuide((byte) 1,
                        (byte) 8, new Point(mid.x
                                - offset, mid.y), min, max, tag, 0.4D, offset));
            }
            if (!(tolerance > 0.0D)) {
                return;
            }
            pathGuides.add(new DistanceGuide((byte) 1,
                    (byte) 4, new Point(mid.x
                            + tolerance, mid.y), min, max, tag, 0.4D, tolerance));

            pathGuides.add(new DistanceGuide((byte) 1,
                    (byte) 8, new Point(mid.x
                            - tolerance, mid.y), min, max, tag, 0.4D, tolerance));

            // When RenderOptions.flag is false the method returns here, so a zero-length segment
            // fixed on both axes gets only the vertical guides.
            if (!RenderOptions.flag) {
                return;
            }
        }
        if ((source.y == target.y)
                && (fixedY)) {
            if (!isSegmentSnapEnabled(edgeRealizer, source, target)) {
                return;
            }

            Object tag = Flags.tag(edgeRealizer.getEdge(), Boolean.FALSE);

            Point mid = new Point((source.x + target.x) * 0.5D, target.y);

            double min = Math.min(source.x, target.x) - this.margin;

            double max = Math.max(source.x, target.x) + this.margin;

            pathGuides.add(new FixedGuide((byte) 0,
                    (byte) 1, mid, tag, 0.2D));

            pathGuides.add(new FixedGuide((byte) 0,
                    (byte) 2, mid, tag, 0.2D));
            if (offset > 0.0D) {
                nodeGuides.add(new DistanceGuide((byte) 0,
                        (byte) 1, new Point(mid.x, mid.y
                                + offset), min, max, tag, 0.4D, offset));

                nodeGuides.add(new DistanceGuide((byte) 0,
                        (byte) 2, new Point(mid.x, mid.y
                                - offset), min, max, tag, 0.4D, offset));
            }

            if (!(tolerance > 0.0D)) {
                return;
            }
            pathGuides.add(new DistanceGuide((byte) 0,
                    (byte) 1, new Point(mid.x, mid.y
                            + tolerance), min, max, tag, 0.4D, tolerance));

            pathGuides.add(new DistanceGuide((byte) 0,
                    (byte) 2, new Point(mid.x, mid.y
                            - tolerance), min, max, tag, 0.4D, tolerance));
        }
    }

    public Point snapPoint(Point p) {
        boolean z = RenderOptions.flag;
        if (!this.ready) {
            return p;
        }
        List options = new ArrayList();
        // Converts the view's snap distance into graph units. Example: snap distance 10 at zoom 2
        // gives 5.
        double dg = getSnapDistance() / getView().getZoom();

        addNearest(dg, this.xSnaps, p.x, options, true);

        addNearest(dg, this.ySnaps, p.y, options, false);

        // Drag delta from the start point. Every moved item is assumed to move by this same delta.
        double dx = p.x - getOrigin().x;
        double dy = p.y - getOrigin().y;

        for (Iterator lines = this.snapLines.iterator();
                lines.hasNext();) {
            SnapLine line = (SnapLine) lines.next();

            for (Iterator it = this.pathGuides.iterator();
                    it.hasNext();) {
                GuideLine g = (GuideLine) it.next();
                addSnapLineResult(line, dx, dy, dg, options, g);
                if (z) {
                    break;
                }
            }

            if (!getExtraGuides().isEmpty()) {
                for (Iterator it = getExtraGuides().iterator();
                        it.hasNext();) {
                    GuideLine g = (GuideLine) it.next();
                    addSnapLineResult(line, dx, dy, dg, options, g);

                    if (z) {
                        break;
                    }
                }
            }

            if (z) {
                break;
            }
        }

        for (Iterator iter = this.selection.iterator();
                iter.hasNext();) {
            Node node = (Node) iter.next();
            Rectangle2D.Double bounds;
            try {
                // A lookup failure, or a value that is not a Rectangle2D.Double, throws here and
                // skips the node instead of ending the query.
                bounds = (Rectangle2D.Double) this.boundsMap
                        .get(node);
            } catch (Exception e) {
                continue;
            }
            if (z) {
                break;
            }
            if (bounds == null) {
                continue;
            }
            double minX = bounds.getX() + dx;

            double maxX = minX + bounds.getWidth();

            double minY = bounds.getY() + dy;

            double maxY = minY + bounds.getHeight();
            // The info object goes into addNodeGuideResult as the box that adaptive guides adapt
            // to.
            SnapInfo info = new SnapInfo(getView().getGraph().getNodeRealizer(node));

            for (int i = 0; i < this.nodeGuides.size(); i++) {
                addNodeGuideResult((GuideLine) this.nodeGuides.get(i), info, p, minX, minY, maxX, maxY, dg, options);

                if (z) {
                    break;
                }
            }

            if (getExtraGuides().isEmpty()) {
                continue;
            }
            for (Iterator it = getExtraGuides().iterator();
                    it.hasNext();) {
                GuideLine g = (GuideLine) it.next();
                addNodeGuideResult(g, info, p, minX, minY, maxX, maxY, dg, options);

                if (z) {
                    break;
                }
            }

        }

        if (this.locked) {
            for (Iterator iter = this.trackedBends.iterator();
                    iter.hasNext();) {
                SnapItem bendItem = (SnapItem) iter.next();
                Point location = bendItem.getLocation();

                boolean fixedX = bendItem.isFixedX();

                // An axis on which the bend is fixed keeps its start value; a free axis moves with
                // the drag.
                double startX = fixedX ? location.x : location.x + dx;

                boolean fixedY = bendItem.isFixedY();

                double startY = fixedY ? location.y : location.y + dy;

                for (int i = 0; i < this.pathGuides.size(); i++) {
                    addBendGuideResult((GuideLine) this.pathGuides.get(i), p, fixedX, fixedY,
                            startX, startY, options);

                    if (z) {
                        break;
                    }
                }

                if (!getExtraGuides().isEmpty()) {
                    for (Iterator it = getExtraGuides().iterator();
                            it.hasNext();) {
                        GuideLine g = (GuideLine) it.next();
                        addBendGuideResult(g, p, fixedX, fixedY, startX, startY, options);

                        if (z) {
                            break;
                        }
                    }

                }

                if (z) {
                    break;
                }
            }

        }

        // Only the axis with the smaller offset is checked against the snap distance. Example: dx
        // 3, dy 40 and distance 5 add a vertical lock with score 10.
        if (this.active) {
            if (Math.abs(dx) < Math.abs(dy)) {
                if (Math.abs(dx) < dg) {
                    options.add(new VerticalLockResult(this, 10.0D,
                            new VerticalLockPoint(this, p)));
                }

            } else if (Math.abs(dy) < dg) {
                options.add(new HorizontalLockResult(this, 10.0D,
                        new HorizontalLockPoint(this, p)));
            }

        }

        return pickBest(options, p);
    }

    /**
     * Uses a fixed window of 5 graph units, not the zoom-scaled distance. A horizontal guide
     * applies only if the bend is free in y and its x lies within the guide's extent. The option
     * moves the pointer by the same delta the bend needs.
     */
    private void addBendGuideResult(GuideLine g, Point p,
            boolean fixedX, boolean fixedY, double startX, double startY, List options) {
        if (g.getOrientation() == 0) {
            if (fixedY || !(g.getMin() <= startX)
                    || !(g.getMax() >= startX)) {
                return;
            }
            double delta = g.getAnchor().y - startY;

            if (!(Math.abs(delta) < 5.0D)) {
                return;
            }
            options.add(SnapResult.forGuide(0.1D, g, false, p.y + delta));

            // When the flag is false a horizontal guide ends here, so it never reaches the
            // vertical test below.
            if (!RenderOptions.flag) {
                return;
            }
        }
        if ((!fixedX)
                && (g.getMin() <= startY)
                && (g.getMax() >= startY)) {
            double delta = g.getAnchor().x - startX;

            if (Math.abs(delta) < 5.0D) {
                options.add(SnapResult.forGuide(0.1D, g, true, p.x + delta));
            }

        }

    }

    /**
     * The moved box must overlap the guide's extent on the other axis, with strict comparisons.
     * Score is (dg - |d|) times the weight. Example: dg 10, d 4 and weight 0.9 give 5.4. The
     * pointer is shifted by d so the box lands on the anchor.
     */
    private void addNodeGuideResult(GuideLine g, Rectangle2D box,
            Point p, double minX, double minY, double maxX, double maxY, double dg, List options) {
        switch (g.getSide()) {
            case 1: {
                if (!(minX < g.getMax())
                        || !(maxX > g.getMin())) {
                    return;
                }
                double d = g.getAnchor().y - minY;
                double ad = Math.abs(d);
                if (!(ad < dg)) {
                    return;
                }
                double score = dg - ad;
                Guide shown = (g instanceof AdaptiveGuide)
                        ? ((AdaptiveGuide) g).adaptTo(box) : g;
                options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                        shown, false, p.y + d, g
                        .getTag()));
                return;
            }
            case 2: {
                if (!(minX < g.getMax())
                        || !(maxX > g.getMin())) {
                    return;
                }
                double d = g.getAnchor().y - maxY;
                double ad = Math.abs(d);
                if (!(ad < dg)) {
                    return;
                }
                double score = dg - ad;
                Guide shown = (g instanceof AdaptiveGuide)
                        ? ((AdaptiveGuide) g).adaptTo(box) : g;
                options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                        shown, false, p.y + d, g
                        .getTag()));
                return;
            }
            case 4: {
                if (!(minY < g.getMax())
                        || !(maxY > g.getMin())) {
                    return;
                }
                double d = g.getAnchor().x - minX;
                double ad = Math.abs(d);
                if (!(ad < dg)) {
                    return;
                }
                double score = dg - ad;
                Guide shown = (g instanceof AdaptiveGuide)
                        ? ((AdaptiveGuide) g).adaptTo(box) : g;
                options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                        shown, true, p.x + d, g
                        .getTag()));
                return;
            }
            case 8: {
                if (!(minY < g.getMax())
                        || !(maxY > g.getMin())) {
                    return;
                }
                double d = g.getAnchor().x - maxX;
                double ad = Math.abs(d);
                if (!(ad < dg)) {
                    return;
                }
                double score = dg - ad;
                Guide shown = (g instanceof AdaptiveGuide)
                        ? ((AdaptiveGuide) g).adaptTo(box) : g;
                options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                        shown, true, p.x + d, g
                        .getTag()));
                return;
            }
            case 16: {
                // center guides compare against the middle of the bounds
                if (g.getOrientation() == 1) {
                    if (!(minY < g.getMax())
                            || !(maxY > g.getMin())) {
                        return;
                    }
                    double d = g.getAnchor().x - (minX + maxX) * 0.5D;
                    double ad = Math.abs(d);
                    if (!(ad < dg)) {
                        return;
                    }
                    double score = dg - ad;
                    Guide shown = (g instanceof AdaptiveGuide)
                            ? ((AdaptiveGuide) g).adaptTo(box) : g;
                    options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                            shown, true, p.x + d, g
                            .getTag()));
                    return;
                }

                if (minX < g.getMax()
                        && maxX > g.getMin()) {
                    double d = g.getAnchor().y - (minY + maxY) * 0.5D;
                    double ad = Math.abs(d);
                    if (ad < dg) {
                        double score = dg - ad;
                        Guide shown = (g instanceof AdaptiveGuide)
                                ? ((AdaptiveGuide) g).adaptTo(box) : g;
                        options.add(SnapResult.forTaggedGuide(score * g.getWeight(),
                                shown, false, p.y + d, g
                                .getTag()));
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    private void addSnapLineResult(SnapLine line, double dx, double dy,
            double precision, List options, GuideLine g) {
        SnapResult result = line.evaluate(g, getOrigin(), dx, dy,
                precision);
        // NONE is a shared marker compared by identity. Lines that do not meet the guide add
        // nothing.
        if (result != SnapResult.NONE) {
            options.add(result);
        }
    }

    // Adds every queued event sharing the value closest to v within the precision.
    private void addNearest(double precision, SnapQueue queue,
            double v, List results, boolean isX) {
        boolean z = RenderOptions.flag;
        // The two candidates are the node floor returns for v and the node after it, or the first
        // node when floor gives null. A missing node counts as infinitely far away. On equal
        // distance the floor side wins.
        if (queue.size() == 0) {
            return;
        }
        SnapEvent key = new SnapEvent(v, null, null);

        QueueNode n0 = queue.floor(key);

        QueueNode n1 = n0 != null ? n0.next() : queue.first();

        double r0 = n0 != null ? ((SnapEvent) n0
                .getValue()).value : Double.POSITIVE_INFINITY;

        double r1 = n1 != null ? ((SnapEvent) n1
                .getValue()).value : Double.POSITIVE_INFINITY;

        double d0 = r0 - v;
        double d1 = r1 - v;
        SnapEvent chosen;
        if (Math.abs(d0) < precision) {
            if (Math.abs(d1) < Math.abs(d0)) {
                chosen = (SnapEvent) n1.getValue();
            } else {
                chosen = (SnapEvent) n0.getValue();
            }
        } else if (Math.abs(d1) < precision) {
            chosen = (SnapEvent) n1.getValue();
        } else {
            chosen = null;
        }
        if (chosen != null) {

            // Collects every event whose value equals the chosen one, going forward from n1 and
            // backward from n0. Example: events 40, 52, 52 with v 50 and precision 5: if floor
            // yields 40, 52 is chosen and both 52 events are added.
            while (n1 != null) {
                SnapEvent item = (SnapEvent) n1
                        .getValue();
                if (item.value != chosen.value) {
                    break;
                }
                results.add(item.toResult(isX));
                n1 = n1.next();
                if (z) {
                    break;
                }
            }

            while (n0 != null) {
                SnapEvent item = (SnapEvent) n0
                        .getValue();
                if (item.value != chosen.value) {
                    return;
                }
                results.add(item.toResult(isX));
                n0 = n0.prev();
                if (z) {
                    return;
                }
            }

        }
    }

    /**
     * Guides come only from nodes whose realizer passes isSnapEnabledFor.
     */
    protected void collectGuidesFor(Node node, Collection nodeGuides,
            Collection pathGuides) {
        RenderOptions nr = getView().getGraph().getNodeRealizer(node);
        if (isSnapEnabledFor(nr)) {
            addNodeGuides(node, nr, nodeGuides, pathGuides);
        }
    }

    /**
     * Static package-private readers of private settings, for code in this package that holds a
     * GuideSnapper reference.
     */
    static double marginOf(GuideSnapper snapper) {
        return snapper.margin;
    }

    static boolean snapToFrameOf(GuideSnapper snapper) {
        return snapper.snapToFrame;
    }

    static boolean snapOnDragOf(GuideSnapper snapper) {
        return snapper.snapOnDrag;
    }
}
