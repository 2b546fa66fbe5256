package app.ui.tableeditor;

/**
 * Owns an action that forwarders pass every action event to.
 */
public interface ActionOwner {
  void onAction();
}
