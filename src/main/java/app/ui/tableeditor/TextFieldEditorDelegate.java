/*
 * NumberCellEditor delegate that edits through a text field. setValue formats the value with the
 * owner's converter as a Double, and shows an empty field when the converter returns null.
 * getCellEditorValue hands back the raw text without parsing it.
 */
package app.ui.tableeditor;

import app.table.HashChain;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class TextFieldEditorDelegate extends NumberCellEditor.Delegate {
   private static final long stringKey = HashChain.create(-8943773838199759269L, -1673846852342201253L, null).derive(183771209919449L);
   private final JTextField textField;
   private final NumberCellEditor owner;

   TextFieldEditorDelegate(NumberCellEditor owner, JTextField textField) {
      // Delegate is an inner class of NumberCellEditor, so its constructor needs owner as the
      // enclosing instance.
      owner.super();
      this.owner = owner;
      this.textField = textField;
   }

   public void setValue(Object value) {
      long key = stringKey ^ 0x1e824e8e927fL;
      String text = NumberCellEditor.getConverter(this.owner).format(value, Double.class);
      this.textField.setText(text != null ? text : "");
   }

   /**
    * Returns the text as typed. Any conversion back to a number must happen in the code that reads
    * this value.
    */
   public Object getCellEditorValue() {
      return this.textField.getText();
   }
}
