package app.table;

/**
 * Marks the package constructor of the configuration registry; it is never instantiated.
 */
final class ConstructorMarker {
  private ConstructorMarker() {
  }
}
