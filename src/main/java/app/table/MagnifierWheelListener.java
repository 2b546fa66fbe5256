package app.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Hands the wheel events of a view to its magnifier mode.
 */
public class MagnifierWheelListener implements MouseWheelListener {
  private final MagnifierNavigation navigation;

  public MagnifierWheelListener(MagnifierNavigation navigation) {
    this.navigation = navigation;
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent event) {
    navigation.mouseWheelMoved(event);
  }
}
