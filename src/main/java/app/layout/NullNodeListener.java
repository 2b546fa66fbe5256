/*
 * Implements the node insertion callback with an empty body, so inserted nodes cause no reaction
 * from it.
 */
package app.layout;

import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.tree.NodeInsertionListener;

class NullNodeListener implements NodeInsertionListener {
  private final ListenerHost owner;

  NullNodeListener(final ListenerHost owner) {
      this.owner = owner;
    }

    public void onNodeInserted(final LayoutGraph graph, final Node node){
    }
}
