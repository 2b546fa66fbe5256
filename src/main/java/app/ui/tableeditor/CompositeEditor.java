/*
 * Base for editors that hold an ordered list of child editors. addChild subscribes one shared
 * ChangeRelay to each child, using every listener interface the child implements, and
 * removeAllChildren undoes those subscriptions. Listeners registered on the composite are handed
 * to the same relay. start, stop and reset pass through the children in insertion order. The
 * static enable and disable helpers walk nested EditorContainers depth first.
 */
package app.ui.tableeditor;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CompositeEditor implements EditorContainer, PropertyChangeSource {
   private final List children;
   /**
    * The relay plays two roles: it is the listener attached to the children, and it stores the
    * property and vetoable listeners registered on this composite.
    */
   private final ChangeRelay changeRelay;

   protected CompositeEditor() {
      this(10);
   }

   /**
    * capacity only sets the initial ArrayList size and does not limit the number of children.
    * EditorPanel passes the model's item count here.
    */
   protected CompositeEditor(int capacity) {
      this.children = new ArrayList(capacity);
      this.changeRelay = new ChangeRelay(this);
   }

   public int getChildCount() {
      return this.children.size();
   }

   int getItemCount() {
      return this.children.size();
   }

   /**
    * The relay is attached once for each interface the child implements, so one child can carry up
    * to four relay subscriptions. Adding the same child twice lists it twice and subscribes it
    * twice.
    */
   protected void addChild(Editor child) {
      if (child instanceof ObservableEditor) {
         ((ObservableEditor)child).addEditorListener(this.changeRelay);
      }

      if (child instanceof ValidatingEditor) {
         ((ValidatingEditor)child).addValidationListener(this.changeRelay);
      }

      if (child instanceof PropertyChangeSource) {
         PropertyChangeSource source = (PropertyChangeSource)child;
         source.addPropertyChangeListener(this.changeRelay);
         source.addVetoableChangeListener(this.changeRelay);
      }

      // The child is listed only after its subscriptions are in place, so getChild never returns a
      // child that is not yet wired to the relay.
      this.children.add(child);
   }

   /**
    * Mirrors addChild interface by interface, so that no child keeps a reference to this
    * composite's relay after it has been dropped from the list.
    */
   protected void removeAllChildren() {
      boolean shortCircuit = OptionItem.shortCircuit;
      Iterator childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         Object child = childIterator.next();
         if (child instanceof ObservableEditor) {
            ((ObservableEditor)child).removeEditorListener(this.changeRelay);
         }

         if (child instanceof ValidatingEditor) {
            ((ValidatingEditor)child).removeValidationListener(this.changeRelay);
         }

         if (child instanceof PropertyChangeSource) {
            PropertyChangeSource source = (PropertyChangeSource)child;
            source.removePropertyChangeListener(this.changeRelay);
            source.removeVetoableChangeListener(this.changeRelay);
         }

         // Removing through the iterator, not through children.remove, keeps the loop valid while
         // the list shrinks; the other way would throw ConcurrentModificationException.
         childIterator.remove();
         if (shortCircuit) {
            break;
         }
      }

   }

   public Editor getChild(int index) {
      return (Editor)this.children.get(index);
   }

   public Iterator iterator() {
      return new ChildIterator(this);
   }

   /**
    * Children are visited in the order they were added. An exception thrown by one child skips the
    * rest. stop and reset below follow the same pattern.
    */
   public void start() {
      boolean shortCircuit = OptionItem.shortCircuit;
      Iterator childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         Editor child = (Editor)childIterator.next();
         child.start();
         if (shortCircuit) {
            break;
         }
      }

   }

   public void stop() {
      boolean shortCircuit = OptionItem.shortCircuit;
      Iterator childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         Editor child = (Editor)childIterator.next();
         child.stop();
         if (shortCircuit) {
            break;
         }
      }

   }

   public void reset() {
      boolean shortCircuit = OptionItem.shortCircuit;
      Iterator childIterator = this.children.iterator();

      while(childIterator.hasNext()) {
         Editor child = (Editor)childIterator.next();
         child.reset();
         if (shortCircuit) {
            break;
         }
      }

   }

   /**
    * Listener registration is delegated to the relay, which is also attached to every child in
    * addChild.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      this.changeRelay.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      this.changeRelay.removePropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      this.changeRelay.removePropertyChangeListener(propertyName, listener);
   }

   public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      this.changeRelay.addPropertyChangeListener(propertyName, listener);
   }

   public void addVetoableChangeListener(VetoableChangeListener listener) {
      this.changeRelay.addVetoableChangeListener(listener);
   }

   public void removeVetoableChangeListener(VetoableChangeListener listener) {
      this.changeRelay.removeVetoableChangeListener(listener);
   }

   public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
      this.changeRelay.removeVetoableChangeListener(propertyName, listener);
   }

   public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
      this.changeRelay.addVetoableChangeListener(propertyName, listener);
   }

   /**
    * A Toggleable editor is disabled itself, and its children are not visited, because the method
    * returns right after the call while OptionItem.shortCircuit is false. Otherwise, for an
    * EditorContainer, each child is recursed into. Example: a plain container holding two
    * Toggleable fields gets each field disabled, while the container itself is left untouched.
    */
   static void disableRecursive(boolean value, Editor editor) {
      boolean shortCircuit = OptionItem.shortCircuit;
      if (editor instanceof Toggleable) {
         ((Toggleable)editor).disable(value);
         if (!shortCircuit) {
            return;
         }
      }

      if (editor instanceof EditorContainer) {
         Iterator childIterator = ((EditorContainer)editor).iterator();

         do {
            if (!childIterator.hasNext()) {
               return;
            }

            disableRecursive(value, (Editor)childIterator.next());
         } while(!shortCircuit);

      }
   }

   /**
    * Mirror of disableRecursive for enable. A Toggleable editor ends the descent, and a container
    * that is not Toggleable passes the call to its children.
    */
   static void enableRecursive(boolean value, Editor editor) {
      boolean shortCircuit = OptionItem.shortCircuit;
      if (editor instanceof Toggleable) {
         ((Toggleable)editor).enable(value);
         if (!shortCircuit) {
            return;
         }
      }

      if (editor instanceof EditorContainer) {
         Iterator childIterator = ((EditorContainer)editor).iterator();

         do {
            if (!childIterator.hasNext()) {
               return;
            }

            enableRecursive(value, (Editor)childIterator.next());
         } while(!shortCircuit);

      }
   }

   /**
    * Returns the live list, not a copy. Entries added through it skip the relay subscriptions made
    * in addChild.
    */
   static List getChildren(CompositeEditor editor) {
      return editor.children;
   }
}
