package app.ui.tableeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
   private final ActionOwner owner;

   /**
    * Every action event is passed to the owner with no event details.
    */
   ActionForwarder(ActionOwner owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      owner.onAction();
   }
}
