package app.layout;

/**
 * The model of a label: the orientation it is drawn in.
 */
public class LabelModel {
  private final int orientation;

  public LabelModel(int orientation) {
    this.orientation = orientation;
  }

  public int getOrientation() {
    return orientation;
  }
}
