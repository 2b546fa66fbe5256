package app.ui.tableeditor;

import app.table.ValueStore;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Flattens the root's rows into table rows. A group row is always counted, and its item rows are
 * counted only while it is expanded. Row lookup walks from the start each time, so it costs time
 * linear in the row count.
 */
final class ItemTableModel extends AbstractTableModel {
   private final PropertyChangeListener changeListener = new ModelChangeListener(this, null);
   private ItemEditorPanel root;
   static Class cachedClass;
   private static final long seedKey;

   /**
    * A null root is rejected because the listener has to be attached to it.
    */
   public ItemTableModel(ItemEditorPanel root) {
      long key = seedKey ^ 0xb18026e6a32L;
      if (root == null) {
            throw new IllegalArgumentException("Invalid root: " + root);
      } else {
         this.root = root;
         this.root.addPropertyChangeListener(this.changeListener);
      }
   }

   public void setRoot(ItemEditorPanel root) {
      long key = seedKey ^ 0x2f3c7b53d50L;
      try {
         if (root == null) {
            throw new IllegalArgumentException("Invalid root: " + root);
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      // The listener is moved from the old root to the new one so only the current root drives
      // updates.
      this.root.removePropertyChangeListener(this.changeListener);
      this.root = root;
      this.root.addPropertyChangeListener(this.changeListener);
      this.fireTableDataChanged();
   }

   public int getColumnCount() {
      return 3;
   }

   /**
    * Example: groups A (expanded, 3 items) and B (collapsed) give 1 + 3 + 1 = 5 rows.
    */
   public int getRowCount() {
      boolean debugFlag = Item.debugFlag;
      int count = 0;
      Iterator it = this.root.children();

      while(it.hasNext()) {
         OptionNode node = (OptionNode)it.next();
         boolean group;

         try {
            ++count;
            group = node.isGroup();
            if (debugFlag) {
               return group ? 1 : 0;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         if (!group) {
            continue;
         }

         // Rows of an expanded group follow the group row
         GroupRow groupRow = (GroupRow)node;
         if (!groupRow.isExpanded()) {
            continue;
         }

         count += groupRow.getChildCount();
         if (debugFlag) {
            break;
         }
      }

      return count;
   }

   /**
    * Returns the row node regardless of column. An index past the last row returns null.
    */
   public Object getValueAt(int row, int column) {
      boolean debugFlag = Item.debugFlag;
      int index = 0;
      Iterator it = this.root.children();

      while(it.hasNext()) {
         OptionNode node = (OptionNode)it.next();

         try {
            if (index == row) {
               return node;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         ++index;
         if (node.isGroup()) {
            GroupRow groupRow = (GroupRow)node;
            if (groupRow.isExpanded()) {
               int offset = 0;
               Iterator children = groupRow.children();

               while(children.hasNext()) {
                  ItemRow itemRow = (ItemRow)children.next();
                  if (debugFlag) {
                     return null;
                  }

                  if (index + offset == row) {
                     return itemRow;
                  }

                  ++offset;
               }

               index += groupRow.getChildCount();
               if (debugFlag) {
                  return null;
               }
            }
         }
      }

      return null;
   }

   /**
    * Column 0 toggles a group's expansion and fires a change only when the state actually differs.
    * Column 2 stores the value on the item row. Column 1 ignores input.
    */
   public void setValueAt(Object value, int row, int column) {
      OptionNode node = (OptionNode)this.getValueAt(row, column);
      switch (column) {
         case 0:
            GroupRow groupRow = (GroupRow)node;

            try {
               if (groupRow.isExpanded() == (Boolean)value) {
                  return;
               }

               groupRow.setExpanded((Boolean)value);
               this.fireTableDataChanged();
               if (!Item.debugFlag) {
                  return;
               }
            } catch (IllegalArgumentException e) {
               throw e;
            }
         case 1:
         default:
            break;
         case 2:
            ItemRow itemRow = (ItemRow)node;
            itemRow.setValue(value);
      }

   }

   /**
    * Only the value column of an editable item row can be edited. Group rows never can.
    */
   public boolean isCellEditable(int row, int column) {
      switch (column) {
         case 0:
            return false;
         case 1:
         default:
            return false;
         case 2:
            OptionNode node = (OptionNode)this.getValueAt(row, 0);

            try {
               if (node.isGroup()) {
                  return false;
               } else {
                  try {
                     if (node.isEditable()) {
                        return true;
                     }

                     return false;
                  } catch (IllegalArgumentException e) {
                     throw e;
                  }
               }
            } catch (IllegalArgumentException e) {
               throw e;
            }
      }
   }

   /**
    * Every column reports the same class, which is loaded once and cached.
    */
   public Class getColumnClass(int column) {
      long key = seedKey ^ 0x5ae7b4e921e1L;

      try {
         if (cachedClass == null) {
            cachedClass = OptionNode.class;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      return cachedClass;
   }

   boolean isExpandable(int row) {
      return ((OptionNode)this.getValueAt(row, 0)).isGroup();
   }

   ItemEditorPanel getRoot() {
      return this.root;
   }

   /**
    * A missing class is rethrown as an Error rather than a checked exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static ItemEditorPanel getRootOf(ItemTableModel model) {
      return model.root;
   }

   static {
      seedKey = ValueStore.combine(7040599342155498362L, 140113818627370788L, null).advance(127479650769850L);
   }
}
