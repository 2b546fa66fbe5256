package app.layout;

/**
 * One frame of the explicit stack with which placeBlock places a block and the blocks left of it.
 */
class NodeData {
  // root of the block being placed
  int root;
  // step of the placement, -1 when done
  int step;
  // block member being looked at
  int member;
  // offset of that member from the root
  double offset;
  // true until the first constraint sets the root
  boolean unconstrained;
  // left neighbour of the member, and the root of its block
  int neighbor;
  int neighborRoot;

  NodeData(int root) {
    this.root = root;
  }
}
