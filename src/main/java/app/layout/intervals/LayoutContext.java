package app.layout.intervals;

import app.layout.Direction;
import app.layout.LabelSpec;

/**
 * The context a label layout runs in: its layouter and the cell factory of the current node.
 */
public class LayoutContext {
  private final Layouter layouter;
  private final CellFactory cellFactory;

  public LayoutContext(Layouter layouter, CellFactory cellFactory) {
    this.layouter = layouter;
    this.cellFactory = cellFactory;
  }

  public Layouter getLayouter() {
    return layouter;
  }

  static CellFactory getCellFactory(LayoutContext context) {
    return context.cellFactory;
  }

  /**
   * Orientation in quarter turns clockwise: 0 up, 1 right, 2 down, 3 left; other values give null.
   */
  static Direction toDirection(int orientation) {
    switch (orientation) {
      case 0:
        return Direction.UP;
      case 1:
        return Direction.RIGHT;
      case 2:
        return Direction.DOWN;
      case 3:
        return Direction.LEFT;
      default:
        return null;
    }
  }

  /**
   * The cells a label may take, each with its direction.
   */
  public CellSlot[] createSlots(LabelSpec spec, DataSource source) {
    final CellBuilder builder = new CellBuilder(this, spec, source);
    final CellSlot[] slots = new CellSlot[builder.cells.length];
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new CellSlot(builder.directions[i], builder.cells[i]);
    }
    return slots;
  }

  /**
   * Runs the node label crossing penalty on the costs of one content's candidates.
   */
  public void punishCrossings(GraphView graph, Content content, Cell[] cells,
                              YEdge[] edges, double[] cost, double[] sources) {
    final CrossingPenalty penalty = new CrossingPenalty();
    penalty.initialize(this);
    penalty.applyPunishment(graph, content, cells, edges, cost, sources);
  }
}
