/*
 * Builds a small directed graph: a to b and c, both to d, d to e, plus a self-loop on d. It
 * computes layers and coordinates with the loop hidden, then restores the loop and routes the
 * edges. Finally it prints each node's layer and box and the loop's route.
 */
package app.example;

import app.base.Chain;
import app.geom.Point;
import app.graph.Edge;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.ValueMap;
import app.layout.AlignedCoordinateLayout;
import app.layout.ForwardingLayout;
import app.layout.LayoutEngine;
import app.layout.LayoutGraph;
import app.layout.OrthogonalEdgeRouter;
import app.layout.layering.spec.LayoutContext;
import app.layout.layering.spec.LayoutOptions;

/**
 * The library in use: layers, coordinates and a routed self-loop for a small directed graph.
 */
public final class LayoutExample {
  private LayoutExample() {
  }

  public static void main(String[] args) {
    LayoutGraph graph = new LayoutGraph();
    String[] names = {"a", "b", "c", "d", "e"};
    // Each row is passed to setSize in order for the node at the same index in names.
    double[][] sizes = {{60, 30}, {40, 40}, {80, 20}, {50, 50}, {30, 30}};
    Node[] nodes = new Node[names.length];
    for (int i = 0; i < nodes.length; i++) {
      nodes[i] = graph.createNode();
      graph.setSize(nodes[i], sizes[i][0], sizes[i][1]);
    }
    graph.createEdge(nodes[0], nodes[1]);
    graph.createEdge(nodes[0], nodes[2]);
    graph.createEdge(nodes[1], nodes[3]);
    graph.createEdge(nodes[2], nodes[3]);
    graph.createEdge(nodes[3], nodes[4]);
    // The loop is kept in a variable so it can be hidden, unhidden and printed later.
    Edge loop = graph.createEdge(nodes[3], nodes[3]);

    // Layers and coordinates are computed without the self-loop; the router adds it back.
    graph.hide(loop);
    // After runWith, the context holds the layer number of every node and the number of layers.
    LayoutContext layering = new LayoutContext();
    new LayoutEngine().runWith(graph, layering, new LayoutOptions());
    IntMap layerOf = layering.getLayers();
    // One Chain per layer number, so the layer number read from layerOf can index the array
    // directly.
    Chain[] layers = new Chain[layering.getLayerCount()];
    for (int i = 0; i < layers.length; i++) {
      layers[i] = new Chain();
    }
    // Nodes are added in array order, so within each layer they keep their creation order.
    for (Node node : nodes) {
      layers[layerOf.getInt(node)].add(node);
    }
    ForwardingLayout placement = new ForwardingLayout(new AlignedCoordinateLayout());
    placement.setPinned(new ValueMap());
    placement.layout(graph, layers, null);
    // The loop must be back in the graph before routing so the router sees it; unhide links it at
    // the end of the edge lists of d.
    graph.unhide(loop);
    new OrthogonalEdgeRouter().doLayout(graph);

    for (int i = 0; i < nodes.length; i++) {
      System.out.printf("%s: layer %d, box (%.1f, %.1f) %.0fx%.0f%n", names[i],
          layerOf.getInt(nodes[i]), graph.getX(nodes[i]), graph.getY(nodes[i]),
          graph.getWidth(nodes[i]), graph.getHeight(nodes[i]));
    }
    // The route is written as the source point, then each bend, then the target point, joined by
    // arrows.
    StringBuilder route = new StringBuilder("self-loop of d: ").append(graph.getSourcePoint(loop));
    for (Point bend : graph.getLayout(loop).getPoints()) {
      route.append(" -> ").append(bend);
    }
    System.out.println(route.append(" -> ").append(graph.getTargetPoint(loop)));
  }
}
