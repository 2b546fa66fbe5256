package app.table;

import app.table.common.ArrowDecorator;

/**
 * A named view configuration: one style of each kind, null where the configuration has none.
 */
public class ViewConfig {
  final String name;
  NodeLabelStyle nodeLabelStyle;
  EdgeStyle edgeStyle;
  PortStyle portStyle;
  NodeLabelModel nodeLabelModel;
  NodeShape nodeShape;
  LabelPlacement labelPlacement;
  EdgeLabelStyle edgeLabelStyle;
  GroupStyle groupStyle;
  OverviewStyle overviewStyle;
  TableStyle tableStyle;
  ArrowStyle arrowStyle;
  ArrowDecorator arrowDecorator;
  HighlightStyle highlightStyle;
  ViewportStyle viewportStyle;
  SelectionStyle selectionStyle;
  ImageStyle imageStyle;
  FallbackStyle fallbackStyle;

  ViewConfig(String name) {
    this.name = name;
  }
}
