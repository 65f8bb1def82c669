/*
 * Empty marker interface with no methods or supertypes.
 */
package p.niska.reflection;

public interface InterfaceInterface {
}
