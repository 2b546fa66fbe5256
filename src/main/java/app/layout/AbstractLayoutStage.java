package app.layout;

/**
 * A layouter that runs a core layouter within its own work.
 */
public abstract class AbstractLayoutStage implements Layouter {
  private Layouter coreLayouter;

  public Layouter getCoreLayouter() {
    return coreLayouter;
  }

  public void setCoreLayouter(Layouter coreLayouter) {
    this.coreLayouter = coreLayouter;
  }
}
