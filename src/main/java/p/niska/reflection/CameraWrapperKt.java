/*
 * Reflection helpers that map values and classes from one interface hierarchy onto another.
 * getOutestEnclosingClass walks nesting outward to the top-level class. getInstanceType uses it to
 * move a nested class name from one root class to another and load the result. getInstance
 * converts a runtime value to a wanted type in one of several ways: it unwraps a wrapper, returns
 * the value as is, proxies an interface through CommonInvocationHandler, or calls a public
 * constructor reflectively. CommonStaticInvocationHandler passes every static-call result through
 * getInstance.
 */
package p.niska.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class CameraWrapperKt {

    public static final Class<?> getOutestEnclosingClass(Class<?> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "<this>");
        return getOutestEnclosingClass$_getOutestEnclosingClass(clazz);
    }

    /**
     * Recurses until a class has no enclosing class, so A$B$C goes to A$B and then to A; a
     * top-level class is returned as is.
     */
    private static final Class<?> getOutestEnclosingClass$_getOutestEnclosingClass(Class<?> clazz) {
        if (clazz.getEnclosingClass() == null) {
            return clazz;
        }
        Class<?> enclosingClass = clazz.getEnclosingClass();
        Intrinsics.checkNotNull(enclosingClass);
        return getOutestEnclosingClass$_getOutestEnclosingClass(enclosingClass);
    }

    /**
     * If the input type is nested in the same outermost class as the source's first interface,
     * loads the class with the same nested name under the target's outermost class.
     */
    public static final Class<?> getInstanceType(Class<?> inputType, Class<?> sourceType, Class<?> interfaceType) throws ClassNotFoundException {
        Intrinsics.checkNotNullParameter(inputType, "inputType");
        Intrinsics.checkNotNullParameter(sourceType, "source");
        Intrinsics.checkNotNullParameter(interfaceType, "target");
        String name = getOutestEnclosingClass(inputType).getName();
        // Throws ArrayIndexOutOfBoundsException when the source type implements no interface.
        Class anInterface = sourceType.getInterfaces()[0];
        Intrinsics.checkNotNullExpressionValue(anInterface, "get(...)");
        if (!name.equals(getOutestEnclosingClass(anInterface).getName())) {
            return inputType;
        }
        String targetRoot = getOutestEnclosingClass(interfaceType).getName();
        String inputName = inputType.getName();
        // Example: with input "x.Root$Inner", name "x.Root" and target root "y.Other", the suffix
        // is "$Inner", so "y.Other$Inner" is loaded.
        String suffix = inputName.substring(name.length(), inputName.length());
        Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
        String targetName = targetRoot.concat(suffix);
        ClassLoader classLoader = interfaceType.getClassLoader();
        // Throws NullPointerException if the target type was loaded by the bootstrap loader,
        // because getClassLoader then returns null.
        Intrinsics.checkNotNull(classLoader);
        // Throws ClassNotFoundException if the target root has no nested class with that suffix.
        Class<?> loadedClass = classLoader.loadClass(targetName);
        Intrinsics.checkNotNullExpressionValue(loadedClass, "loadClass(...)");
        return loadedClass;
    }

    /**
     * Converts a value to the given interface class: unwraps wrappers, proxies interfaces,
     * and otherwise rebuilds the value through a constructor of the target class.
     */
    public static final Object getInstance(Object value, Class<?> source, Class<?> interfaceClass) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(interfaceClass, "interfaceClass");
        if (value == null) {
            return null;
        }
        // Wrappers are checked before assignability, so a wrapper always yields its underlying
        // object, even when the wrapper itself already fits the wanted type.
        if (WrapperInterface.class.isAssignableFrom(value.getClass())) {
            return ((WrapperInterface) value).underlyingObject();
        }
        // For a primitive target, the value is already boxed and is returned unchanged.
        if (interfaceClass.isAssignableFrom(value.getClass()) || interfaceClass.isPrimitive()) {
            return value;
        }
        if (interfaceClass.isInterface()) {
            // Every call on the returned proxy reaches the handler, which keeps both the original
            // value and its source type.
            return Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[]{interfaceClass}, new CommonInvocationHandler(value, source));
        }
        Class<?> valueClass = value.getClass();
        // The target's declared field types, in declaration order, form the constructor signature
        // used below; this list is built even when the ObjectInterface branch bypasses it.
        Field[] declaredFields = interfaceClass.getDeclaredFields();
        Intrinsics.checkNotNullExpressionValue(declaredFields, "getDeclaredFields(...)");
        ArrayList fieldTypes = new ArrayList(declaredFields.length);
        for (Field field : declaredFields) {
            fieldTypes.add(field.getType());
        }
        Class[] fieldTypeArray = (Class[]) fieldTypes.toArray(new Class[0]);
        // The value supplies its own parameter types and matching argument values, so the target's
        // field layout plays no part here.
        if (value instanceof ObjectInterface) {
            Class<?>[] constructorFields = ((ObjectInterface) value).constructorFields();
            Constructor<?> constructor = interfaceClass.getConstructor((Class[]) Arrays.copyOf(constructorFields, constructorFields.length));
            Object[] fieldValues = ((ObjectInterface) value).fieldValues();
            return constructor.newInstance(Arrays.copyOf(fieldValues, fieldValues.length));
        }
        // getConstructor finds only public constructors; if no public constructor matches the
        // field types, NoSuchMethodException is thrown.
        Constructor<?> fieldConstructor = interfaceClass.getConstructor((Class[]) Arrays.copyOf(fieldTypeArray, fieldTypeArray.length));
        Field[] targetFields = interfaceClass.getDeclaredFields();
        Intrinsics.checkNotNullExpressionValue(targetFields, "getDeclaredFields(...)");
        ArrayList values = new ArrayList(targetFields.length);
        for (Field targetField : targetFields) {
            // Looks only in the value's own class, not its superclasses, so any target field with
            // no same-named field there throws NoSuchFieldException.
            Field declaredField = valueClass.getDeclaredField(targetField.getName());
            declaredField.setAccessible(true);
            values.add(declaredField.get(value));
        }
        // The argument order follows the second getDeclaredFields listing, so it must match the
        // listing that built the constructor signature.
        Object[] valueArray = (Object[]) values.toArray(new Object[0]);
        return fieldConstructor.newInstance(Arrays.copyOf(valueArray, valueArray.length));
    }

    /**
     * Always throws, as its message explains.
     */
    public static final <TARGET> TARGET getStaticInstance(Class<?> concreteClass) {
        Intrinsics.checkNotNullParameter(concreteClass, "concreteClass");
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }
}
