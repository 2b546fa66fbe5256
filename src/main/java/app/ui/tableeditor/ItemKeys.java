package app.ui.tableeditor;

/**
 * The localisation key of an option item.
 */
final class ItemKeys {
  private ItemKeys() {
  }

  static String keyFor(OptionItem item) {
    return item.getName();
  }
}
