/*
 * Tests WireRouter helpers for self-loops on a single node. PortSideComparator orders loops by the
 * sides of their port constraints, resolveStart and resolveEnd fill in ends that are missing or
 * ANY_SIDE, and NodeBoxes takes the size of new bounds. loop() creates a self-loop and stores its
 * source and target constraints in the two edge maps, which take effect only once registered as
 * providers.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class WireRouterTest {
  private final LayoutGraph graph = new LayoutGraph();
  private final Node node = graph.createNode();
  private final EdgeMap sources = graph.createEdgeMap();
  private final EdgeMap targets = graph.createEdgeMap();

  private Edge loop(byte source, byte target) {
    Edge edge = graph.createEdge(node, node);
    sources.set(edge, PortConstraint.create(source));
    targets.set(edge, PortConstraint.create(target));
    return edge;
  }

  @Test
  @SuppressWarnings("unchecked")
  public void sortsLoopsByTurnThenStartSide() {
    graph.addDataProvider(PortConstraintKeys.SOURCE_KEY, sources);
    graph.addDataProvider(PortConstraintKeys.TARGET_KEY, targets);
    Edge northSouth = loop(PortConstraint.NORTH, PortConstraint.SOUTH);
    Edge eastWest = loop(PortConstraint.EAST, PortConstraint.WEST);
    Edge southEast = loop(PortConstraint.SOUTH, PortConstraint.EAST);
    Edge eastEast = loop(PortConstraint.EAST, PortConstraint.EAST);
    Edge northEast = loop(PortConstraint.NORTH, PortConstraint.EAST);
    List<Edge> loops = new ArrayList<>(Arrays.asList(northSouth, eastWest, southEast, eastEast,
        northEast));

    // The comparator reads the sides through a WireRouter over this graph.
    loops.sort(new PortSideComparator(new WireRouter(graph, new OrthogonalEdgeRouter())));

    // Turns 0, 1 and 3 by start side; opposite sides last, the larger lower side first.
    assertEquals(Arrays.asList(northEast, eastEast, southEast, eastWest, northSouth), loops);
  }

  @Test
  public void resolvesMissingOrAnySideEndsFromTheOtherEnd() {
    // free has ANY_SIDE at both ends, toWest only at its source; fromEast has a strong east source
    // and no target entry.
    Edge free = loop(PortConstraint.ANY_SIDE, PortConstraint.ANY_SIDE);
    Edge toWest = loop(PortConstraint.ANY_SIDE, PortConstraint.WEST);
    Edge fromEast = graph.createEdge(node, node);
    sources.set(fromEast, PortConstraint.create(PortConstraint.EAST, true));
    WireRouter router = new WireRouter(graph, new OrthogonalEdgeRouter());

    // Without maps: north start, west end.
    assertEquals(PortConstraint.NORTH, router.resolveStart(free).getSide());
    assertEquals(PortConstraint.WEST, router.resolveEnd(free).getSide());

    graph.addDataProvider(PortConstraintKeys.SOURCE_KEY, sources);
    graph.addDataProvider(PortConstraintKeys.TARGET_KEY, targets);
    // Registering the maps does not change how free is resolved.
    assertEquals(PortConstraint.NORTH, router.resolveStart(free).getSide());
    assertEquals(PortConstraint.WEST, router.resolveEnd(free).getSide());
    // An ANY_SIDE start takes the side of a concrete west target.
    assertEquals(PortConstraint.WEST, router.resolveStart(toWest).getSide());
    // A concrete source constraint comes back as the very instance stored in the map.
    assertSame(sources.get(fromEast), router.resolveStart(fromEast));
    // The missing target takes the east side of the source.
    assertEquals(PortConstraint.EAST, router.resolveEnd(fromEast).getSide());
  }

  @Test
  public void boxesTakeTheSizeOfTheNewBounds() {
    // Starting from a 10x10 box, setBounds with the node's 20x30 bounds gives side length 20 at
    // index 0 and 30 at index 1.
    NodeBoxes boxes = new NodeBoxes(0, 0, 10, 10);
    graph.setSize(node, 20, 30);
    boxes.setBounds(graph.getPosition(node));
    assertEquals(20, boxes.getSideLength(0), 0);
    assertEquals(30, boxes.getSideLength(1), 0);
  }
}
