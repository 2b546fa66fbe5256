/*
 * Pairs a mutable rank value with the rank it was created with.
 */
package app.layout;

class NodeRank{
  final int initialValue;
  int value;

  NodeRank(int nodeRank){
    this.initialValue = nodeRank;
    this.value = nodeRank;
  }
}
