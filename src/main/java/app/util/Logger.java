package app.util;

/**
 * Writes the library's warnings to java.util.logging.
 */
public final class Logger {
  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("app");

  private Logger() {
  }

  public static void warn(String message) {
    LOG.warning(message);
  }
}
