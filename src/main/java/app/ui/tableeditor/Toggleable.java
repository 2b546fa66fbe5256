package app.ui.tableeditor;

/**
 * An editor that is switched on and off as a whole.
 */
public interface Toggleable {
  /** The property fired when the enabled state changes. */
  String ENABLED_PROPERTY = "enabled";

  /** Enables the editor for true, disables it for false. */
  void enable(boolean value);

  /** Disables the editor for true, enables it for false. */
  void disable(boolean value);
}
