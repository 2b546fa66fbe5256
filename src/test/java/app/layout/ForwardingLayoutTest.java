/*
 * Tests that ForwardingLayout, wrapping an AlignedCoordinateLayout, widens a node's right-side
 * spacing by how far its label sticks out while the wrapped layout runs, and that its four
 * distance and gap setters reject negative values. The first test also checks which margin
 * providers are registered on the graph once the layout has returned.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.base.NodeList;
import app.geom.Rectangle;
import app.graph.Node;
import app.graph.ValueMap;
import org.junit.Test;

public class ForwardingLayoutTest {
  @Test
  public void labelOverhangWidensTheMarginsWhileTheDelegateRuns() {
    LayoutGraph graph = new LayoutGraph();
    Node b = graph.createNode(), c = graph.createNode();
    // the label of b ends 25 right of b
    graph.setLabelLayouts(b, () -> new Rectangle(10, 0, 45, 10));
    ValueMap rightMargins = new ValueMap();
    rightMargins.setDouble(b, 5);
    graph.addDataProvider(LayoutSpec.RIGHT_MARGIN, rightMargins);

    ForwardingLayout layout = new ForwardingLayout(new AlignedCoordinateLayout());
    // An empty map is passed as the pinned data.
    layout.setPinned(new ValueMap());
    NodeList layer = new NodeList(new Node[] {b, c});
    // A single layer holding b then c, so c is placed to the right of b; the last argument is
    // null.
    layout.layout(graph, new NodeList[] {layer}, null);

    // horizontal gap 20 + right margin 5 + overhang 25
    assertEquals(50, graph.getX(c) - graph.getX(b) - graph.getWidth(b), 1e-9);
    // Afterwards the right-margin provider is the same map that was registered and no left-margin
    // provider is present, so the widened margins used during the run are not left on the graph.
    assertSame(rightMargins, graph.getDataProvider(LayoutSpec.RIGHT_MARGIN));
    assertNull(graph.getDataProvider(LayoutSpec.LEFT_MARGIN));
  }

  @Test
  public void settersRejectNegativeValues() {
    ForwardingLayout layout = new ForwardingLayout(new AlignedCoordinateLayout());
    // Each of the four setters throws IllegalArgumentException for -1.
    assertThrows(IllegalArgumentException.class, () -> layout.setMinDistance(-1));
    assertThrows(IllegalArgumentException.class, () -> layout.setVerticalGap(-1));
    assertThrows(IllegalArgumentException.class, () -> layout.setMinSpacing(-1));
    assertThrows(IllegalArgumentException.class, () -> layout.setHorizontalGap(-1));
  }
}
