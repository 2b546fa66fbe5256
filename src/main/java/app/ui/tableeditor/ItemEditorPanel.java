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
   private NameCellRenderer booleanRenderer;
   private ValueCellRenderer valueRenderer;
   private ValueCellEditor valueEditor;
   private ItemTableModel tableModel;
   private final ColorTheme defaultTheme = this.createColorTheme();
   private static final long seedKey;

   ItemEditorPanel(ItemModel var1, ItemEditorConfig var2) {
      this(var1, var2, null);
   }

   /**
    * Rows are built before the layout so the table model created in buildLayout sees them; the map
    * may be null, and then every setting falls back to the model's properties.
    */
   ItemEditorPanel(ItemModel var1, ItemEditorConfig var2, Map var3) {
      this.buildRows(var1);
      this.buildLayout(var1, var2, var3);
      this.root = var1;
   }

   public Dimension getContentPreferredSize() {
      return this.panel.getPreferredSize();
   }

   public void setContentPreferredSize(Dimension var1) {
      this.panel.setPreferredSize(var1);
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
   void load(ItemModel var1, Map var2, ItemEditorConfig var3) {
      boolean debugFlag = Item.debugFlag;
      // Work stack for a depth-first walk over this node and every nested NodeContainer.
      ArrayList var4 = new ArrayList();
      var4.add(this);

      // Detach the bindings of all nested nodes before the rows are rebuilt
      label60:
      while(true) {
         int var6 = var4.isEmpty() ? 1 : 0;

         label61:
         while(true) {
            label62: {
               if (var6 == 0) {
                  NodeContainer var5 = (NodeContainer)var4.remove(var4.size() - 1);
                  var6 = var5.getChildCount();

                  while(var6 > 0) {
                     Iterator var9 = var5.children();

                     while(true) {
                        if (!var9.hasNext()) {
                           continue label60;
                        }

                        Object var8 = var9.next();
                        var6 = var8 instanceof Binding ? 1 : 0;
                        if (debugFlag) {
                           break;
                        }

                        if (debugFlag) {
                           continue label61;
                        }

                        if (var6 != 0) {
                           Binding var7 = (Binding)var8;
                           // A binding is removed through its owner so the owner no longer refers
                           // to a row that is about to be discarded.
                           var7.getOwner().removeBinding(var7);
                        }

                        if (var8 instanceof NodeContainer) {
                           var4.add(var8);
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
            this.buildRows(var1);
            // Renderer and editor settings are replaced before applyValues fills in the per-item
            // renderers, so no stale per-item entries survive the reload.
            this.booleanRenderer.setNameFormat(var3.getNameFormat());
            this.valueEditor.setSettings(var2);
            this.refreshRenderers();
            this.applyValues(var1, var3);
            this.applyColors(var1, var2);
            // Row count and contents both change here, so a full data-changed event is required
            // rather than a row update.
            this.tableModel.fireTableDataChanged();
            var1.addEditor(this);
            this.root = var1;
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

   void applyEditable(boolean var1) {
      this.applyEditable(var1, this);
   }

   void applyVisible(boolean var1) {
      this.applyVisible(var1, this);
   }

   /**
    * Builds the fallback theme from look-and-feel colors. Each TableEditor.* key is tried first,
    * and the generic Table/Panel color is used when it is absent, e.g. a missing
    * "TableEditor.table.gridColor" gives the Panel background.
    */
   private ColorTheme createColorTheme() {
      long key = seedKey ^ 0x556b48a77344L;
      Color var4 = UiDefaults.getColor("Panel.background", Color.gray);
      Color var5 = UiDefaults.getColor("Table.background", Color.white);
      Color var6 = UiDefaults.getColor("Table.foreground", Color.black);
      Color var7 = UiDefaults.getColor("Table.selectionBackground", new Color(204, 204, 255));
      Color var8 = UiDefaults.getColor("Table.selectionForeground", Color.black);
      ColorTheme var9 = ItemEditorConfig.newColorTheme();
      var9.infoBackground = UiDefaults.getColor("TableEditor.info.background", var5);
      var9.infoForeground = UiDefaults.getColor("TableEditor.info.foreground", var6);
      var9.infoSelectionBackground = UiDefaults.getColor("TableEditor.info.selectionBackground", var7);
      var9.infoSelectionForeground = UiDefaults.getColor("TableEditor.info.selectionForeground", var8);
      var9.tableBackground = UiDefaults.getColor("TableEditor.table.background", var5);
      var9.tableForeground = UiDefaults.getColor("TableEditor.table.foreground", var6);
      var9.tableSelectionBackground = UiDefaults.getColor("TableEditor.table.selectionBackground", var7);
      var9.tableSelectionForeground = UiDefaults.getColor("TableEditor.table.selectionForeground", var8);
      var9.gridColor = UiDefaults.getColor("TableEditor.table.gridColor", var4);
      var9.viewportBackground = UiDefaults.getColor("TableEditor.table.viewportBackground", var4);
      return var9;
   }

   /**
    * Adds a row for every item and links each item back to its row through attachRow. An empty
    * model produces no rows.
    */
   private void buildRows(ItemModel var1) {
      boolean debugFlag = Item.debugFlag;
      int var3 = var1.getGroupCount();
      int var5;
      if (var3 == 1 && var1.getGroup(0).getName().length() == 0) {
         // A single unnamed group is shown without a group row
         ItemGroup var11 = var1.getGroup(0);
         var5 = var11.getItemCount();
         int var6 = 0;

         do {
            if (var6 >= var5) {
               return;
            }

            Item var10 = var11.getItem(var6);
            ItemRow var12 = ItemRow.create(var10);
            this.addChild(var12);
            var10.attachRow(var12);
            ++var6;
         } while(!debugFlag);
      }

      for(int var4 = 0; var4 < var3; ++var4) {
         ItemGroup var13 = var1.getGroup(var4);
         GroupRow var14 = new GroupRow(var13);
         this.addChild(var14);
         var5 = var13.getItemCount();

         for(int var15 = 0; var15 < var5; ++var15) {
            Item var7 = var13.getItem(var15);
            ItemRow var8 = ItemRow.create(var7);
            var14.addChild(var8);
            var7.attachRow(var8);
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
   private JComponent buildLayout(ItemModel var1, ItemEditorConfig var2, Map var3) {
      long key = seedKey ^ 0x5301c544f76dL;
      boolean debugFlag = Item.debugFlag;
      this.table = this.createTable(var1, var2, var3);
      JScrollPane var7 = new JScrollPane(this.table);
      InfoPosition var8 = null;
      if (var3 != null) {
         Object var12 = var3.get(ItemEditorConfig.LAYOUT_KEY);
         if (var12 instanceof InfoPosition) {
            var8 = (InfoPosition)var12;
         }
      }

      if (var8 == null) {
         Object var13 = var1.getProperty(ItemEditorConfig.LAYOUT_KEY);
         if (var13 instanceof InfoPosition) {
            var8 = (InfoPosition)var13;
         }
      }

      if (var8 == null) {
         var8 = InfoPosition.RIGHT;
      }

      this.panel = new ContentPanel(new BorderLayout());
      if (InfoPosition.NONE == var8) {
         this.panel.add(var7, "Center");
         if (!debugFlag) {
            this.applyColors(var1, var3);
            return this.panel;
         }
      }

      this.editorPane = (new JEditorPane("text/html", blankHtml));
      this.editorPane.setEditable(false);
      // 0 is JSplitPane.VERTICAL_SPLIT (info above or below the table) and 1 is HORIZONTAL_SPLIT.
      int orientation = InfoPosition.TOP == var8 || InfoPosition.BOTTOM == var8 ? 0 : 1;
      JSplitPane var10;
      if (InfoPosition.TOP == var8 || InfoPosition.LEFT == var8) {
         var10 = new JSplitPane(orientation, new JScrollPane(this.editorPane), var7);
         // Resize weight 0 gives extra space to the table on the right or bottom. The other branch
         // uses 1 so the table, placed first, still receives the extra space.
         var10.setResizeWeight((double)0.0F);
         if (!debugFlag) {
            var10.setOneTouchExpandable(true);
            this.panel.add(var10, "Center");
            this.applyColors(var1, var3);
            return this.panel;
         }
      }

      var10 = new JSplitPane(orientation, var7, new JScrollPane(this.editorPane));
      var10.setResizeWeight((double)1.0F);
      var10.setOneTouchExpandable(true);
      this.panel.add(var10, "Center");
      this.applyColors(var1, var3);
      return this.panel;
   }

   /**
    * Column 0 holds the expand icon, column 1 the name and column 2 the editable value. The column
    * indexes below must match ItemTableModel.
    */
   private JTable createTable(ItemModel var1, ItemEditorConfig var2, Map var3) {
      long key = seedKey ^ 0x543a51185bbfL;
      Object var6 = null;
      if (var3 != null) {
         var6 = var3.get(ItemEditorConfig.NAME_OPTION_KEY);
      }

      // A map value that is not a Boolean, including null, defers to the model property. Anything
      // other than Boolean.TRUE leaves the option off.
      if (!(var6 instanceof Boolean)) {
         var6 = var1.getProperty(ItemEditorConfig.NAME_OPTION_KEY);
      }

      this.tableModel = new ItemTableModel(this);
      this.valueRenderer = new ValueCellRenderer(this.defaultTheme.gridColor);
      this.valueEditor = new ValueCellEditor(var3);
      this.booleanRenderer = new NameCellRenderer(var2.getNameFormat(), Boolean.TRUE.equals(var6));
      JTable var7 = new ItemTable(this.tableModel);
      var7.getSelectionModel().addListSelectionListener(new GroupSelectionHandler(this));
      this.addSettingListener("ItemEditor.fontName", new FontChangeHandler(var7));
      this.applyValues(var1, var2);
      // The icon column width is fixed to the larger of the icon width plus 2 px and the row
      // height, e.g. a 16 px icon with 18 px rows gives 18.
      int var10 = Math.max(nodeIcon.getIconWidth() + 2, var7.getRowHeight());
      TableColumnModel var11 = var7.getColumnModel();
      TableColumn var4 = var11.getColumn(0);
      var4.setMinWidth(var10);
      var4.setPreferredWidth(var10);
      var4.setMaxWidth(var10);
      var4.setResizable(false);
      var4.setCellRenderer(new IconCellRenderer(this.defaultTheme.gridColor));
      var11.getColumn(1).setCellRenderer(this.booleanRenderer);
      var4 = var11.getColumn(2);
      var4.setCellRenderer(this.valueRenderer);
      var4.setCellEditor(this.valueEditor);
      return var7;
   }

   private void refreshRenderers() {
      this.valueRenderer.clear();
      this.valueEditor.clear();
   }

   private void applyValues(ItemModel var1, ItemEditorConfig var2) {
      boolean debugFlag = Item.debugFlag;
      int rowCount = var1.getGroupCount();

      for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
         ItemGroup row = var1.getGroup(rowIndex);
         int columnCount = row.getItemCount();

         for(int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
            Item cell = row.getItem(columnIndex);
            this.valueRenderer.setRenderer(cell, var2.getRenderer(cell));
            this.valueEditor.setEditor(cell, var2.getEditor(cell));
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
   private void setHelpText(String var1) {
      long key = seedKey ^ 0x6ffa36e7f7d9L;
      boolean debugFlag = Item.debugFlag;
      if (this.editorPane != null) {
         if (var1 != null && var1.length() > 0) {
            if (BasicHTML.isHTMLString(var1)) {
               this.editorPane.setText(var1);
               if (!debugFlag) {
                  this.editorPane.setCaretPosition(0);
                  return;
               }
            }

            StringBuffer var8 = new StringBuffer();
            var8.append("<html>").append(var1).append("</html>");
            String var4 = var8.toString();
            this.editorPane.setText(var4);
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
   private static String qualifiedName(Item var0) {
      String parent = (String)var0.getProperty(parentKey);
      if (parent != null && parent.length() > 0) {
         StringBuffer buf = new StringBuffer();
         buf.append(parent).append('.').append(var0.getName());
         String qualified = buf.toString();
         return qualified;
      } else {
         return var0.getName();
      }
   }

   /**
    * Theme lookup follows the same order as the layout: map first, then model property, then the
    * default theme. Each null color in a supplied theme falls back individually to the default
    * one.
    */
   private void applyColors(ItemModel var1, Map var2) {
      long seed = seedKey ^ 0x2ed86b3eaL;
      boolean debugFlag = Item.debugFlag;
      String var5 = ItemEditorConfig.COLOR_THEME_KEY;
      Object var6 = null;
      if (var2 != null) {
         var6 = var2.get(var5);
      }

      if (!(var6 instanceof ColorTheme)) {
         var6 = var1.getProperty(var5);
      }

      ColorTheme var7;
      if (var6 instanceof ColorTheme) {
         var7 = (ColorTheme)var6;
      } else {
         var7 = this.defaultTheme;
      }

      Color var19 = var7.tableBackground != null ? var7.tableBackground : this.defaultTheme.tableBackground;
      this.table.setBackground(var19);
      Color var9 = var7.tableForeground != null ? var7.tableForeground : this.defaultTheme.tableForeground;
      this.table.setForeground(var9);
      Color var10 = var7.tableSelectionBackground != null ? var7.tableSelectionBackground : this.defaultTheme.tableSelectionBackground;
      this.table.setSelectionBackground(var10);
      Color var11 = var7.tableSelectionForeground != null ? var7.tableSelectionForeground : this.defaultTheme.tableSelectionForeground;
      this.table.setSelectionForeground(var11);
      Color var12 = var7.gridColor != null ? var7.gridColor : this.defaultTheme.gridColor;
      this.table.setGridColor(var12);
      Color var13 = var7.viewportBackground != null ? var7.viewportBackground : this.defaultTheme.viewportBackground;
      Container var14;

      // Only the first enclosing viewport or scroll pane gets the viewport background, so the area
      // below the last row matches the theme.
      label61:
      while((var14 = this.table.getParent()) != null) {
         if (var14 instanceof JViewport) {
            var14.setBackground(var13);
            if (!debugFlag) {
               break;
            }
         }

         do {
            if (!(var14 instanceof JScrollPane)) {
               continue label61;
            }

            JViewport var15 = ((JScrollPane)var14).getViewport();
            var15.setBackground(var13);
         } while(debugFlag);
         break;
      }

      if (this.editorPane != null) {
         Color var16 = var7.infoBackground != null ? var7.infoBackground : this.defaultTheme.infoBackground;
         this.editorPane.setBackground(var16);
         Color var17 = var7.infoForeground != null ? var7.infoForeground : this.defaultTheme.infoForeground;
         this.editorPane.setForeground(var17);
         HTMLEditorKit var18 = (HTMLEditorKit)this.editorPane.getEditorKit();
         StyleSheet var8 = var18.getStyleSheet();
         // The body style color is set as well, because the HTML text takes its color from the
         // stylesheet rather than from setForeground.
         Style var21 = var8.getStyle("body");
         StyleConstants.setForeground(var21, var17);
         Color var20 = var7.infoSelectionBackground != null ? var7.infoSelectionBackground : this.defaultTheme.infoSelectionBackground;
         this.editorPane.setSelectionColor(var20);
         Color var22 = var7.infoSelectionForeground != null ? var7.infoSelectionForeground : this.defaultTheme.infoSelectionForeground;
         this.editorPane.setSelectedTextColor(var22);
      }

   }

   static JTable getTable(ItemEditorPanel panel) {
      return panel.table;
   }

   static void applyHelpText(ItemEditorPanel panel, String s) {
      panel.setHelpText(s);
   }

   static ItemTableModel getTableModel(ItemEditorPanel panel) {
      return panel.tableModel;
   }

   static String getQualifiedName(Item var0) {
      return qualifiedName(var0);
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
