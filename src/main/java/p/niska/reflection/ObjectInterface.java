/*
 * Lets a value give getInstance its own constructor parameter types and argument values.
 */
package p.niska.reflection;

public interface ObjectInterface {
    Class<?>[] constructorFields();

    Object[] fieldValues();

}
