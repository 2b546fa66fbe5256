package app.layout;

/**
 * Describes how a label is placed: its model, its placement flags (1 left, 2 right, 4 bottom,
 * 8 top, 255 auto) and whether it takes its position from an alpha range.
 */
public class LabelSpec {
  private final LabelModel model;
  private final int placement;
  private final boolean alphaRange;

  public LabelSpec(LabelModel model, int placement, boolean alphaRange) {
    this.model = model;
    this.placement = placement;
    this.alphaRange = alphaRange;
  }

  public LabelModel getModel() {
    return model;
  }

  public int getPlacement() {
    return placement;
  }

  public boolean hasAlphaRange() {
    return alphaRange;
  }
}
