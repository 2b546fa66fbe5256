package app.layout.intervals;

/**
 * A step of a layouter.
 */
class BaseStep {
  final Layouter layouter;

  BaseStep(Layouter layouter) {
    this.layouter = layouter;
  }
}
