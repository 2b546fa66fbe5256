/*
 * Node traversal that removes each visited node from the owner's children entry at the index the
 * owner's sibling index map gives for that node.
 */
package app.layout;

import app.algo.NodeTraversal;
import app.graph.Node;

class NodeListener extends NodeTraversal {
    private final TreeLayout owner;

    NodeListener(TreeLayout owner) {
        this.owner = owner;
    }

    @Override
    protected void visit(Node node, int seqNum) {
        // Remove from children table
        int siblingIndex = TreeLayout.siblingIndex(owner).getInt(node);

        owner.children[siblingIndex].remove(node);
    }

}
