/*
 * Tests how GuideSnapper snaps a dragged point to guides taken from other nodes, edge bends and
 * segments, the grid, table rows and columns, and the gaps between visible nodes. Each test places
 * nodes in a GraphView and attaches the snapper with the drag start, the moved nodes or bends and
 * their bounds. It then checks the point snapPoint returns for sample points; once release has
 * been called, snapPoint returns its argument unchanged.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.ValueMap;
import app.table.grid.Row;
import app.table.grid.Table;
import app.table.grid.TableRealizer;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.Test;

public class GuideSnapperTest {
  private final GraphView graph = new GraphView();
  private final NodeRealizer view = new NodeRealizer(graph);
  private final GuideSnapper snapper = new GuideSnapper(view);
  private final ValueMap bounds = new ValueMap();

  private Node node(double x, double y, double w, double h) {
    Node node = graph.createNode();
    graph.setSize(node, w, h);
    graph.setLocation(node, x, y);
    return node;
  }

  /** A is selected at (100, 100) 60x40 and dragged from its centre; B is at (200, 100). */
  private Node selectA() {
    node(200, 100, 60, 40);
    Node a = node(100, 100, 60, 40);
    bounds.set(a, new Rectangle2D.Double(100, 100, 60, 40));
    return a;
  }

  private void attachNodes(Node... selected) {
    // The drag starts at (130, 120), the centre of the 60x40 node A at (100, 100).
    snapper.attach(new Point(130, 120), List.of(selected), List.of(), List.of(), bounds);
  }

  /** Attaches a drag of the only bend of the edge, from the bend. */
  private void attachBend(Edge edge) {
    PortKey bend = graph.getEdgeRealizer(edge).firstBend();
    // The dragged bend is passed as a SnapTarget starting at its current location.
    snapper.attach(bend.getLocation(), List.of(),
        List.of(new SnapTarget(bend, bend.getLocation(), (byte) 3)), List.of(), bounds);
  }

  private void assertSnap(double x, double y, double px, double py) {
    Point snapped = snapper.snapPoint(new Point(px, py));
    assertEquals(x, snapped.x, 1e-9);
    assertEquals(y, snapped.y, 1e-9);
  }

  @Test
  public void dragSnapsNodeCentredOnOtherNode() {
    attachNodes(selectA());
    // A's centre near (235, 122) snaps to B's centre (230, 120); a point far from every guide
    // stays where it is.
    assertSnap(230, 120, 235, 122);
    assertSnap(500, 400, 500, 400);
    snapper.release();
    Point p = new Point(235, 122);
    // After release the very same Point instance is returned.
    assertSame(p, snapper.snapPoint(p));
  }

  @Test
  public void gridSizeAddsGuidesOneGridStepFromNodeEdges() {
    Node a = selectA();
    attachNodes(a);
    // Without a grid, x 313 stays and only y snaps to 120.
    assertSnap(313, 120, 313, 122);
    snapper.setGridSize(20);
    attachNodes(a);
    // With grid 20, x snaps to 310, where A's left edge at 280 lies one grid step right of B's
    // right edge at 260.
    assertSnap(310, 120, 313, 122);
  }

  @Test
  public void lockedBendSnapsToEdgeSegmentOnlyWithSnapToGrid() {
    Node b = node(200, 100, 60, 40);
    Node c = node(200, 400, 60, 40);
    Edge fixed = graph.createEdge(b, c);
    graph.getLayout(fixed).addPoint(350, 120);
    graph.getLayout(fixed).addPoint(350, 420);
    Edge moved = graph.createEdge(b, c);
    graph.getLayout(moved).addPoint(362, 250);
    snapper.setLocked(true);
    snapper.setSnapToEdges(false);
    // Locked, with edge snapping off, the bend at (362, 250) is dragged.
    attachBend(moved);
    // Without grid snapping the point stays at (353, 251).
    assertSnap(353, 251, 353, 251);
    snapper.setSnapToGrid(true);
    attachBend(moved);
    // With grid snapping, x snaps to 350, the x of the fixed edge's vertical segment, while y
    // stays at 251.
    assertSnap(350, 251, 353, 251);
  }

  @Test
  public void sweepClipsGuideAtNearestNodeEdge() {
    node(200, 100, 60, 40);
    node(320, 80, 20, 40);
    node(345, 120, 20, 40);
    node(400, 90, 60, 80);
    Edge moved = graph.createEdge(node(200, 600, 60, 40), node(400, 600, 60, 40));
    graph.getLayout(moved).addPoint(303, 300);
    snapper.setLocked(true);
    snapper.setSnapToEdges(false);
    attachBend(moved);
    // B's centre guide y = 120 reaches up to C's left edge at x = 400, not beyond; the nodes
    // whose bottom or top lies on it at x = 320 and 345 do not clip it.
    assertSnap(303, 120, 303, 123);
    assertSnap(380, 120, 380, 123);
    // Beyond C's left edge at x 400 there is no guide, so (480, 123) stays.
    assertSnap(480, 123, 480, 123);
  }

  @Test
  public void tieBetweenEdgeEventsGoesToLowerValue() {
    Node a = node(100, 100, 60, 40);
    bounds.set(a, new Rectangle2D.Double(100, 100, 60, 40));
    // The nodes at the other ends of A's two edges have centres at x 225 and 235.
    graph.createEdge(node(195, 300, 60, 40), a);
    graph.createEdge(node(205, 400, 60, 40), a);
    snapper.setSnapToCenter(false);
    attachNodes(a);
    // With centre snapping off, x 230 is 5 from both 225 and 235, and the tie goes to the lower
    // value, 225.
    assertSnap(225, 120, 230, 120);
  }

  @Test
  public void innermostTableRowsAndColumnsGiveCentreGuides() {
    Node t = node(200, 100, 60, 90);
    TableRealizer realizer = new TableRealizer();
    graph.setNodeRealizer(t, realizer);
    Table table = realizer.getTable();
    // Row 0 covers y 100 to 130; the outer row holds nested rows of height 20 and 40, covering y
    // 130 to 150 and 150 to 190.
    table.addRow(30);
    Row outer = table.addRow(0);
    outer.addRow(20);
    outer.addRow(40);
    // The two columns cover x 200 to 220 and 220 to 260.
    table.addColumn(20);
    table.addColumn(40);
    Node a = node(100, 100, 60, 40);
    bounds.set(a, new Rectangle2D.Double(100, 100, 60, 40));
    attachNodes(a);
    // (238, 141) snaps to the centre of column 220..260 (x 240) and of row 130..150 (y 140).
    assertSnap(240, 140, 238, 141);
    // y 161 snaps to the centre of the nested row 150..190 at y 170, not to the outer row.
    assertSnap(240, 170, 238, 161);
  }

  @Test
  public void gapGuideRepeatsSpacingOfVisibleNeighbours() {
    // The component is given a size so that the neighbouring nodes count as visible.
    view.getComponent().setSize(1000, 1000);
    node(300, 100, 60, 40);
    Node a = selectA();
    attachNodes(a);
    // Without snapping on drag, x 433 stays and only y snaps to 120.
    assertSnap(433, 120, 433, 122);
    snapper.setSnapOnDrag(true);
    attachNodes(a);
    // With it, the 40 gap between B's right edge at 260 and C at 300 is repeated after C, putting
    // A's left edge at 400 and its centre at 430.
    assertSnap(430, 120, 433, 122);
  }
}
