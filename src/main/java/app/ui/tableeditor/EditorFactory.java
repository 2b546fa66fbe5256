package app.ui.tableeditor;

/**
 * Creates the editors of an option model: one panel for the model, one editor per item.
 */
public abstract class EditorFactory {
  /** Group attribute: groups with equal values are the cards of one panel. On an item, the
   * card group whose card the item's value selects. */
  public static final String CARD_GROUP = "EditorFactory.cardGroup";
  /** Group attribute: the String that names the card. */
  public static final String CARD_NAME = "EditorFactory.cardName";
  /** Item attribute: a Number, the share of extra height the item's row takes. */
  public static final String WEIGHT = "EditorFactory.weight";

  private Localizer localizer;

  public Localizer getLocalizer() {
    return localizer;
  }

  /** Null leaves raw names and titles and looks up no tooltips or help. */
  public void setLocalizer(Localizer localizer) {
    this.localizer = localizer;
  }

  /** Builds one panel of editors for all items of the model; its component is the panel. */
  public Editor createEditor(OptionModel model) {
    return new EditorPanel(model, this);
  }

  public abstract ItemEditor createEditor(OptionItem item);
}
