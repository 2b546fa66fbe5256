/*
 * Tests the configuration registry returned by GraphNode.getConfigurationRegistry: registering
 * named maps of style values, looking values up by type, assigning a configuration to a node and
 * unregistering. node() makes a GraphNode that logs refresh and notifyChanged into calls, and
 * configMap adds a ViewportStyle that logs "configure", so the order of calls during assignment
 * can be checked. Every test that registers a name unregisters it in a finally block.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ConfigurationRegistryTest {
  /**
   * The registry comes from a static accessor, which is why registered names are removed again
   * after each test.
   */
  private final ConfigurationRegistry registry = GraphNode.getConfigurationRegistry();
  private final List<String> calls = new ArrayList<>();

  private GraphNode node() {
    GraphNode node = new GraphNode() {
      @Override
      public void refresh() {
        calls.add("refresh");
        super.refresh();
      }

      @Override
      public void notifyChanged() {
        calls.add("changed");
        super.notifyChanged();
      }
    };
    GraphView graph = new GraphView();
    new NodeRealizer(graph);
    graph.setNodeRealizer(graph.createNode(), node);
    return node;
  }

  private Map configMap(Object type, Object style) {
    Map map = registry.newMap();
    map.put(type, style);
    // Logs "configure" whenever the configuration is applied to a node.
    map.put(ViewportStyle.class, (ViewportStyle) node -> calls.add("configure"));
    return map;
  }

  @Test
  public void registersAnswersAndAssignsNamedConfigurations() {
    NodeShape shape = new NodeShape() { };
    registry.register("blue", configMap(NodeShape.class, shape));
    try {
      assertTrue(registry.getConfigurationNames().contains("blue"));
      // A lookup gives the stored instance for its type, and null for a type with no entry, an
      // unrelated type or an unknown name.
      assertSame(shape, registry.getValue("blue", NodeShape.class));
      assertNull(registry.getValue("blue", EdgeStyle.class));
      assertNull(registry.getValue("blue", String.class));
      assertNull(registry.getValue("red", NodeShape.class));

      GraphNode node = node();
      // A new node starts with the default configuration.
      assertSame(registry.getDefaultConfig(), node.config);
      registry.assignConfiguration(node, "blue");
      // Assignment first applies the viewport style, then refreshes the node, then notifies the
      // change.
      assertEquals(Arrays.asList("configure", "refresh", "changed"), calls);
      registry.assignConfiguration(node, "blue");
      // Assigning the same name again makes no further calls.
      assertEquals(3, calls.size());
    } finally {
      registry.unregister("blue");
    }
    assertFalse(registry.getConfigurationNames().contains("blue"));
  }

  @Test
  public void reRegisteringReplacesButNodesKeepTheirInstanceUntilReassigned() {
    GraphNode node = node();
    registry.register("green", configMap(NodeShape.class, null));
    try {
      registry.assignConfiguration(node, "green");
      ViewConfig first = node.config;
      EdgeStyle edges = new EdgeStyle() { };
      registry.register("green", configMap(EdgeStyle.class, edges));
      // Re-registering replaces the map, but the node keeps its earlier ViewConfig instance.
      assertSame(first, node.config);
      assertSame(edges, registry.getValue("green", EdgeStyle.class));
      registry.assignConfiguration(node, "green");
      assertSame(edges, node.config.edgeStyle);
      // Only reassignment picks up the new edge style; the two assignments made three calls each.
      assertEquals(6, calls.size());
      try {
        // A map whose NodeShape entry holds an EdgeStyle is rejected with ClassCastException, and
        // nothing is registered under "bad".
        registry.register("bad", configMap(NodeShape.class, edges));
        fail();
      } catch (ClassCastException expected) {
        assertFalse(registry.getConfigurationNames().contains("bad"));
      }
    } finally {
      registry.unregister("green");
    }
  }

  @Test
  public void unknownNameThrowsAndLeavesTheNodeAlone() {
    GraphNode node = node();
    try {
      registry.assignConfiguration(node, "missing");
      fail();
    } catch (IllegalArgumentException expected) {
      // The unknown name is rejected before the node is touched: it keeps the default
      // configuration and no call is made.
      assertSame(registry.getDefaultConfig(), node.config);
      assertTrue(calls.isEmpty());
    }
  }
}
