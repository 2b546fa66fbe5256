package app.layout;

/**
 * A layout step that runs on a whole layout graph.
 */
public interface Layouter {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
