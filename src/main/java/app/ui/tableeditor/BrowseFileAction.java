/*
 * Handles the browse button of a FileFieldEditor. The owner prepares and shows its file chooser.
 * On approval the chosen file's canonical path goes into the owner's text field, in the owner's
 * display form, and a value change is fired.
 */
package app.ui.tableeditor;

import app.table.HashChain;
import app.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

class BrowseFileAction implements ActionListener {
   private static final long chooserKey = HashChain.create(-3593413566545253672L, 4613005365869811014L, null).derive(112943717902681L);
   private final FileFieldEditor owner;

   BrowseFileAction(FileFieldEditor owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      long key = chooserKey ^ 0x35e4ac401bf1L;
      JFileChooser chooser = FileFieldEditor.getChooser(this.owner);
      FileFieldEditor.prepareChooser(this.owner, chooser);
      // APPROVE_OPTION updates the field and fires a change. Any other result only ends the browse.
      if (FileFieldEditor.showChooser(this.owner, chooser) == JFileChooser.APPROVE_OPTION) {
         File selectedFile = null;

         try {
            selectedFile = chooser.getSelectedFile();
            // a name that does not exist yet selects its directory
            if (!selectedFile.exists()) {
               selectedFile = selectedFile.getParentFile();
            }

            FileFieldEditor.getField(this.owner).getTextField().setText(this.owner.toDisplayPath(selectedFile.getCanonicalPath()));
         } catch (IOException e) {
            // On an IOException the field keeps its old text and the failure is only logged, but
            // fireValueChanged below still runs because it sits outside the try.
            Logger.warn(new StringBuffer().append("file problem: ").append(e).toString());
         }

         FileFieldEditor.fireValueChanged(this.owner);
      }

      FileFieldEditor.finishBrowse(this.owner);
   }
}
