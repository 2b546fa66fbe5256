package app.table;

import app.util.QueueNode;

/**
 * The start of a guide met by the sweep, or its end, which names the start as its partner.
 */
public class GuideEvent extends SweepEvent {
  final GuideLine guide;
  /** Where the guide lies across the sweep. */
  final double cross;
  /** The guide's anchor along the sweep. */
  final double anchor;
  final GuideEvent partner;
  /** The guide's cell among the open guides, null while it is not open. */
  QueueNode cell;

  public GuideEvent(GuideLine guide, double position, double cross, double anchor,
      GuideEvent partner) {
    super(position);
    this.guide = guide;
    this.cross = cross;
    this.anchor = anchor;
    this.partner = partner;
  }
}
