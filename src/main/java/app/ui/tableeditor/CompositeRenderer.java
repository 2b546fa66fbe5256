/*
 * Pairs a list cell renderer with a table cell renderer. Each can be replaced, and setting either
 * to null restores its Swing default. The OptionItem.NO_VALUE marker is always drawn by the
 * default renderer with a null value, so replacement renderers never receive it from here.
 * setEditor passes the editor on to whichever of the four renderers implement EditorAware.
 */
package app.ui.tableeditor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class CompositeRenderer implements ListCellRenderer, TableCellRenderer, EditorAware {
   /**
    * The current renderers start as the defaults and are switched by the setters. The default
    * fields below stay fixed, so the fallback for null is always available.
    */
   private ListCellRenderer listRenderer;
   private TableCellRenderer tableRenderer;
   private final ListCellRenderer defaultListRenderer;
   private final TableCellRenderer defaultTableRenderer;
   private ItemEditor editor;

   public CompositeRenderer() {
      this.defaultListRenderer = new DefaultListCellRenderer();
      this.listRenderer = this.defaultListRenderer;
      this.defaultTableRenderer = new DefaultTableCellRenderer();
      this.tableRenderer = this.defaultTableRenderer;
   }

   public ListCellRenderer getListRenderer() {
      return this.listRenderer;
   }

   /**
    * A null renderer restores the default list renderer instead of being stored.
    */
   public void setListRenderer(ListCellRenderer renderer) {
      if (renderer == null) {
         this.listRenderer = this.defaultListRenderer;
         boolean shortCircuit = OptionItem.shortCircuit;
         if (!shortCircuit) {
            return;
         }
      }

      this.listRenderer = renderer;
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The marker is drawn with a null value, which DefaultListCellRenderer shows as empty text.
      if (value == OptionItem.NO_VALUE) {
         return this.defaultListRenderer.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
      } else {
         return this.listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      }
   }

   public TableCellRenderer getTableRenderer() {
      return this.tableRenderer;
   }

   public void setTableRenderer(TableCellRenderer renderer) {
      // As in setListRenderer, a null table renderer restores the default.
      this.tableRenderer = renderer == null ? this.defaultTableRenderer : renderer;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value == OptionItem.NO_VALUE) {
         return this.defaultTableRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
      } else {
         return this.tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
   }

   /**
    * The editor reaches the renderers held right now; when a current renderer is still the
    * default, it gets the call twice. A renderer installed later through a setter is not given the
    * editor.
    */
   public void setEditor(ItemEditor editor) {
      this.editor = editor;
      if (this.defaultTableRenderer instanceof EditorAware) {
         ((EditorAware)this.defaultTableRenderer).setEditor(editor);
      }

      if (this.tableRenderer instanceof EditorAware) {
         ((EditorAware)this.tableRenderer).setEditor(editor);
      }

      if (this.defaultListRenderer instanceof EditorAware) {
         ((EditorAware)this.defaultListRenderer).setEditor(editor);
      }

      if (this.listRenderer instanceof EditorAware) {
         ((EditorAware)this.listRenderer).setEditor(editor);
      }

   }

   public ItemEditor getEditor() {
      return this.editor;
   }
}
