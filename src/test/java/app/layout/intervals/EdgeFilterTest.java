/*
 * Tests three layout helpers: NodeLayout.edgesToLayout choosing edges by a selection map,
 * Layouter.expandBounds growing the box of the graph's nodes and the given items by 100 on each
 * side, and LayoutHelper.sortByCoordinate ordering keys by an int map.
 */
package app.layout.intervals;

import static org.junit.Assert.assertEquals;

import app.geom.NodeBox;
import app.graph.Edge;
import app.graph.Node;
import app.graph.ValueMap;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EdgeFilterTest {
  @Test
  public void selectedNodeFilterPassesEdgesWithASelectedEnd() {
    LayoutGraph graph = new LayoutGraph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Edge ab = graph.createEdge(a, b);
    Edge bc = graph.createEdge(b, c);
    Edge ca = graph.createEdge(c, a);
    ValueMap selected = new ValueMap();
    selected.setBool(b, true);

    // Only b is selected, so ab and bc pass and ca, which does not touch b, is dropped.
    assertEquals(Arrays.asList(ab, bc), new NodeLayout().edgesToLayout(graph, selected));
    // A null map passes every edge in creation order.
    assertEquals(Arrays.asList(ab, bc, ca), new NodeLayout().edgesToLayout(graph, null));
  }

  @Test
  public void expanderGrowsTheBoundsBy100OnEachSide() {
    LayoutGraph graph = new LayoutGraph();
    graph.setSize(graph.createNode(), 50, 30);
    Layouter layouter = new Layouter(new Costs(0));

    NodeBox box = layouter.expandBounds(graph, new ArrayList());
    // The 50x30 node at the origin spans 0..50 by 0..30; widened by 100 on each side this gives
    // (-100, -100) with size 250x230.
    assertEquals(new NodeBox(-100, -100, 250, 230), box);

    // The item reaches x 110 and y 60, so the union 0..110 by 0..60 widened by 100 gives size
    // 310x260.
    box = layouter.expandBounds(graph, Arrays.asList(new Item(new NodeBox(100, 0, 10, 60))));
    assertEquals(new NodeBox(-100, -100, 310, 260), box);
  }

  @Test
  public void helperSortsByCoordinateWithoutOverflow() {
    ValueMap coordinates = new ValueMap();
    coordinates.setInt("low", Integer.MIN_VALUE);
    coordinates.setInt("one", 1);
    coordinates.setInt("zero", 0);
    List nodes = new ArrayList(Arrays.asList("one", "low", "zero"));

    // Comparing by subtraction would overflow here, since 1 - Integer.MIN_VALUE wraps to a
    // negative int; the expected order shows the comparison does not depend on that.
    new LayoutHelper().sortByCoordinate(nodes, coordinates);

    assertEquals(Arrays.asList("low", "zero", "one"), nodes);
  }
}
