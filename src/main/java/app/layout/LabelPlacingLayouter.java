package app.layout;

/**
 * A layouter that tells the label placement for which port candidates are read.
 */
public interface LabelPlacingLayouter extends Layouter {
  byte getLabelPlacement();
}
