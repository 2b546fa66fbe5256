package app.ui.tableeditor;

import javax.swing.Action;

/**
 * Gives the texts and help actions of the editors by key.
 */
public interface Localizer {
  /** The text for the key, or the key itself when there is none. */
  String getString(String key);

  /** The help action for the key, or null. */
  Action getAction(String key);
}
