package app.graph;

import app.base.DataProvider;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph: nodes and edges in order, each node with ordered in- and out-edge lists,
 * hidden elements and data providers registered by key.
 */
public class Graph {
  /** Places an edge after the reference edge in changeEdge. */
  public static final int AFTER = 0;
  /** Places an edge before the reference edge in changeEdge. */
  public static final int BEFORE = 1;

  private final List<Node> nodeList = new ArrayList<>();
  private final List<Edge> edgeList = new ArrayList<>();
  private final Map<Object, NodeValueMap> providers = new HashMap<>();

  public Node createNode() {
    Node node = new Node(this);
    node.index = nodeList.size();
    nodeList.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(this, source, target);
    link(edge);
    return edge;
  }

  public void removeEdge(Edge edge) {
    hide(edge);
    edge.graph = null;
  }

  public void removeNode(Node node) {
    hide(node);
    node.graph = null;
  }

  /**
   * Takes the edge out of the graph; unhide puts it back.
   */
  public void hide(Edge edge) {
    if (edgeList.remove(edge)) {
      edge.source.outList.remove(edge);
      edge.target.inList.remove(edge);
      reindexEdges();
    }
  }

  public void unhide(Edge edge) {
    if (!edgeList.contains(edge)) {
      link(edge);
    }
  }

  /**
   * Takes the node and its edges out of the graph; unhide puts the node back.
   */
  public void hide(Node node) {
    for (EdgeCursor edges = node.edges(); edges.ok(); edges.next()) {
      hide(edges.edge());
    }
    if (nodeList.remove(node)) {
      for (int i = 0; i < nodeList.size(); i++) {
        nodeList.get(i).index = i;
      }
    }
  }

  public void unhide(Node node) {
    if (!nodeList.contains(node)) {
      node.index = nodeList.size();
      nodeList.add(node);
    }
  }

  private void link(Edge edge) {
    edge.index = edgeList.size();
    edgeList.add(edge);
    edge.source.outList.add(edge);
    edge.target.inList.add(edge);
  }

  private void reindexEdges() {
    for (int i = 0; i < edgeList.size(); i++) {
      edgeList.get(i).index = i;
    }
  }

  public void reverseEdge(Edge edge) {
    edge.source.outList.remove(edge);
    edge.target.inList.remove(edge);
    Node source = edge.source;
    edge.source = edge.target;
    edge.target = source;
    edge.source.outList.add(edge);
    edge.target.inList.add(edge);
  }

  /**
   * Moves the edge within the out-edges of its source next to sourceRef and within the
   * in-edges of its target next to targetRef, AFTER or BEFORE each. A null reference means
   * the start (AFTER) or the end (BEFORE) of the list.
   */
  public void changeEdge(Edge edge, Edge sourceRef, Edge targetRef, int sourceDir,
      int targetDir) {
    move(edge.source.outList, edge, sourceRef, sourceDir);
    move(edge.target.inList, edge, targetRef, targetDir);
  }

  private static void move(List<Edge> edges, Edge edge, Edge reference, int direction) {
    if (reference == edge) {
      return;
    }
    edges.remove(edge);
    int position = reference == null ? (direction == AFTER ? 0 : edges.size())
        : edges.indexOf(reference) + (direction == AFTER ? 1 : 0);
    edges.add(position, edge);
  }

  /**
   * Sorts the in-edges and the out-edges of every node; a null comparator leaves those lists.
   */
  @SuppressWarnings("unchecked")
  public void sortEdges(Comparator inComparator, Comparator outComparator) {
    for (Node node : nodeList) {
      if (inComparator != null) {
        node.inList.sort(inComparator);
      }
      if (outComparator != null) {
        node.outList.sort(outComparator);
      }
    }
  }

  public boolean contains(Node node) {
    return node.graph == this && nodeList.contains(node);
  }

  public int nodeCount() {
    return nodeList.size();
  }

  public int numberOfNodes() {
    return nodeList.size();
  }

  public int nodeCapacity() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  public boolean isEmpty() {
    return nodeList.isEmpty();
  }

  public EdgeCursor nodes() {
    return new EdgeCursor(nodeList);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edgeList);
  }

  public Node[] getNodeArray() {
    return nodeList.toArray(new Node[0]);
  }

  public IntMap createNodeMap() {
    return new ValueMap();
  }

  public EdgeMap createEdgeMap() {
    return new ValueMap();
  }

  public void disposeEdgeMap(EdgeMap map) {
  }

  public void addDataProvider(Object key, NodeValueMap provider) {
    providers.put(key, provider);
  }

  public DataProvider getDataProvider(Object key) {
    return (DataProvider) providers.get(key);
  }

  public void removeDataProvider(Object key) {
    providers.remove(key);
  }
}
