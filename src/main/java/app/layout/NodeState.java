/*
 * Value holder with an owner and byte flags, where FLAG_SOURCE and FLAG_TARGET occupy separate
 * bits.
 */
package app.layout;

public interface NodeState {
    byte FLAG_SOURCE = 1;
    byte FLAG_TARGET = 2;

    Object getValue();

    void setValue(Object value);

    Object getOwner();

    void setFlag(byte flag, boolean value);

    boolean hasFlag(byte flag);
}
