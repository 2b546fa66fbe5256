/*
 * Declares the operations an implementation offers for attaching, adjusting and removing
 * constraints on nodes, either at a single level or over a start-to-end range, and for registering
 * nodes.
 */
package app.layout;

public interface ConstraintFactory {
   /**
    * Set once through initMementoKey when the interface is initialized, so every implementation
    * sees the same key object.
    */
   Object MEMENTO_KEY = initMementoKey();

    static Object initMementoKey() {
      return "y.layout.hierarchic.ConstraintLayerer.ConstraintFactory.LAYER_CONSTRAINTS_MEMENTO_DPKEY";
    }

    Object getMemento();

    void clearConstraints();

    void putConstraint(Object node, Object constraint);

    void putConstraintAt(Object node, Object constraint, int level);

    void setConstraintRange(Object node, Object constraint, int start, int end);

    void removeConstraint(Object node, Object constraint);

    void setConstraintLayer(Object node, Object constraint, int level);

    void addConstraintRange(Object node, Object constraint, int start, int end);

    void setConstraintNode(Object node, Object constraint);

    void getNodeConstraint(Object node);

    void removeNodeConstraint(Object node);

    void registerNode(Object node);
}
