/*
 * Extends NodeBoxes with two-slot and four-slot counters and a two-slot node array, starting zero
 * or null.
 */
package app.layout;

import app.graph.Node;
import app.layout.NodeLayout;

class ExtendedNodeBoxes extends NodeBoxes {
  int[] pairCounts = new int[2];
  int[] quadCounts = new int[4];
  Node[] pairNodes;

  ExtendedNodeBoxes(final NodeLayout nodeBounds) {
    super(nodeBounds);
    this.pairNodes = new Node[2];
  }
}
