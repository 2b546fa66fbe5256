package app.ui.tableeditor;

import app.table.ValueStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Table editor panel whose row tree is this node's children: one GroupRow per named group holding
 * ItemRows, or ItemRows directly when the model has a single unnamed group.
 */
class ItemEditorPanel extends ItemEditorBase {
   private static final Icon nodeIcon = UiDefaults.getNodeIcon();
   private static final Icon emptyIcon = UiDefaults.getEmptyIcon();
   private static final String parentKey;
   private static final String labelKey;
   private static final String valueKey;
   private static final String blankHtml;
   private JTable table;
   private JEditorPane editorPane;
   private JComponent panel;
   private ItemModel root;
   private NameCellRenderer nameRenderer;
   private ValueCellRenderer valueRenderer;
   private ValueCellEditor valueEditor;
   private ItemTableModel tableModel;
   private final ColorTheme defaultTheme = this.createColorTheme();
   private static final long seedKey;

   ItemEditorPanel(ItemModel model, ItemEditorConfig config) {
      this(model, config, null);
   }

   /**
    * Rows are built before the layout so the table model created in buildLayout sees them; the map
    * may be null, and then every setting falls back to the model's properties.
    */
   ItemEditorPanel(ItemModel model, ItemEditorConfig config, Map settings) {
      this.buildRows(model);
      this.buildLayout(model, config, settings);
      this.root = model;
   }

   public Dimension getContentPreferredSize() {
      return this.panel.getPreferredSize();
   }

   public void setContentPreferredSize(Dimension size) {
      this.panel.setPreferredSize(size);
   }

   public JComponent getPanel() {
      return this.panel;
   }

   ItemModel getRoot() {
      return this.root;
   }

   Map getEditorMap() {
      return this.valueEditor.getSettings();
   }

   /**
    * Rebuilds the rows for a new model while keeping the same table and layout. The model is
    * reattached as an editor only after all its values and colors are applied.
    */
   void load(ItemModel model, Map settings, ItemEditorConfig config) {
      boolean debugFlag = Item.debugFlag;
      // Work stack for a depth-first walk over this node and every nested NodeContainer.
      ArrayList stack = new ArrayList();
      stack.add(this);

      // Detach the bindings of all nested nodes before the rows are rebuilt
      containers:
      while(true) {
         int test = stack.isEmpty() ? 1 : 0;

         label61:
         while(true) {
            label62: {
               if (test == 0) {
                  NodeContainer container = (NodeContainer)stack.remove(stack.size() - 1);
                  test = container.getChildCount();

                  while(test > 0) {
                     Iterator it = container.children();

                     while(true) {
                        if (!it.hasNext()) {
                           continue containers;
                        }

                        Object child = it.next();
                        test = child instanceof Binding ? 1 : 0;
                        if (debugFlag) {
                           break;
                        }

                        if (debugFlag) {
                           continue label61;
                        }

                        if (test != 0) {
                           Binding binding = (Binding)child;
                           // A binding is removed through its owner so the owner no longer refers
                           // to a row that is about to be discarded.
                           binding.getOwner().removeBinding(binding);
                        }

                        if (child instanceof NodeContainer) {
                           stack.add(child);
                           if (debugFlag) {
                              break label62;
                           }
                        }
                     }
                  }

                  break;
               }
            }

            // The old rows are dropped and this panel is unregistered from the previous root
            // before the new rows are built, so the old model stops notifying it.
            this.removeAllChildren();
            this.root.removeEditor(this);
            this.buildRows(model);
            // Renderer and editor settings are replaced before applyValues fills in the per-item
            // renderers, so no stale per-item entries survive the reload.
            this.nameRenderer.setNameFormat(config.getNameFormat());
            this.valueEditor.setSettings(settings);
            this.refreshRenderers();
            this.applyValues(model, config);
            this.applyColors(model, settings);
            // Row count and contents both change here, so a full data-changed event is required
            // rather than a row update.
            this.tableModel.fireTableDataChanged();
            model.addEditor(this);
            this.root = model;
            return;
         }
      }
   }

   /**
    * A cell editor left open would otherwise write its value into a row that may already be
    * replaced.
    */
   void cancelEditing() {
      if (this.table.isEditing()) {
         this.table.getCellEditor().cancelCellEditing();
      }

   }

   void applyEditable(boolean editable) {
      this.applyEditable(editable, this);
   }

   void applyVisible(boolean visible) {
      this.applyVisible(visible, this);
   }

   /**
    * Builds the fallback theme from look-and-feel colors. Each TableEditor.* key is tried first,
    * and the generic Table/Panel color is used when it is absent, e.g. a missing
    * "TableEditor.table.gridColor" gives the Panel background.
    */
   private ColorTheme createColorTheme() {
      long key = seedKey ^ 0x556b48a77344L;
      Color panelBackground = UiDefaults.getColor("Panel.background", Color.gray);
      Color tableBackground = UiDefaults.getColor("Table.background", Color.white);
      Color tableForeground = UiDefaults.getColor("Table.foreground", Color.black);
      Color selectionBackground = UiDefaults.getColor("Table.selectionBackground", new Color(204, 204, 255));
      Color selectionForeground = UiDefaults.getColor("Table.selectionForeground", Color.black);
      ColorTheme theme = ItemEditorConfig.newColorTheme();
      theme.infoBackground = UiDefaults.getColor("TableEditor.info.background", tableBackground);
      theme.infoForeground = UiDefaults.getColor("TableEditor.info.foreground", tableForeground);
      theme.infoSelectionBackground = UiDefaults.getColor("TableEditor.info.selectionBackground", selectionBackground);
      theme.infoSelectionForeground = UiDefaults.getColor("TableEditor.info.selectionForeground", selectionForeground);
      theme.tableBackground = UiDefaults.getColor("TableEditor.table.background", tableBackground);
      theme.tableForeground = UiDefaults.getColor("TableEditor.table.foreground", tableForeground);
      theme.tableSelectionBackground = UiDefaults.getColor("TableEditor.table.selectionBackground", selectionBackground);
      theme.tableSelectionForeground = UiDefaults.getColor("TableEditor.table.selectionForeground", selectionForeground);
      theme.gridColor = UiDefaults.getColor("TableEditor.table.gridColor", panelBackground);
      theme.viewportBackground = UiDefaults.getColor("TableEditor.table.viewportBackground", panelBackground);
      return theme;
   }

   /**
    * Adds a row for every item and links each item back to its row through attachRow. An empty
    * model produces no rows.
    */
   private void buildRows(ItemModel model) {
      boolean debugFlag = Item.debugFlag;
      int groupCount = model.getGroupCount();
      int itemCount;
      if (groupCount == 1 && model.getGroup(0).getName().length() == 0) {
         // A single unnamed group is shown without a group row
         ItemGroup group = model.getGroup(0);
         itemCount = group.getItemCount();
         int itemIndex = 0;

         do {
            if (itemIndex >= itemCount) {
               return;
            }

            Item item = group.getItem(itemIndex);
            ItemRow itemRow = ItemRow.create(item);
            this.addChild(itemRow);
            item.attachRow(itemRow);
            ++itemIndex;
         } while(!debugFlag);
      }

      for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
         ItemGroup group = model.getGroup(groupIndex);
         GroupRow groupRow = new GroupRow(group);
         this.addChild(groupRow);
         itemCount = group.getItemCount();

         for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
            Item item = group.getItem(itemIndex);
            ItemRow itemRow = ItemRow.create(item);
            groupRow.addChild(itemRow);
            item.attachRow(itemRow);
            if (debugFlag) {
               return;
            }
         }

         if (debugFlag) {
            return;
         }
      }

   }

   /**
    * The info position is taken from the map first, then from the model property, then defaults to
    * RIGHT. With NONE no editor pane is created, so editorPane stays null, which setHelpText and
    * applyColors check for.
    */
   private JComponent buildLayout(ItemModel model, ItemEditorConfig config, Map settings) {
      long key = seedKey ^ 0x5301c544f76dL;
      boolean debugFlag = Item.debugFlag;
      this.table = this.createTable(model, config, settings);
      JScrollPane tableScrollPane = new JScrollPane(this.table);
      InfoPosition position = null;
      if (settings != null) {
         Object value = settings.get(ItemEditorConfig.LAYOUT_KEY);
         if (value instanceof InfoPosition) {
            position = (InfoPosition)value;
         }
      }

      if (position == null) {
         Object value = model.getProperty(ItemEditorConfig.LAYOUT_KEY);
         if (value instanceof InfoPosition) {
            position = (InfoPosition)value;
         }
      }

      if (position == null) {
         position = InfoPosition.RIGHT;
      }

      this.panel = new ContentPanel(new BorderLayout());
      if (InfoPosition.NONE == position) {
         this.panel.add(tableScrollPane, BorderLayout.CENTER);
         if (!debugFlag) {
            this.applyColors(model, settings);
            return this.panel;
         }
      }

      this.editorPane = new JEditorPane("text/html", blankHtml);
      this.editorPane.setEditable(false);
      // Info above or below the table splits vertically, info beside it horizontally.
      int orientation = InfoPosition.TOP == position || InfoPosition.BOTTOM == position ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT;
      JSplitPane splitPane;
      if (InfoPosition.TOP == position || InfoPosition.LEFT == position) {
         splitPane = new JSplitPane(orientation, new JScrollPane(this.editorPane), tableScrollPane);
         // Resize weight 0 gives extra space to the table on the right or bottom. The other branch
         // uses 1 so the table, placed first, still receives the extra space.
         splitPane.setResizeWeight(0.0);
         if (!debugFlag) {
            splitPane.setOneTouchExpandable(true);
            this.panel.add(splitPane, BorderLayout.CENTER);
            this.applyColors(model, settings);
            return this.panel;
         }
      }

      splitPane = new JSplitPane(orientation, tableScrollPane, new JScrollPane(this.editorPane));
      splitPane.setResizeWeight(1.0);
      splitPane.setOneTouchExpandable(true);
      this.panel.add(splitPane, BorderLayout.CENTER);
      this.applyColors(model, settings);
      return this.panel;
   }

   /**
    * Column 0 holds the expand icon, column 1 the name and column 2 the editable value. The column
    * indexes below must match ItemTableModel.
    */
   private JTable createTable(ItemModel model, ItemEditorConfig config, Map settings) {
      long key = seedKey ^ 0x543a51185bbfL;
      Object qualifiedNames = null;
      if (settings != null) {
         qualifiedNames = settings.get(ItemEditorConfig.NAME_OPTION_KEY);
      }

      // A map value that is not a Boolean, including null, defers to the model property. Anything
      // other than Boolean.TRUE leaves the option off.
      if (!(qualifiedNames instanceof Boolean)) {
         qualifiedNames = model.getProperty(ItemEditorConfig.NAME_OPTION_KEY);
      }

      this.tableModel = new ItemTableModel(this);
      this.valueRenderer = new ValueCellRenderer(this.defaultTheme.gridColor);
      this.valueEditor = new ValueCellEditor(settings);
      this.nameRenderer = new NameCellRenderer(config.getNameFormat(), Boolean.TRUE.equals(qualifiedNames));
      JTable table = new ItemTable(this.tableModel);
      table.getSelectionModel().addListSelectionListener(new GroupSelectionHandler(this));
      this.addSettingListener(FONT_NAME, new FontChangeHandler(table));
      this.applyValues(model, config);
      // The icon column width is fixed to the larger of the icon width plus 2 px and the row
      // height, e.g. a 16 px icon with 18 px rows gives 18.
      int iconColumnWidth = Math.max(nodeIcon.getIconWidth() + 2, table.getRowHeight());
      TableColumnModel columns = table.getColumnModel();
      TableColumn column = columns.getColumn(0);
      column.setMinWidth(iconColumnWidth);
      column.setPreferredWidth(iconColumnWidth);
      column.setMaxWidth(iconColumnWidth);
      column.setResizable(false);
      column.setCellRenderer(new IconCellRenderer(this.defaultTheme.gridColor));
      columns.getColumn(1).setCellRenderer(this.nameRenderer);
      column = columns.getColumn(2);
      column.setCellRenderer(this.valueRenderer);
      column.setCellEditor(this.valueEditor);
      return table;
   }

   private void refreshRenderers() {
      this.valueRenderer.clear();
      this.valueEditor.clear();
   }

   private void applyValues(ItemModel model, ItemEditorConfig config) {
      boolean debugFlag = Item.debugFlag;
      int groupCount = model.getGroupCount();

      for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
         ItemGroup group = model.getGroup(groupIndex);
         int itemCount = group.getItemCount();

         for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
            Item item = group.getItem(itemIndex);
            this.valueRenderer.setRenderer(item, config.getRenderer(item));
            this.valueEditor.setEditor(item, config.getEditor(item));
            if (debugFlag) {
               return;
            }
         }

         if (debugFlag) {
            return;
         }
      }

   }

   /**
    * Null or empty text shows blankHtml instead of clearing the pane, so the pane keeps its size.
    * Plain text is wrapped in html tags so it still renders as HTML. The caret is reset to 0 so
    * the view scrolls to the top.
    */
   private void setHelpText(String text) {
      long key = seedKey ^ 0x6ffa36e7f7d9L;
      boolean debugFlag = Item.debugFlag;
      if (this.editorPane != null) {
         if (text != null && text.length() > 0) {
            if (BasicHTML.isHTMLString(text)) {
               this.editorPane.setText(text);
               if (!debugFlag) {
                  this.editorPane.setCaretPosition(0);
                  return;
               }
            }

            StringBuffer buf = new StringBuffer();
            buf.append("<html>").append(text).append("</html>");
            this.editorPane.setText(buf.toString());
            if (!debugFlag) {
               this.editorPane.setCaretPosition(0);
               return;
            }
         }

         this.editorPane.setText(blankHtml);
         this.editorPane.setCaretPosition(0);
      }

   }

   /**
    * Returns "parent.name" when the item has a non-empty parent property, otherwise the bare name.
    */
   private static String qualifiedName(Item item) {
      String parent = (String)item.getProperty(parentKey);
      if (parent != null && parent.length() > 0) {
         StringBuffer buf = new StringBuffer();
         buf.append(parent).append('.').append(item.getName());
         return buf.toString();
      } else {
         return item.getName();
      }
   }

   /**
    * Theme lookup follows the same order as the layout: map first, then model property, then the
    * default theme. Each null color in a supplied theme falls back individually to the default
    * one.
    */
   private void applyColors(ItemModel model, Map settings) {
      long seed = seedKey ^ 0x2ed86b3eaL;
      boolean debugFlag = Item.debugFlag;
      String themeKey = ItemEditorConfig.COLOR_THEME_KEY;
      Object value = null;
      if (settings != null) {
         value = settings.get(themeKey);
      }

      if (!(value instanceof ColorTheme)) {
         value = model.getProperty(themeKey);
      }

      ColorTheme theme;
      if (value instanceof ColorTheme) {
         theme = (ColorTheme)value;
      } else {
         theme = this.defaultTheme;
      }

      Color tableBackground = theme.tableBackground != null ? theme.tableBackground : this.defaultTheme.tableBackground;
      this.table.setBackground(tableBackground);
      Color tableForeground = theme.tableForeground != null ? theme.tableForeground : this.defaultTheme.tableForeground;
      this.table.setForeground(tableForeground);
      Color tableSelectionBackground = theme.tableSelectionBackground != null ? theme.tableSelectionBackground : this.defaultTheme.tableSelectionBackground;
      this.table.setSelectionBackground(tableSelectionBackground);
      Color tableSelectionForeground = theme.tableSelectionForeground != null ? theme.tableSelectionForeground : this.defaultTheme.tableSelectionForeground;
      this.table.setSelectionForeground(tableSelectionForeground);
      Color gridColor = theme.gridColor != null ? theme.gridColor : this.defaultTheme.gridColor;
      this.table.setGridColor(gridColor);
      Color viewportBackground = theme.viewportBackground != null ? theme.viewportBackground : this.defaultTheme.viewportBackground;
      Container parent;

      // Only the first enclosing viewport or scroll pane gets the viewport background, so the area
      // below the last row matches the theme.
      parents:
      while((parent = this.table.getParent()) != null) {
         if (parent instanceof JViewport) {
            parent.setBackground(viewportBackground);
            if (!debugFlag) {
               break;
            }
         }

         do {
            if (!(parent instanceof JScrollPane)) {
               continue parents;
            }

            JViewport viewport = ((JScrollPane)parent).getViewport();
            viewport.setBackground(viewportBackground);
         } while(debugFlag);
         break;
      }

      if (this.editorPane != null) {
         Color infoBackground = theme.infoBackground != null ? theme.infoBackground : this.defaultTheme.infoBackground;
         this.editorPane.setBackground(infoBackground);
         Color infoForeground = theme.infoForeground != null ? theme.infoForeground : this.defaultTheme.infoForeground;
         this.editorPane.setForeground(infoForeground);
         HTMLEditorKit kit = (HTMLEditorKit)this.editorPane.getEditorKit();
         StyleSheet styleSheet = kit.getStyleSheet();
         // The body style color is set as well, because the HTML text takes its color from the
         // stylesheet rather than from setForeground.
         Style bodyStyle = styleSheet.getStyle("body");
         StyleConstants.setForeground(bodyStyle, infoForeground);
         Color infoSelectionBackground = theme.infoSelectionBackground != null ? theme.infoSelectionBackground : this.defaultTheme.infoSelectionBackground;
         this.editorPane.setSelectionColor(infoSelectionBackground);
         Color infoSelectionForeground = theme.infoSelectionForeground != null ? theme.infoSelectionForeground : this.defaultTheme.infoSelectionForeground;
         this.editorPane.setSelectedTextColor(infoSelectionForeground);
      }

   }

   static JTable getTable(ItemEditorPanel panel) {
      return panel.table;
   }

   static void applyHelpText(ItemEditorPanel panel, String text) {
      panel.setHelpText(text);
   }

   static ItemTableModel getTableModel(ItemEditorPanel panel) {
      return panel.tableModel;
   }

   static String getQualifiedName(Item item) {
      return qualifiedName(item);
   }

   static String getValueKey() {
      return valueKey;
   }

   static String getLabelKey() {
      return labelKey;
   }

   static Icon getEmptyIcon() {
      return emptyIcon;
   }

   static Icon getNodeIcon() {
      return nodeIcon;
   }

   static {
      parentKey = Item.PARENT_KEY;
      labelKey = ItemEditorConfig.LABEL_KEY;
      valueKey = ItemEditorConfig.VALUE_KEY;
      blankHtml = "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br><br></html>";
      seedKey = ValueStore.combine(-4130047975050302235L, -8639086726368547471L, null).advance(74933705521340L);
   }
}
