package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import app.geom.Point;

/**
 * Shows a magnifying overlay that follows the mouse; the wheel changes its zoom, or its size when
 * control is held.
 */
public class MagnifierNavigation extends BaseNavigationMode {
   private MagnifierOverlay magnifier;
   private double zoomFactor;
   private int magnifierSize;
   private MouseWheelListener[] savedWheelListeners;
   private MouseWheelListener wheelListener;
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

   protected NodeRealizer createRealizer() {
      NodeRealizer node = new NodeRealizer(this.getGraph());
      node.setRenderingHints(this.view.getRenderingHints());
      node.setBackgroundRenderer(this.view.getBackgroundRenderer());
      node.setGraphPainter(this.view.getGraphPainter());
      node.setPaintMode(this.view.getPaintMode());
      node.setDetailThreshold(this.view.getDetailThreshold());
      node.setSelectionPainter(this.view.getSelectionPainter());
      node.setContentMargin(0.0D);
      // vertical and horizontal scroll bars never shown
      node.setScrollBarPolicy(21, 31);
      node.setHandler(new RealizerHandler(node, this.view));
      return node;
   }

   public void setActive(boolean active) {
      boolean altMode = Flags.altMode;
      if (active) {
         JComponent component = this.view.getComponent();
         if (this.wheelEnabled) {
            // Existing wheel listeners are saved and removed so only the magnifier reacts to the
            // wheel; deactivation adds them back.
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

      // The realizer and overlay are created lazily on the first move after activation or after
      // the mouse left.
      if (this.magnifier == null) {
         this.realizer = this.createRealizer();
         this.magnifier = new MagnifierOverlay(this, this.realizer);
         this.magnifier.setZoomFactor(this.zoomFactor);
         this.magnifier.setSize(this.magnifierSize);
         this.view.addDrawable(this.magnifier);
         this.magnifier.setCenter(new Point(x, y));
      }

      // Repainting the union of the old and new bounds clears the previous overlay image as well
      // as drawing the new one.
      Rectangle2D frame = this.magnifier.getBounds();
      this.magnifier.setCenter(new Point(x, y));
      frame.add(this.magnifier.getBounds());
      // Pads by 5 screen pixels in view units; at view zoom 2 the margin is 2.5 on each side.
      double denominator = 5.0D / this.view.getZoom();
      frame.setFrame(frame.getX() - denominator, frame.getY() - denominator, frame.getWidth() + 2.0D * denominator, frame.getHeight() + 2.0D * denominator);
      this.view.repaintRegion(frame);
   }

   public void setZoomFactor(double zoomFactor) {
      // Equal values return early, avoiding a full repaint on every unchanged wheel event.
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
      // Block scrolling uses the raw rotation, unit scrolling the platform's units to scroll, so
      // one notch can count for several.
      if (event.getScrollType() == 1) {
         amount = event.getWheelRotation();
      } else if (event.getScrollType() == 0) {
         amount = event.getUnitsToScroll();
      }

      if (amount != 0) {
         // without the control key the wheel zooms, with it the size changes
         if ((event.getModifiers() & 2) == 0) {
            this.setZoomFactor(this.adjustZoom(this.zoomFactor, amount));
            if (!altMode) {
               return;
            }
         }

         this.setMagnifierSize(this.adjustSize(this.magnifierSize, amount));
      }

   }

   protected int adjustSize(int size, int amount) {
      // Each unit changes the size by 10 pixels, floored at 10; from 100, an amount of 3 gives 130
      // and -20 gives 10.
      return amount == 0 ? size : Math.max(10, size + amount * 10);
   }

   protected double adjustZoom(double zoom, int amount) {
      // Rolling forward zooms out by 1.25 per event regardless of the amount, for example 2.0 to
      // 1.6; zoom never drops below 1.0.
      return amount == 0 ? zoom : Math.max(1.0D, amount > 0 ? zoom / 1.25D : zoom * 1.25D);
   }

   public boolean isWheelEnabled() {
      return this.wheelEnabled;
   }

   public void setWheelEnabled(boolean wheelEnabled) {
      this.wheelEnabled = wheelEnabled;
   }

   static MagnifierOverlay getMagnifier(MagnifierNavigation navigation) {
      return navigation.magnifier;
   }

   static {
      seed = ValueStore.combine(-420229046460218454L, 7225520751514029972L, (Object)null).advance(60506560730951L);
   }
}
