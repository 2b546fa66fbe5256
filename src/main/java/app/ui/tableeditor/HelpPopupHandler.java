package app.ui.tableeditor;

import app.table.ValueStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Shows a one-item popup that runs the Action stored under the component's "HELP_ACTION_KEY"
 * client property.
 */
final class HelpPopupHandler implements MouseListener, ActionListener {
   private JPopupMenu popupMenu;
   private Action helpAction;
   private Object source;
   private String helpKey;
   private JMenuItem menuItem;
   private static final long key;

   public HelpPopupHandler() {
      this.menuItem = new JMenuItem();
      this.menuItem.addActionListener(this);
      this.popupMenu = new JPopupMenu();
      this.popupMenu.add(this.menuItem);
   }

   /**
    * The popup trigger is checked in every mouse callback because which event carries the trigger
    * differs by platform (press on some, release on others).
    */
   public void mouseClicked(MouseEvent var1) {
      if (var1.isPopupTrigger()) {
         this.showPopup(var1);
      }

   }

   public void mouseEntered(MouseEvent var1) {
      if (var1.isPopupTrigger()) {
         this.showPopup(var1);
      }

   }

   public void mouseExited(MouseEvent var1) {
      if (var1.isPopupTrigger()) {
         this.showPopup(var1);
      }

   }

   public void mousePressed(MouseEvent var1) {
      if (var1.isPopupTrigger()) {
         this.showPopup(var1);
      }

   }

   public void mouseReleased(MouseEvent var1) {
      if (var1.isPopupTrigger()) {
         this.showPopup(var1);
      }

   }

   public void showPopup(MouseEvent var1) {
      long key = HelpPopupHandler.key ^ 0x2608ebd27d07L;
      this.source = var1.getSource();
      JComponent var6 = (JComponent)var1.getComponent();
      // The component must carry a help action, otherwise the getValue call below throws.
      this.helpAction = (Action)var6.getClientProperty("HELP_ACTION_KEY");
      String var5 = (String)this.helpAction.getValue("Name");
      this.menuItem.setText(var5);
      this.popupMenu.show(var1.getComponent(), var1.getX(), var1.getY());
   }

   public void actionPerformed(ActionEvent var1) {
      long key = HelpPopupHandler.key ^ 0x3a4dc5d32dbdL;
      // Re-fires the action with the original event source and id 1001,
      // ActionEvent.ACTION_PERFORMED.
      ActionEvent var5 = new ActionEvent(this.source, 1001, (String)this.helpAction.getValue("ActionCommandKey"));
      this.helpAction.actionPerformed(var5);
   }

   static {
      key = ValueStore.combine(-9182793094189703718L, -8333298463928122074L, null).advance(274751586312417L);
   }
}
