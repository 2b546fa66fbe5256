/*
 * Wraps another LayoutSpec, and while that delegate lays out the graph, it replaces the graph's
 * left and right margin providers with SpanProxy objects built from the original providers and
 * this instance. The originals are read first and put back in a finally block, so they return even
 * when the delegate throws. The graph field is set only for the length of that call, so
 * getLabelOverhang, which reads it, works only during layout. Each setter rejects negative values
 * and forwards the rest to the delegate.
 */
package app.layout;

import app.base.DataProvider;
import app.graph.Node;
import app.base.NodeList;
import app.base.NodeMap;
import app.geom.Rectangle;
import app.layout.LayoutGraph;
import app.graph.NodeLabelLayout;
import app.layout.NodeLayout;

public class ForwardingLayout implements LayoutSpec {

    private LayoutSpec delegate;
    private LayoutGraph graph;

    public ForwardingLayout(LayoutSpec delegate) {
        this.delegate = delegate;
    }

    // /////////////////////////////////////////////////////////////
    // Implementation of LayoutSpec
    //
    public void layout(LayoutGraph graph, NodeList[] spans,
            DataProvider x) {
        // Original margin providers
        DataProvider leftMargins = graph
            .getDataProvider(LayoutSpec.LEFT_MARGIN);
        DataProvider rightMargins = graph
            .getDataProvider(LayoutSpec.RIGHT_MARGIN);

        // Replace left/right margin providers while the delegate runs
        DataProvider leftProxy = new SpanProxy(this, leftMargins, true);
        DataProvider rightProxy = new SpanProxy(this, rightMargins, false);

        // Must be set before the delegate runs, because getLabelOverhang reads it during that
        // call.
        this.graph = graph;
        graph.addDataProvider(LayoutSpec.LEFT_MARGIN, leftProxy);
        graph.addDataProvider(LayoutSpec.RIGHT_MARGIN, rightProxy);
        try {
            delegate.layout(graph, spans, x);
        } finally {
            this.graph = null;
            graph.addDataProvider(LayoutSpec.LEFT_MARGIN, leftMargins);
            graph.addDataProvider(LayoutSpec.RIGHT_MARGIN, rightMargins);
        }
    }

    protected double getLabelOverhang(Node node, boolean left) {

        // Starting at 0 means a label inside the node's box never yields a negative overhang.
        double overhang = 0;
        NodeLayout box = graph.getLayout(node);
        NodeLabelLayout[] labels = graph.getLabelLayouts(node);

        if (labels == null || labels.length <= 0) {
            return 0;
        }

        // Keeps the largest overhang past one side: for left, node x minus label x; otherwise
        // label right edge minus node right edge. E.g. node x 100 and label x 90 give a left
        // overhang of 10.
        for (int i = 0; i < labels.length; i++) {
            Rectangle labelBox = labels[i].getBox();
            if (left) {
                overhang = Math.max(overhang,
                    box.getX() - labelBox.getX());
            } else {
                overhang = Math.max(overhang, labelBox.getX()
                    + labelBox.getWidth() - (box.getX() + box.getWidth()));
            }
        }

        return overhang;
    }

    public void setPinned(NodeMap pinned) {
        delegate.setPinned(pinned);
    }

    public void setMinDistance(double distance) {
        // A negative value is rejected here, before the delegate ever sees it.
        if (distance < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + distance);
        }
        delegate.setMinDistance(distance);
    }

    public void setVerticalGap(double gap) {
        if (gap < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + gap);
        }
        delegate.setVerticalGap(gap);
    }

    public void setMinSpacing(double minSpacing) {
        if (minSpacing < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + minSpacing);
        }
        delegate.setMinSpacing(minSpacing);
    }

    public void setHorizontalGap(double gap) {
        if (gap < 0) {
            throw new IllegalArgumentException(
                    "Minimum distance should be non-negative: " + gap);
        }
        delegate.setHorizontalGap(gap);
    }
}
