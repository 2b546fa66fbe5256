/*
 * Applies the inline checkbox to a label and its editor: on each click, while active is true, both
 * are enabled exactly when the box is selected.
 */
package app.ui.tableeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

final class EnableSwitchListener implements ActionListener {
   /**
    * active is package-visible and starts true. While it is false, clicks change nothing.
    */
   boolean active;
   private final JLabel label;
   private final JCheckBox toggle;
   private final ItemEditor editor;
   private final EditorPanel owner;

   EnableSwitchListener(EditorPanel owner, JLabel label, JCheckBox toggle, ItemEditor editor) {
      this.owner = owner;
      this.label = label;
      this.toggle = toggle;
      this.editor = editor;
      this.active = true;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.active) {
         this.label.setEnabled(this.toggle.isSelected());
         this.editor.setEnabled(this.toggle.isSelected());
      }

   }
}
