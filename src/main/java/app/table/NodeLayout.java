package app.table;

import app.graph.Edge;
import java.util.ArrayList;
import java.util.List;

/**
 * The edge realizer: the ports and bends of an edge in a graph view, read from the edge's
 * route in the graph.
 */
public class NodeLayout {
  final GraphView graph;
  private final Edge edge;
  private final SnapPort sourcePort = new SnapPort(this, true);
  private final SnapPort targetPort = new SnapPort(this, false);
  private final List<PortKey> bends = new ArrayList<>();

  NodeLayout(GraphView graph, Edge edge) {
    this.graph = graph;
    this.edge = edge;
  }

  public Edge getEdge() {
    return edge;
  }

  public SnapPort getSourcePort() {
    return sourcePort;
  }

  public SnapPort getTargetPort() {
    return targetPort;
  }

  /**
   * The bends, one key per bend of the route, kept while the bend count stays.
   */
  private List<PortKey> bendKeys() {
    int count = graph.getLayout(edge).getPoints().size();
    while (bends.size() < count) {
      bends.add(new PortKey(this, bends.size()));
    }
    while (bends.size() > count) {
      bends.remove(bends.size() - 1);
    }
    return bends;
  }

  public int bendCount() {
    return bendKeys().size();
  }

  public PortKey firstBend() {
    return bendCount() == 0 ? null : bends.get(0);
  }

  public PortKey lastBend() {
    return bendCount() == 0 ? null : bends.get(bends.size() - 1);
  }

  public EdgeCursor bends() {
    final List<PortKey> keys = new ArrayList<>(bendKeys());
    return new EdgeCursor() {
      private int position;

      public boolean ok() {
        return position < keys.size();
      }

      public void next() {
        position++;
      }

      public PortKey bend() {
        return keys.get(position);
      }
    };
  }
}
