/*
 * Marks a wrapper; getInstance returns underlyingObject() in place of the wrapper itself.
 */
package p.niska.reflection;

public interface WrapperInterface {

    Object underlyingObject();
}
