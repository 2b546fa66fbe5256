/*
 * Adapts a ContextLayerer to the Layouter interface by passing canLayout and doLayout straight to
 * its canLayoutCore and doLayoutCore.
 */
package app.layout;

import app.layout.LayoutGraph;
import app.layout.Layouter;

class DelegatingLayerer implements Layouter {
    private final ContextLayerer owner;

    DelegatingLayerer(ContextLayerer owner) {
        this.owner = owner;
    }

    public boolean canLayout(LayoutGraph graph) {
        return this.owner.canLayoutCore(graph);
    }

    public void doLayout(LayoutGraph graph) {
        this.owner.doLayoutCore(graph);
    }
}
