/*
 * Sends every action event to EditorDialog.handleAction for the owning dialog; the event itself is
 * not passed on.
 */
package app.ui.tableeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionForwarder implements ActionListener {
   private final EditorDialog owner;

   OwnerActionForwarder(EditorDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      EditorDialog.handleAction(this.owner);
   }
}
