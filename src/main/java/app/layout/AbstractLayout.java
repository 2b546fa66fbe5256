/*
 * Base for span-based layouts: it holds spacing settings, stacks spans of nodes as horizontal
 * bands, and gives subclasses node bounds, margins and per-node horizontal offsets. A call to
 * layout stores the graph and builds the offsets map, either from an OFFSET provider or from a
 * CompactLayout run. It then widens each offset by the margins between neighbours, runs the
 * subclass's applyLayout and drops the map. The bound, margin and half getters read the stored
 * graph field, so they need a graph set by layout; computeSpans and computeSpanOffsets use their
 * own graph argument instead.
 */
package app.layout;

import app.base.DataProvider;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.base.NodeCursor;
import app.base.NodeList;
import app.base.NodeMap;
import app.geom.Point;
import app.graph.ValueMap;
import app.layout.LayoutGraph;
import app.util.Maps;

public abstract class AbstractLayout implements LayoutSpec {
    protected double horizontalGap = 20;
    protected double verticalGap = 60;
    protected double minDistance = 5;
    protected double minSpacing = 0;
    /**
     * Any node with a non-null value here counts as pinned: the margin getters return 0 for it,
     * and initOffsets passes this map to CompactLayout.
     */
    protected NodeMap pinned = new ValueMap();
    /**
     * Key of a graph data provider that supplies per-edge vertical gaps; when null,
     * computeSpanOffsets skips that lookup.
     */
    protected Object rootKey;
    /**
     * Set by layout and left in place afterwards; initOffsets and every bound, margin and half
     * getter read it.
     */
    protected LayoutGraph graph;
    /**
     * Non-null only from initOffsets until clearOffsets inside layout, so getOffset works only
     * while applyLayout runs.
     */
    protected NodeMap offsets;

    protected AbstractLayout() {
    }

    public void setMinDistance(double distance) {
        // Zero is accepted; only a negative value is rejected, and the field then keeps its old
        // value.
        if (distance < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + distance);
        }
        minDistance = distance;
    }

    public void setMinSpacing(double spacing) {
        if (spacing < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + spacing);
        }
        minSpacing = spacing;
    }

    public double getMinDistance() {
        return minDistance;
    }

    public double getMinSpacing() {
        return minSpacing;
    }

    public void setHorizontalGap(double gap) {
        if (gap < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + gap);
        }
        horizontalGap = gap;
    }

    public void setVerticalGap(double gap) {
        if (gap < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + gap);
        }
        verticalGap = gap;
    }

    public void setPinned(NodeMap pinned) {
        this.pinned = pinned;
    }

    public double getHorizontalGap() {
        return horizontalGap;
    }

    public double getVerticalGap() {
        return verticalGap;
    }

    public void setRootKey(Object key) {
        rootKey = key;
    }

    /*
     * Places the nodes of each span vertically, one span below the other.
     */
    public void computeSpans(LayoutGraph graph, NodeList[] spans) {
        // Cursors keep the order of the lists, so spans[0] becomes the top band.
        NodeCursor[] cursors = new NodeCursor[spans.length];

        for (int i = 0; i < spans.length; i++) {
            cursors[i] = spans[i].nodes();
        }
        computeSpanOffsets(graph, cursors);
    } // computeSpans

    /*
     * Places the nodes of each span vertically, one span below the other.
     */
    public void computeSpanOffsets(LayoutGraph graph, NodeCursor[] spans) {
        // Each span is a horizontal band; its height is the tallest node height, and nodes are
        // centred vertically within it.
        double[] spanHeight = new double[spans.length];
        double offset = 0;
        for (int i = 0; i < spans.length; i++) {
            double height = 0;
            NodeCursor span = spans[i];
            // Compute span height
            for (span.toFirst(); span.ok(); span.next()) {
                // An empty span leaves height at 0, so it still adds the vertical gap to the
                // running offset.
                height = Math.max(height, graph.getHeight(span.node()));
            }
            spanHeight[i] = height;

            // Compute offset of span vertices
            for (span.toFirst(); span.ok(); span.next()) {
                // Centres the node in its band: band height 40 and node height 20 give top 10, so
                // y becomes offset + 10.
                double top = (spanHeight[i] - graph.getHeight(span.node())) / 2.0;

                // Only y changes; the node keeps its x.
                graph.setLocation(span.node(), new Point(
                    graph.getX(span.node()), offset + top));
            }

            double maxVGap = getVerticalGap(); // Max vertical gap between
                                               // spans

            //
            // The gap grows to the largest value that the provider registered
            // under the root key gives for the edges of the span's nodes.
            //
            for (Object rootKey = this.rootKey; rootKey != null; rootKey = null) {
                // The one-pass loop lets break skip the lookup when no provider is registered
                // under the key.
                DataProvider gaps = graph.getDataProvider(rootKey);
                if (gaps == null)
                    break;
                for (span.toFirst(); span.ok(); span.next()) {
                    for (EdgeCursor adj = span.node().edges(); adj
                            .ok(); adj.next()) {
                        // Each edge value can only raise the gap above getVerticalGap, never lower
                        // it; an edge reached from two nodes of the span is read twice without
                        // changing the maximum.
                        maxVGap = Math.max(maxVGap,
                            gaps.getDouble(adj.edge()));
                    }
                }
                break;
            }

            // The next span starts below this band plus its gap, e.g. height 40 and gap 60 put the
            // next span 100 lower.
            offset += spanHeight[i] + maxVGap;
            // Rewinds the cursor so a caller holding these cursors finds each one back at its
            // first node.
            span.toFirst();
        }
    } // computeSpanOffsets

    /*
     * Lays out the given spans; subclasses supply applyLayout.
     */
    public void layout(LayoutGraph graph, NodeList[] spans,
            DataProvider xlocs) {
        // Must come first, because initOffsets and the getters read this field.
        this.graph = graph;
        initOffsets(spans);
        applyLayout(spans, xlocs);
        // The map is dropped right after applyLayout, so offsets from one call never reach the
        // next.
        clearOffsets();
    } // layout

    protected abstract void applyLayout(NodeList[] spans, DataProvider x);

    // ////////////////////////////////////////////////////////////////////
    // //// Utility functions
    //
    public double getLeftBound(Node node) {
        // x is the node's left edge, as getRightBound adds the width to it; e.g. x 100 and left
        // margin 5 give 95.
        return graph.getX(node) - getLeftMargin(node);
    }

    public double getRightBound(Node node) {
        return graph.getX(node) + graph.getWidth(node)
            + getRightMargin(node);
    }

    public double getTopBound(Node node) {
        return graph.getY(node) - getTopMargin(node);
    }

    public double getBottomBound(Node node) {
        return graph.getY(node) + graph.getHeight(node)
            + getBottomMargin(node);
    }

    public double getHorizontalExtent(Node node) {
        return graph.getWidth(node) + getLeftMargin(node) + getRightMargin(node);
    }

    public double getVerticalExtent(Node node) {
        return graph.getHeight(node) + getTopMargin(node) + getBottomMargin(node);
    }

    public double getLeftMargin(Node node) {

        // A pinned node has no margin.
        if (pinned.get(node) != null) {
            return 0;
        }

        DataProvider margins = graph.getDataProvider(LayoutSpec.LEFT_MARGIN);

        // Without a LEFT_MARGIN provider, every unpinned node has margin 0.
        return margins != null ? margins.getDouble(node) : 0;
    }

    public double getRightMargin(Node node) {

        // A pinned node has no margin.
        if (pinned.get(node) != null) {
            return 0;
        }

        DataProvider margins = graph.getDataProvider(LayoutSpec.RIGHT_MARGIN);

        return margins != null ? margins.getDouble(node) : 0;
    }

    public double getTopMargin(Node node) {

        // A pinned node has no margin.
        if (pinned.get(node) != null) {
            return 0;
        }

        DataProvider margins = graph.getDataProvider(LayoutSpec.TOP_MARGIN);

        return margins != null ? margins.getDouble(node) : 0;
    }

    public double getBottomMargin(Node node) {

        // A pinned node has no margin.
        if (pinned.get(node) != null) {
            return 0;
        }

        DataProvider margins = graph.getDataProvider(LayoutSpec.BOTTOM_MARGIN);

        return margins != null ? margins.getDouble(node) : 0;
    }

    public double getLeftHalf(Node node) {
        // Distance from the node's centre to its left bound; e.g. width 30 and left margin 5 give
        // 20.
        return graph.getWidth(node) / 2 + getLeftMargin(node);
    }

    public double getRightHalf(Node node) {
        return graph.getWidth(node) / 2 + getRightMargin(node);
    }

    public double getTopHalf(Node node) {
        return graph.getHeight(node) / 2 + getTopMargin(node);
    }

    public double getBottomHalf(Node node) {
        return graph.getHeight(node) / 2 + getBottomMargin(node);
    }

    protected void initOffsets(NodeList[] spans) {

        DataProvider rightMargins = graph
            .getDataProvider(LayoutSpec.RIGHT_MARGIN);
        DataProvider leftMargins = graph
            .getDataProvider(LayoutSpec.LEFT_MARGIN);
        DataProvider graphOffsets = graph
            .getDataProvider(LayoutSpec.OFFSET);
        // Offsets are collected in a fresh map
        offsets = Maps.createNodeMap(new double[graph.nodeCount()]);

        // If an OFFSET provider is registered, its per-node values are copied as they are;
        // otherwise CompactLayout fills the map using this layout's minimum distance, horizontal
        // gap and pinned map.
        if (graphOffsets == null) {
            // Make compact layout
            CompactLayout compactLayout = new CompactLayout();

            compactLayout.setMinDistance(getMinDistance());
            compactLayout.setHorizontalGap(getHorizontalGap());
            compactLayout.layout(graph, spans, this.pinned, offsets);
        } else {
            for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes
                    .next()) {

                Node node = nodes.node();

                offsets.setDouble(node, graphOffsets.getDouble(node));
            }
        }

        /*
         * Add node margins
         */
        for (int i = 0; i < spans.length; i++) {
            NodeCursor span = spans[i].nodes();

            // An empty span is skipped, and a one-node span has no pair, so its offset stays as it
            // is.
            if (span.ok()) {
                Node node = span.node();

                for (span.next(); span.ok(); span.next()) {
                    Node next = span.node();
                    // A node's offset grows by its own right margin plus its right neighbour's
                    // left margin; e.g. offset 10, right margin 3 and neighbour's left margin 2
                    // give 15. The last node of a span is never widened. These margins come
                    // straight from the providers, so pinned nodes are widened here too, unlike in
                    // the margin getters.
                    double separation = offsets.getDouble(node);

                    if (rightMargins != null) {
                        separation += rightMargins.getDouble(node);
                    }
                    if (leftMargins != null) {
                        separation += leftMargins.getDouble(next);
                    }

                    offsets.setDouble(node, separation);
                    node = next;
                }
            }
        }
    }

    protected double getOffset(Node node) {
        return offsets.getDouble(node);
    }

    protected void clearOffsets() {
        offsets = null;
    }
}
