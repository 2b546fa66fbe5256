package app.layout.intervals;

import app.layout.LabelSpec;
import app.model.Range;

/**
 * Supplies the alpha range of a label.
 */
public interface DataSource {
  /**
   * @param spec the label
   * @param create whether a missing range is created
   * @return the alpha range of the label
   */
  Range getRange(LabelSpec spec, boolean create);
}
