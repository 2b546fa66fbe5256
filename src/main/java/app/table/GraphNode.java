package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A node realizer whose look comes from a view configuration of the shared configuration
 * registry; a new node takes the registry's default configuration.
 */
public class GraphNode extends RenderOptions {
  private static final ConfigurationRegistry registry =
      new ConfigurationRegistry((ConstructorMarker) null);

  ViewConfig config;

  public GraphNode() {
    this.config = registry.getDefaultConfig();
  }

  /**
   * The registry that holds the named configurations and assigns them to nodes.
   */
  public static ConfigurationRegistry getConfigurationRegistry() {
    return registry;
  }

  /**
   * Takes the styles of the current configuration: repaints the node in the views of its graph.
   */
  public void refresh() {
    if (graph != null) {
      Rectangle2D box = new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
      for (NodeRealizer view : graph.getViews()) {
        view.repaintRegion(box);
      }
    }
  }

  /**
   * Tells the views of the graph that this realizer changed, so they repaint whole.
   */
  public void notifyChanged() {
    if (graph != null) {
      for (NodeRealizer view : graph.getViews()) {
        view.repaintAll();
      }
    }
  }
}
