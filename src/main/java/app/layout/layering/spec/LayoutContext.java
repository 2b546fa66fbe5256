package app.layout.layering.spec;

import app.graph.IntMap;

/**
 * What a layering run hands back: the layer of each node and the number of layers.
 */
public class LayoutContext {
  private IntMap layers;
  private int layerCount;

  public IntMap getLayers() {
    return layers;
  }

  public int getLayerCount() {
    return layerCount;
  }

  void setResult(IntMap layers, int layerCount) {
    this.layers = layers;
    this.layerCount = layerCount;
  }
}
