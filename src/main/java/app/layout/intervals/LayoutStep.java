package app.layout.intervals;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A step that runs in a layout context.
 */
class LayoutStep {
  private static final Logger LOG = Logger.getLogger("app");
  private LayoutContext context;

  protected void initialize(LayoutContext context) {
    this.context = context;
  }

  LayoutContext getContext() {
    return context;
  }

  /**
   * Logs a value the step computed, as a warning or as detail.
   */
  void report(String message, double value, boolean warning) {
    LOG.log(warning ? Level.WARNING : Level.FINE, message + ": " + value);
  }
}
