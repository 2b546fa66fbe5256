package app.ui.tableeditor;

import java.awt.Color;

/**
 * The colours of the table editor; a null colour keeps the default one.
 */
public class ColorTheme {
  public Color infoBackground;
  public Color infoForeground;
  public Color infoSelectionBackground;
  public Color infoSelectionForeground;
  public Color tableBackground;
  public Color tableForeground;
  public Color tableSelectionBackground;
  public Color tableSelectionForeground;
  public Color gridColor;
  public Color viewportBackground;
}
