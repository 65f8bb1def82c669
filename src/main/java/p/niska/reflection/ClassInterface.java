/*
 * Marker for interfaces that stand in for classes; it adds nothing to WrapperInterface.
 */
package p.niska.reflection;

public interface ClassInterface extends WrapperInterface {
}
