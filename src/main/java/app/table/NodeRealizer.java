package app.table;

import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.EdgeLayout;
import app.geom.Point;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * The view: a Swing component that shows a graph view at a zoom, its upper left corner at a
 * world point.
 */
public class NodeRealizer {
  private final GraphView graph;
  private final List<Drawable> drawables = new ArrayList<>();
  private final JComponent canvas = new JComponent() {
    @Override
    protected void paintComponent(Graphics g) {
      Graphics2D graphics = (Graphics2D) g.create();
      graphics.setColor(getBackground() == null ? Color.WHITE : getBackground());
      graphics.fillRect(0, 0, getWidth(), getHeight());
      graphics.scale(zoom, zoom);
      graphics.translate(-viewX, -viewY);
      paintGraph(graphics);
      for (Drawable drawable : new ArrayList<>(drawables)) {
        drawable.paint(graphics);
      }
      graphics.dispose();
    }
  };
  private double zoom = 1;
  private double viewX;
  private double viewY;

  public NodeRealizer(GraphView graph) {
    this.graph = graph;
    graph.views.add(this);
  }

  public GraphView getGraph() {
    return graph;
  }

  public JComponent getComponent() {
    return canvas;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
    canvas.repaint();
  }

  /**
   * Shows the given world point at the upper left corner of the component.
   */
  public void setViewPoint(double x, double y) {
    viewX = x;
    viewY = y;
    canvas.repaint();
  }

  public double toWorldX(int x) {
    return viewX + x / zoom;
  }

  public double toWorldY(int y) {
    return viewY + y / zoom;
  }

  /**
   * The part of the world the component shows.
   */
  public Rectangle2D getVisibleRect() {
    return new Rectangle2D.Double(viewX, viewY, canvas.getWidth() / zoom,
        canvas.getHeight() / zoom);
  }

  public void addDrawable(Drawable drawable) {
    drawables.add(drawable);
  }

  public void removeDrawable(Drawable drawable) {
    drawables.remove(drawable);
  }

  public void repaintAll() {
    canvas.repaint();
  }

  /**
   * Repaints the part of the component that shows the given world rectangle.
   */
  public void repaintRegion(Rectangle2D world) {
    canvas.repaint((int) Math.floor((world.getX() - viewX) * zoom),
        (int) Math.floor((world.getY() - viewY) * zoom),
        (int) Math.ceil(world.getWidth() * zoom) + 1, (int) Math.ceil(world.getHeight() * zoom) + 1);
  }

  /**
   * Paints the edges as polylines and the nodes as boxes, in world coordinates.
   */
  protected void paintGraph(Graphics2D graphics) {
    graphics.setColor(Color.BLACK);
    for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
      EdgeLayout route = graph.getLayout(edges.edge());
      Point last = graph.getSourcePoint(edges.edge());
      List<Point> points = new ArrayList<>(route.getPoints());
      points.add(graph.getTargetPoint(edges.edge()));
      for (Point point : points) {
        graphics.draw(new Line2D.Double(last.x, last.y, point.x, point.y));
        last = point;
      }
    }
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      Node node = nodes.node();
      Rectangle2D box = new Rectangle2D.Double(graph.getX(node), graph.getY(node),
          graph.getWidth(node), graph.getHeight(node));
      graphics.setColor(Color.LIGHT_GRAY);
      graphics.fill(box);
      graphics.setColor(Color.BLACK);
      graphics.draw(box);
    }
  }
}
