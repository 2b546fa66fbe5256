package app.table;

import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.EdgeLayout;
import app.geom.Point;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
  private RenderingHints renderingHints;
  private Object backgroundRenderer;
  private Object graphPainter;
  private Object selectionPainter;
  private int paintMode;
  private double detailThreshold;
  private double contentMargin;
  private int verticalScrollBarPolicy;
  private int horizontalScrollBarPolicy;
  private RealizerHandler handler;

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

  /**
   * Takes a mode: hands it this view and the component's mouse events, and sets it going.
   */
  public void addViewMode(BaseNavigationMode mode) {
    mode.view = this;
    canvas.addMouseListener(mode);
    canvas.addMouseMotionListener(mode);
    mode.setActive(true);
  }

  /**
   * Stops a mode and takes the component's mouse events from it.
   */
  public void removeViewMode(BaseNavigationMode mode) {
    mode.setActive(false);
    canvas.removeMouseListener(mode);
    canvas.removeMouseMotionListener(mode);
  }

  /**
   * Paints the graph as this view shows it, at its zoom and view point, into graphics whose
   * origin is the view's upper left pixel: for a view drawn inside another.
   */
  public void paintWorld(Graphics2D graphics) {
    Graphics2D world = (Graphics2D) graphics.create();
    world.scale(zoom, zoom);
    world.translate(-viewX, -viewY);
    paintGraph(world);
    world.dispose();
  }

  public RenderingHints getRenderingHints() {
    return renderingHints;
  }

  public void setRenderingHints(RenderingHints renderingHints) {
    this.renderingHints = renderingHints;
  }

  public Object getBackgroundRenderer() {
    return backgroundRenderer;
  }

  public void setBackgroundRenderer(Object backgroundRenderer) {
    this.backgroundRenderer = backgroundRenderer;
  }

  public Object getGraphPainter() {
    return graphPainter;
  }

  public void setGraphPainter(Object graphPainter) {
    this.graphPainter = graphPainter;
  }

  public Object getSelectionPainter() {
    return selectionPainter;
  }

  public void setSelectionPainter(Object selectionPainter) {
    this.selectionPainter = selectionPainter;
  }

  public int getPaintMode() {
    return paintMode;
  }

  public void setPaintMode(int paintMode) {
    this.paintMode = paintMode;
  }

  public double getDetailThreshold() {
    return detailThreshold;
  }

  public void setDetailThreshold(double detailThreshold) {
    this.detailThreshold = detailThreshold;
  }

  public void setContentMargin(double contentMargin) {
    this.contentMargin = contentMargin;
  }

  /**
   * Stores the scroll-bar policies (the JScrollPane constants) for the pane that shows this view.
   */
  public void setScrollBarPolicy(int vertical, int horizontal) {
    this.verticalScrollBarPolicy = vertical;
    this.horizontalScrollBarPolicy = horizontal;
  }

  public RealizerHandler getHandler() {
    return handler;
  }

  public void setHandler(RealizerHandler handler) {
    this.handler = handler;
  }
}
