/*
 * Checks that OrthogonalEdgeRouter.doLayout routes self-loops as axis-parallel paths around their
 * node, keeps a strong port constraint's point, and treats a single port candidate as a
 * constraint. It also checks that ordinary edges get no bends and that the constraint providers
 * present before routing are the ones present afterwards. assertRoute compares an edge's source
 * point, bends and target point with expected coordinates and checks their geometry.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class OrthogonalEdgeRouterTest {
  @Test
  public void routesSelfLoopsAroundTheirNodeAndKeepsAStrongEnd() {
    LayoutGraph graph = new LayoutGraph();
    Node n = graph.createNode();
    Node m = graph.createNode();
    // m sits at x 100, so the edge n->m is an ordinary edge, not a self-loop.
    graph.setLocation(m, 100, 0);
    Edge loopA = graph.createEdge(n, n);
    Edge plain = graph.createEdge(n, m);
    Edge loopB = graph.createEdge(n, n);
    Edge strong = graph.createEdge(n, n);
    // This bend at (99, 99) does not appear in the expected route, so routing replaces existing
    // bends.
    graph.getLayout(loopA).addPoint(99, 99);
    EdgeMap sources = graph.createEdgeMap();
    sources.set(strong, PortConstraint.create(PortConstraint.EAST, true));
    graph.addDataProvider(PortConstraintKeys.SOURCE_KEY, sources);
    // A strong east source end at (30, 20) lies on the node's right border.
    graph.setSourcePoint(strong, new Point(30, 20));

    new OrthogonalEdgeRouter().doLayout(graph);

    // The first loop leaves north at (5, 0) and enters west at (0, 5), with bends 10 outside the
    // node; the next loop, loopB, sits 5 further along each side and 10 further out.
    assertRoute(graph, loopA, 5, 0, 5, -10, -10, -10, -10, 5, 0, 5);
    assertRoute(graph, loopB, 10, 0, 10, -20, -20, -20, -20, 10, 0, 10);
    // The strong east end keeps its point; the weak target takes a port of the same side.
    assertRoute(graph, strong, 30, 20, 40, 20, 40, 5, 30, 5);
    // The non-loop edge is left without bends.
    assertTrue(graph.getLayout(plain).getPoints().isEmpty());
    // strong was created after loopA, plain and loopB but is n's first out edge after routing.
    assertSame(strong, n.firstOutEdge());
  }

  @Test
  public void singlePortCandidatesActAsConstraintsWhileRouting() {
    LayoutGraph graph = new LayoutGraph();
    Node n = graph.createNode();
    Edge single = graph.createEdge(n, n);
    Edge two = graph.createEdge(n, n);
    EdgeMap sourceCandidates = graph.createEdgeMap();
    // The single east candidate has offsets 15 and 5 from the centre (15, 15) of the 30x30 node,
    // which puts the source at (30, 20).
    sourceCandidates.set(single, Arrays.asList(PortCandidate.create(PortConstraint.EAST, 15, 5)));
    sourceCandidates.set(two, Arrays.asList(PortCandidate.create(PortConstraint.SOUTH),
        PortCandidate.create(PortConstraint.EAST)));
    graph.addDataProvider(PortCandidate.SOURCE_CANDIDATES_KEY, sourceCandidates);
    EdgeMap targets = graph.createEdgeMap();
    // An empty target constraint map is registered before routing.
    graph.addDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY, targets);

    new OrthogonalEdgeRouter().doLayout(graph);

    // The fixed east candidate pins the source at (30, 20); the target follows to the east side.
    assertRoute(graph, single, 30, 20, 40, 20, 40, 5, 30, 5);
    // Two candidates give no constraint: the default north-to-west loop.
    assertRoute(graph, two, 5, 0, 5, -10, -10, -10, -10, 5, 0, 5);
    // The source provider used while routing is gone again, while the target map registered
    // beforehand is still the same instance.
    assertNull(graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY));
    assertSame(targets, graph.getDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY));
  }

  /**
   * Checks source, bends and target, each segment horizontal or vertical, the ends on the border
   * of the 30x30 node at (0, 0) and every bend outside it.
   */
  private static void assertRoute(LayoutGraph graph, Edge edge, double... xy) {
    List<Point> route = new ArrayList<>();
    route.add(graph.getSourcePoint(edge));
    route.addAll(graph.getLayout(edge).getPoints());
    route.add(graph.getTargetPoint(edge));
    List<Point> expected = new ArrayList<>();
    for (int i = 0; i < xy.length; i += 2) {
      expected.add(new Point(xy[i], xy[i + 1]));
    }
    // Comparing the string forms makes the check exact for every coordinate and for the number of
    // points.
    assertEquals(expected.toString(), route.toString());
    for (int i = 0; i < route.size(); i++) {
      Point p = route.get(i);
      // Both tests are strict, so a point on the border counts as neither inside nor outside: (30,
      // 20) has x equal to 30, which is neither below nor above 30.
      boolean inside = p.x > 0 && p.x < 30 && p.y > 0 && p.y < 30;
      boolean outside = p.x < 0 || p.x > 30 || p.y < 0 || p.y > 30;
      boolean end = i == 0 || i == route.size() - 1;
      // Ends must lie on the border; bends must lie strictly outside the node.
      assertTrue(p.toString(), end ? !inside && !outside : outside);
      if (i > 0) {
        Point q = route.get(i - 1);
        assertTrue(q + " " + p, q.x == p.x || q.y == p.y);
      }
    }
  }
}
