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
   public void mouseClicked(MouseEvent e) {
      if (e.isPopupTrigger()) {
         this.showPopup(e);
      }

   }

   public void mouseEntered(MouseEvent e) {
      if (e.isPopupTrigger()) {
         this.showPopup(e);
      }

   }

   public void mouseExited(MouseEvent e) {
      if (e.isPopupTrigger()) {
         this.showPopup(e);
      }

   }

   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger()) {
         this.showPopup(e);
      }

   }

   public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger()) {
         this.showPopup(e);
      }

   }

   public void showPopup(MouseEvent e) {
      long key = HelpPopupHandler.key ^ 0x2608ebd27d07L;
      this.source = e.getSource();
      JComponent component = (JComponent)e.getComponent();
      // The component must carry a help action, otherwise the getValue call below throws.
      this.helpAction = (Action)component.getClientProperty("HELP_ACTION_KEY");
      this.menuItem.setText((String)this.helpAction.getValue(Action.NAME));
      this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
   }

   public void actionPerformed(ActionEvent e) {
      long key = HelpPopupHandler.key ^ 0x3a4dc5d32dbdL;
      // Re-fires the action with the original event source.
      ActionEvent helpEvent = new ActionEvent(this.source, ActionEvent.ACTION_PERFORMED, (String)this.helpAction.getValue(Action.ACTION_COMMAND_KEY));
      this.helpAction.actionPerformed(helpEvent);
   }

   static {
      key = ValueStore.combine(-9182793094189703718L, -8333298463928122074L, null).advance(274751586312417L);
   }
}
