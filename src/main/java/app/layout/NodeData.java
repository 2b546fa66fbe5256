package app.layout;

/**
 * One frame of the explicit stack with which placeBlock places a block and the blocks left of it.
 */
class NodeData {
  // root of the block being placed
  int index;
  // step of the placement, -1 when done
  int kind;
  // block member being looked at
  int sequence;
  // offset of that member from the root
  double weight;
  // true until the first constraint sets the root
  boolean marked;
  // left neighbour of the member, and the root of its block
  int depth;
  int rank;

  NodeData(int index) {
    this.index = index;
  }
}
