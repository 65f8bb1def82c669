/*
 * Proxy handler that sends each interface call to the public static method with the same name on a
 * concrete class. The result is then converted to the interface method's return type with
 * CameraWrapperKt.getInstance.
 */
package p.niska.reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class CommonStaticInvocationHandler<T> implements InvocationHandler {
    private final Class<T> conreateClass;

    public CommonStaticInvocationHandler(Class<T> concreateClass) {
        Intrinsics.checkNotNullParameter(concreateClass, "conreateClass");
        this.conreateClass = concreateClass;
    }

    public final Class<T> getConreateClass() {
        return this.conreateClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(method, "method");
        // A call with no arguments looks up a no-parameter method. Otherwise the interface
        // method's exact parameter types are used, so the static method must declare the same
        // types.
        Method target = (args == null || args.length == 0) ? this.conreateClass.getMethod(method.getName(), null) : this.conreateClass.getMethod(method.getName(), (Class[]) Arrays.copyOf(method.getParameterTypes(), method.getParameterTypes().length));
        // A null receiver makes Method.invoke call the static method.
        Object result = (args == null || args.length == 0) ? target.invoke(null, null) : target.invoke(null, Arrays.copyOf(args, args.length));
        // A null result throws NullPointerException here.
        Intrinsics.checkNotNull(result);
        Class<?> resultClass = result.getClass();
        Class<?> returnType = method.getReturnType();
        Intrinsics.checkNotNullExpressionValue(returnType, "getReturnType(...)");
        // The result's own runtime class serves as the source type for the conversion.
        return CameraWrapperKt.getInstance(result, resultClass, returnType);
    }
}
