package app.layout.intervals;

/**
 * The two ends of an edge in the partitioning: the object at each end, the level it lies on and
 * the parent it is grouped under.
 */
public class YEdge {
  private final Object source;
  private final int sourceLevel;
  private final Object target;
  private final int targetLevel;
  private Parent sourceParent;
  private Parent targetParent;

  public YEdge(Object source, int sourceLevel, Object target, int targetLevel) {
    this.source = source;
    this.sourceLevel = sourceLevel;
    this.target = target;
    this.targetLevel = targetLevel;
  }

  public Object getSource() {
    return source;
  }

  public int getSourceLevel() {
    return sourceLevel;
  }

  public Object getTarget() {
    return target;
  }

  public int getTargetLevel() {
    return targetLevel;
  }

  public Parent getSourceParent() {
    return sourceParent;
  }

  public void setSourceParent(Parent sourceParent) {
    this.sourceParent = sourceParent;
  }

  public Parent getTargetParent() {
    return targetParent;
  }

  public void setTargetParent(Parent targetParent) {
    this.targetParent = targetParent;
  }
}
