package app.ui.tableeditor;

import java.awt.GridBagConstraints;

/**
 * The constraints of one cell of a RowLayout.
 */
final class RowConstraints extends GridBagConstraints {
}
