/*
 * Provides a navigation mode that draws a magnifying overlay under the mouse pointer. Every move
 * or drag goes to `magnify`, which on first use builds a `NodeRealizer` copying the view's
 * rendering settings and wraps it in a `MagnifierOverlay`. It then re-centres the overlay and
 * repaints only the region the overlay left and entered. On activation, `setActive` swaps the
 * component's own wheel listeners for one that drives `mouseWheelMoved`, and on deactivation it
 * restores them and drops the overlay. The wheel changes zoom, or size while Ctrl is held.
 */
package app.table;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

import app.geom.Point;

public class MagnifierNavigation extends BaseNavigationMode {
   /**
    * Null whenever no overlay is shown; it is set and cleared together with `realizer`.
    */
   private MagnifierOverlay magnifier;
   /**
    * Starts at 2.0; wheel changes keep it at or above 1.0, while `setZoomFactor` accepts any
    * value.
    */
   private double zoomFactor;
   /**
    * Starts at 100; wheel changes keep it at or above 10.
    */
   private int magnifierSize;
   /**
    * The listeners taken off the component at activation, to be re-added at deactivation.
    */
   private MouseWheelListener[] savedWheelListeners;
   private MouseWheelListener wheelListener;
   /**
    * Read both when activating and when deactivating, so it should hold the same value across one
    * active period.
    */
   private boolean wheelEnabled;
   private NodeRealizer realizer;
   private static final long seed;

   public MagnifierNavigation() {
      long key = seed ^ 0x1662aa0c8a87L;
      this.zoomFactor = 2.0D;
      this.magnifierSize = 100;
      this.wheelEnabled = true;
      this.setModeName("NAVIGATION_MAGNIFIER");
   }

   /**
    * Moves and both kinds of drag all simply move the magnifier.
    */
   public void mouseMoved(double x, double y) {
      this.magnify(x, y);
   }

   public void mouseDraggedLeft(double x, double y) {
      this.magnify(x, y);
   }

   public void mouseDraggedRight(double x, double y) {
      this.magnify(x, y);
   }

   /**
    * The overlay and its realizer are dropped when the mouse leaves, and the next move rebuilds
    * them with a fresh realizer.
    */
   public void mouseExited(MouseEvent event) {
      super.mouseExited(event);
      if (this.magnifier != null) {
         this.view.removeDrawable(this.magnifier);
         this.magnifier = null;
         this.getGraph().removeView(this.realizer);
         this.realizer = null;
         this.view.repaintAll();
      }
   }

   /**
    * Copies the view's hints, painters, paint mode and detail threshold so the magnified content
    * looks like the view. It uses no margin and no scroll bars, and its handler ties it back to
    * `view`.
    */
   protected NodeRealizer createRealizer() {
      NodeRealizer magnifierRealizer = new NodeRealizer(this.getGraph());
      magnifierRealizer.setRenderingHints(this.view.getRenderingHints());
      magnifierRealizer.setBackgroundRenderer(this.view.getBackgroundRenderer());
      magnifierRealizer.setGraphPainter(this.view.getGraphPainter());
      magnifierRealizer.setPaintMode(this.view.getPaintMode());
      magnifierRealizer.setDetailThreshold(this.view.getDetailThreshold());
      magnifierRealizer.setSelectionPainter(this.view.getSelectionPainter());
      magnifierRealizer.setContentMargin(0.0D);
      // vertical and horizontal scroll bars never shown
      magnifierRealizer.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      magnifierRealizer.setHandler(new RealizerHandler(magnifierRealizer, this.view));
      return magnifierRealizer;
   }

   public void setActive(boolean active) {
      boolean altMode = Flags.altMode;
      if (active) {
         JComponent component = this.view.getComponent();
         if (this.wheelEnabled) {
            // Snapshot taken before removal so exactly these listeners can be restored later.
            this.savedWheelListeners = component.getMouseWheelListeners();

            int i = 0;
            while(true) {
               if (i < this.savedWheelListeners.length) {
                  component.removeMouseWheelListener(this.savedWheelListeners[i]);
                  ++i;
                  if (altMode) {
                     break;
                  }
                  continue;
               }

               this.wheelListener = new MagnifierWheelListener(this);
               break;
            }

            component.addMouseWheelListener(this.wheelListener);
         }

         this.setTracking(true);
         if (!altMode) {
            return;
         }
      }

      // Deactivation path: removes the overlay and its realizer, then puts the saved wheel
      // listeners back. With `wheelEnabled` true this reads `savedWheelListeners` unchecked, so an
      // earlier activation with the wheel enabled is required.
      this.setTracking(false);
      this.view.removeDrawable(this.magnifier);
      this.magnifier = null;
      this.getGraph().removeView(this.realizer);
      this.realizer = null;
      JComponent component = this.view.getComponent();
      if (this.wheelEnabled) {
         if (this.wheelListener != null) {
            component.removeMouseWheelListener(this.wheelListener);
            this.wheelListener = null;
         }

         for(int i = 0; i < this.savedWheelListeners.length; ++i) {
            component.addMouseWheelListener(this.savedWheelListeners[i]);
            if (altMode) {
               return;
            }
         }
      }

      this.view.repaintAll();
   }

   private void magnify(double x, double y) {
      if (!this.isTracking()) {
         this.setTracking(true);
      }

      // Lazily built on the first move after activation or after the mouse left. It is centred
      // before its bounds are read below.
      if (this.magnifier == null) {
         this.realizer = this.createRealizer();
         this.magnifier = new MagnifierOverlay(this, this.realizer);
         this.magnifier.setZoomFactor(this.zoomFactor);
         this.magnifier.setSize(this.magnifierSize);
         this.view.addDrawable(this.magnifier);
         this.magnifier.setCenter(new Point(x, y));
      }

      // Old bounds are captured before moving and then joined with the new ones, so the area the
      // lens left is repainted too.
      Rectangle2D frame = this.magnifier.getBounds();
      this.magnifier.setCenter(new Point(x, y));
      frame.add(this.magnifier.getBounds());
      // Five screen pixels converted to view units; at zoom 2.0 the padding is 2.5 on each side.
      double padding = 5.0D / this.view.getZoom();
      frame.setFrame(frame.getX() - padding, frame.getY() - padding, frame.getWidth() + 2.0D * padding, frame.getHeight() + 2.0D * padding);
      this.view.repaintRegion(frame);
   }

   /**
    * Equal values do nothing, and a full repaint happens only while an overlay exists.
    */
   public void setZoomFactor(double zoomFactor) {
      if (this.zoomFactor != zoomFactor) {
         this.zoomFactor = zoomFactor;
         if (this.magnifier != null) {
            this.magnifier.setZoomFactor(zoomFactor);
            this.view.repaintAll();
         }
      }

   }

   public double getZoomFactor() {
      return this.zoomFactor;
   }

   public void setMagnifierSize(int magnifierSize) {
      if (magnifierSize != this.magnifierSize) {
         this.magnifierSize = magnifierSize;
         if (this.magnifier != null) {
            this.magnifier.setSize(this.magnifierSize);
            this.view.repaintAll();
         }
      }

   }

   public int getMagnifierSize() {
      return this.magnifierSize;
   }

   public void mouseWheelMoved(MouseWheelEvent event) {
      boolean altMode = Flags.altMode;
      int amount = 0;
      // Block scrolling counts wheel notches, while unit scrolling counts units, which can be
      // several per notch; other scroll types leave the amount at 0, which is ignored.
      if (event.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
         amount = event.getWheelRotation();
      } else if (event.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
         amount = event.getUnitsToScroll();
      }

      if (amount != 0) {
         // without the control key the wheel zooms, with it the size changes
         if ((event.getModifiers() & InputEvent.CTRL_MASK) == 0) {
            this.setZoomFactor(this.adjustZoom(this.zoomFactor, amount));
            if (!altMode) {
               return;
            }
         }

         this.setMagnifierSize(this.adjustSize(this.magnifierSize, amount));
      }

   }

   /**
    * Ten per unit, floored at 10: size 100 with amount 3 gives 130, and amount -12 gives 10.
    */
   protected int adjustSize(int size, int amount) {
      return amount == 0 ? size : Math.max(10, size + amount * 10);
   }

   /**
    * Only the sign of `amount` matters, giving one 1.25 step per event. For example 2.0 becomes
    * 1.6 when positive and 2.5 when negative, and 1.1 divided gives 0.88, which is raised to 1.0.
    */
   protected double adjustZoom(double zoom, int amount) {
      return amount == 0 ? zoom : Math.max(1.0D, amount > 0 ? zoom / 1.25D : zoom * 1.25D);
   }

   public boolean isWheelEnabled() {
      return this.wheelEnabled;
   }

   public void setWheelEnabled(boolean wheelEnabled) {
      this.wheelEnabled = wheelEnabled;
   }

   /**
    * Package-level access to the current overlay, which is null when none is shown.
    */
   static MagnifierOverlay getMagnifier(MagnifierNavigation navigation) {
      return navigation.magnifier;
   }

   static {
      seed = ValueStore.combine(-420229046460218454L, 7225520751514029972L, (Object)null).advance(60506560730951L);
   }
}
