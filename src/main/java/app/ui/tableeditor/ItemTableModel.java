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
   public ItemTableModel(ItemEditorPanel var1) {
      long var2 = seedKey ^ 0xb18026e6a32L;
      if (var1 == null) {
            throw new IllegalArgumentException("Invalid root: " + var1);
      } else {
         this.root = var1;
         this.root.addPropertyChangeListener(this.changeListener);
      }
   }

   public void setRoot(ItemEditorPanel var1) {
      long var2 = seedKey ^ 0x2f3c7b53d50L;
      try {
         if (var1 == null) {
            throw new IllegalArgumentException("Invalid root: " + var1);
         }
      } catch (IllegalArgumentException var5) {
         throw var5;
      }

      // The listener is moved from the old root to the new one so only the current root drives
      // updates.
      this.root.removePropertyChangeListener(this.changeListener);
      this.root = var1;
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
      boolean var1 = Item.debugFlag;
      int var2 = 0;
      Iterator var3 = this.root.children();

      while(var3.hasNext()) {
         OptionNode var4 = (OptionNode)var3.next();
         boolean group;

         try {
            ++var2;
            group = var4.isGroup();
            if (var1) {
               return group ? 1 : 0;
            }
         } catch (IllegalArgumentException var6) {
            throw var6;
         }

         if (!group) {
            continue;
         }

         // Rows of an expanded group follow the group row
         GroupRow var5 = (GroupRow)var4;
         if (!var5.isExpanded()) {
            continue;
         }

         var2 += var5.getChildCount();
         if (var1) {
            break;
         }
      }

      return var2;
   }

   /**
    * Returns the row node regardless of column. An index past the last row returns null.
    */
   public Object getValueAt(int var1, int var2) {
      boolean var3 = Item.debugFlag;
      int var4 = 0;
      Iterator var5 = this.root.children();

      while(var5.hasNext()) {
         OptionNode var6 = (OptionNode)var5.next();

         try {
            if (var4 == var1) {
               return var6;
            }
         } catch (IllegalArgumentException var11) {
            throw var11;
         }

         ++var4;
         if (var6.isGroup()) {
            GroupRow var7 = (GroupRow)var6;
            if (var7.isExpanded()) {
               int var8 = 0;
               Iterator var9 = var7.children();

               while(var9.hasNext()) {
                  ItemRow var10 = (ItemRow)var9.next();
                  if (var3) {
                     return null;
                  }

                  if (var4 + var8 == var1) {
                     return var10;
                  }

                  ++var8;
               }

               var4 += var7.getChildCount();
               if (var3) {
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
   public void setValueAt(Object var1, int var2, int var3) {
      OptionNode var4 = (OptionNode)this.getValueAt(var2, var3);
      switch (var3) {
         case 0:
            GroupRow var5 = (GroupRow)var4;

            try {
               if (var5.isExpanded() == (Boolean)var1) {
                  return;
               }

               var5.setExpanded((Boolean)var1);
               this.fireTableDataChanged();
               if (!Item.debugFlag) {
                  return;
               }
            } catch (IllegalArgumentException var6) {
               throw var6;
            }
         case 1:
         default:
            break;
         case 2:
            ItemRow var7 = (ItemRow)var4;
            var7.setValue(var1);
      }

   }

   /**
    * Only the value column of an editable item row can be edited. Group rows never can.
    */
   public boolean isCellEditable(int var1, int var2) {
      switch (var2) {
         case 0:
            return false;
         case 1:
         default:
            return false;
         case 2:
            OptionNode var5 = (OptionNode)this.getValueAt(var1, 0);

            try {
               if (var5.isGroup()) {
                  return false;
               } else {
                  try {
                     if (var5.isEditable()) {
                        return true;
                     }

                     return false;
                  } catch (IllegalArgumentException var4) {
                     throw var4;
                  }
               }
            } catch (IllegalArgumentException var6) {
               throw var6;
            }
      }
   }

   /**
    * Every column reports the same class, which is loaded once and cached.
    */
   public Class getColumnClass(int var1) {
      long var2 = seedKey ^ 0x5ae7b4e921e1L;

      try {
         if (cachedClass == null) {
            cachedClass = OptionNode.class;
         }
      } catch (IllegalArgumentException var5) {
         throw var5;
      }

      return cachedClass;
   }

   boolean isExpandable(int var1) {
      return ((OptionNode)this.getValueAt(var1, 0)).isGroup();
   }

   ItemEditorPanel getRoot() {
      return this.root;
   }

   /**
    * A missing class is rethrown as an Error rather than a checked exception.
    */
   static Class loadClass(String var0) {
      try {
         return Class.forName(var0);
      } catch (ClassNotFoundException var2) {
         throw new NoClassDefFoundError(var2.getMessage());
      }
   }

   static ItemEditorPanel getRootOf(ItemTableModel var0) {
      return var0.root;
   }

   static {
      seedKey = ValueStore.combine(7040599342155498362L, 140113818627370788L, null).advance(127479650769850L);
   }
}
