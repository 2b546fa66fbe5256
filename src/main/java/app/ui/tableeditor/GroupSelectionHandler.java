/*
 * Shows help text for the table row that is selected. Once a selection settles, the OptionNode in
 * column 0 supplies its description: the model's DESCRIPTION for a group, or the item's
 * DESCRIPTION otherwise. A String result goes to applyHelpText; no selection, or a value that is
 * not a String, passes null.
 */
package app.ui.tableeditor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GroupSelectionHandler implements ListSelectionListener {
   private final ItemEditorPanel owner;

   GroupSelectionHandler(ItemEditorPanel owner) {
      this.owner = owner;
   }

   public void valueChanged(ListSelectionEvent event) {
      // Events sent while the selection is still changing are ignored, so the help text updates
      // only once per drag.
      if (!event.getValueIsAdjusting()) {
         boolean shortCircuit = OptionItem.shortCircuit;
         int selectedRow = ItemEditorPanel.getTable(this.owner).getSelectedRow();
         if (selectedRow < 0) {
            ItemEditorPanel.applyHelpText(this.owner, null);
         } else {
            // This relies on column 0 of the table model holding OptionNode values; any other
            // value fails the cast.
            OptionNode node = (OptionNode)ItemEditorPanel.getTableModel(this.owner).getValueAt(selectedRow, 0);
            Object helpText = node.getAttribute(node.isGroup() ? OptionModel.DESCRIPTION : OptionItem.DESCRIPTION);
            if (helpText instanceof String) {
               ItemEditorPanel.applyHelpText(this.owner, (String)helpText);
               if (!shortCircuit) {
                  return;
               }
            }

            ItemEditorPanel.applyHelpText(this.owner, null);
         }
      }
   }
}
