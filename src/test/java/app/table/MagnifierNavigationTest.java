/*
 * Tests drive a magnifier view mode on a NodeRealizer canvas by dispatching synthetic mouse and
 * wheel events. They then check the magnifier's bounds, zoom factor and size, the regions sent for
 * repaint, and the pixels painted. The realizer subclass records every world rectangle passed to
 * repaintRegion before passing it on, so tests can check that repaints cover the magnifier. JUnit
 * builds a fresh instance per test, so each test starts with empty repaint records and a new
 * graph, view and mode.
 */
package app.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import org.junit.Test;

public class MagnifierNavigationTest {
  /**
   * Repaint regions in call order; tests read the first entry after the first move and the last
   * entry after a drag.
   */
  private final List<Rectangle2D> repainted = new ArrayList<>();
  private final GraphView graph = new GraphView();
  private final NodeRealizer view = new NodeRealizer(graph) {
    @Override
    public void repaintRegion(Rectangle2D world) {
      repainted.add(world);
      super.repaintRegion(world);
    }
  };
  /**
   * Sized to 200 by 200 in the constructor, matching the image that paint() renders into.
   */
  private final JComponent canvas = view.getComponent();
  private final MagnifierNavigation mode = new MagnifierNavigation();

  public MagnifierNavigationTest() {
    canvas.setSize(200, 200);
  }

  /**
   * Sends the event with click count 0 and no popup trigger; modifiers carry the button or Ctrl
   * masks the mode reacts to.
   */
  private void mouse(int id, int x, int y, int modifiers) {
    canvas.dispatchEvent(new MouseEvent(canvas, id, 0, modifiers, x, y, 0, false));
  }

  /**
   * Always at point (10, 10) with unit scrolling of amount 1; only the sign and size of the
   * rotation vary between calls.
   */
  private void wheel(int rotation, int modifiers) {
    canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, modifiers, 10, 10,
        0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
  }

  @Test
  public void magnifierFollowsTheMouseAndTheWheelZoomsOrResizesIt() {
    // A do-nothing listener added before the mode, so the last assertion can show that removing
    // the mode takes away only the mode's own wheel listener.
    MouseWheelListener own = event -> { };
    canvas.addMouseWheelListener(own);
    view.setZoom(2);
    view.setViewPoint(10, 20);
    view.addViewMode(mode);

    // With zoom 2 and view point (10, 20), screen point (60, 40) lies at world (10 + 60 / 2, 20 +
    // 40 / 2) = (40, 40), and the expected 50-unit square is centred there: 40 - 25 = 15.
    mouse(MouseEvent.MOUSE_MOVED, 60, 40, 0);
    Rectangle2D bounds = MagnifierNavigation.getMagnifier(mode).getBounds();
    assertEquals(new Rectangle2D.Double(15, 15, 50, 50), bounds);
    assertTrue(repainted.get(0).contains(bounds));

    // A plain wheel tick changes the zoom factor; the 1.0 reached after three more ticks is
    // checked with zero tolerance.
    wheel(1, 0);
    assertEquals(1.6, mode.getZoomFactor(), 1e-9);
    wheel(1, 0);
    wheel(1, 0);
    wheel(1, 0);
    assertEquals(1.0, mode.getZoomFactor(), 0);
    // With Ctrl held the wheel resizes the magnifier instead, leaving the zoom factor at 1.0.
    wheel(-3, InputEvent.CTRL_DOWN_MASK);
    assertEquals(70, mode.getMagnifierSize());
    assertEquals(1.0, mode.getZoomFactor(), 0);
    // A rotation this large would go far below 10, so the size is expected to stop at that lower
    // bound.
    wheel(-20, InputEvent.CTRL_DOWN_MASK);
    assertEquals(10, mode.getMagnifierSize());

    mouse(MouseEvent.MOUSE_EXITED, 60, 40, 0);
    assertNull(MagnifierNavigation.getMagnifier(mode));
    // A second move and exit must not register extra views on the graph; it still lists only this
    // realizer.
    mouse(MouseEvent.MOUSE_MOVED, 60, 40, 0);
    mouse(MouseEvent.MOUSE_EXITED, 60, 40, 0);
    assertEquals(List.of(view), graph.getViews());
    view.removeViewMode(mode);
    assertArrayEquals(new MouseWheelListener[] {own}, canvas.getMouseWheelListeners());
  }

  @Test
  public void dragRepaintsTheOldAndTheNewPlace() {
    view.addViewMode(mode);
    mouse(MouseEvent.MOUSE_MOVED, 50, 50, 0);
    Rectangle2D old = MagnifierNavigation.getMagnifier(mode).getBounds();
    // A right-button drag moves the magnifier so that it is centred on the drag point.
    mouse(MouseEvent.MOUSE_DRAGGED, 120, 90, InputEvent.BUTTON3_DOWN_MASK);
    Rectangle2D now = MagnifierNavigation.getMagnifier(mode).getBounds();
    assertEquals(120, now.getCenterX(), 0);
    assertEquals(90, now.getCenterY(), 0);
    Rectangle2D last = repainted.get(repainted.size() - 1);
    // One repaint must cover both the old and the new bounds, so no trace of the magnifier stays
    // at its old place.
    assertTrue(last.contains(old) && last.contains(now));
  }

  @Test
  public void paintedViewShowsTheMagnifiedGraphInsideTheOverlay() {
    Node node = graph.createNode();
    // The node spans world 90 to 110, so pixel (84, 84) lies outside it at normal scale; only the
    // magnified copy around the mouse at (100, 100) can reach it.
    graph.setSize(node, 20, 20);
    graph.setLocation(node, 90, 90);
    view.addViewMode(mode);
    mouse(MouseEvent.MOUSE_MOVED, 100, 100, 0);
    assertEquals(Color.LIGHT_GRAY.getRGB(), paint().getRGB(84, 84));
    assertEquals(Color.WHITE.getRGB(), paint().getRGB(45, 45));

    mouse(MouseEvent.MOUSE_EXITED, 100, 100, 0);
    // Once the mouse leaves, the overlay is gone and the same pixel shows the plain white
    // background again.
    assertEquals(Color.WHITE.getRGB(), paint().getRGB(84, 84));
  }

  /**
   * Each call paints the canvas into a new 200 by 200 RGB image and disposes the graphics, so
   * earlier pixels never carry over.
   */
  private BufferedImage paint() {
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    canvas.paint(graphics);
    graphics.dispose();
    return image;
  }
}
