package app.layout;

import app.base.DataProvider;
import app.graph.Node;
import app.util.ValueProviderAdapter;

/**
 * A margin provider that adds the label overhang of a node on one side to its original margin.
 */
class SpanProxy extends ValueProviderAdapter {
  private final ForwardingLayout owner;
  private final DataProvider original;
  private final boolean left;

  SpanProxy(ForwardingLayout owner, DataProvider original, boolean left) {
    this.owner = owner;
    this.original = original;
    this.left = left;
  }

  @Override
  public double getDouble(Object node) {
    double margin = original != null ? original.getDouble(node) : 0;
    return margin + owner.getLabelOverhang((Node) node, left);
  }
}
