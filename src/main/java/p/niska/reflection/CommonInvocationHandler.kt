/*
 * Serves as a dynamic proxy handler that forwards each interface call to a matching public method
 * of a concrete object. It converts arguments and results between types with getInstanceType and
 * getInstance. A call named underlyingObject returns the wrapped object. Arguments are converted
 * one by one, with list elements converted by the wildcard bound of the declared generic type, and
 * list results are converted element by element. When no method matches or the result is null, a
 * get-prefixed call reads a public field; otherwise null is returned.
 */
package p.niska.reflection

import p.niska.reflection.CameraWrapperKt.getInstance
import p.niska.reflection.CameraWrapperKt.getInstanceType
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

class CommonInvocationHandler(val concreteInstance: Any?,
                              val conreateClass:Class<*>,
                              val source:Class<*>
) : InvocationHandler {

    /**
     * The class comes from the instance, so this form needs a non-null instance.
     */
    constructor(concreteInstance: Any, source:Class<*>) : this(concreteInstance, concreteInstance.javaClass, source)

    override fun invoke(proxy: Any, method: Method, os: Array<Any?>?): Any? {
        // Checked before any lookup, so this name never reaches the concrete object.
        if ("underlyingObject" == method.name)
            return concreteInstance

        val parameterTypes = ArrayList<Class<*>>(method.parameterTypes.size)
        for (p in method.parameterTypes) {
            // Each declared parameter type is translated to its concrete-side type; the list
            // serves both the method lookup and the conversion of non-list arguments.
            parameterTypes.add(getInstanceType(p, proxy.javaClass, source))
        }
        // No-argument calls are looked up by name alone.
        val thatMethod: Method? = if (os == null || os.isEmpty()) {
            try {
                conreateClass.getMethod(method.name)
            } catch (e: NoSuchMethodException) {
                null
            }
        } else {
            var result:Method? = null
            try {

                // getMethod sees only public methods, inherited ones included.
                result = conreateClass.getMethod(
                    method.name,
                    *parameterTypes.toTypedArray<Class<*>>()
                )
            } catch (e: NoSuchMethodException) {
                try {
                    // the declared method is only looked up, not used
                    conreateClass.getDeclaredMethod(
                        method.name,
                        *parameterTypes.toTypedArray<Class<*>>()
                    )
                } catch (e1: NoSuchMethodException) {
                    //ignore
                }
            }
            // result stays null whenever the public lookup fails.
            result
        }

        if (thatMethod != null) {
            val thatCallbackReturn = if (os != null) {
                val thatReturn =
                    ArrayList<Any?>(os.size)
                for (i in os.indices) {
                    var o: Any? = os[i]
                    // Only non-empty lists are converted element by element; an empty list goes
                    // whole through the else branch.
                    if (o is List<*> && o.size > 0) {
                        // The declared parameter must be parameterized with a wildcard first
                        // argument whose upper bound is a Class, so List<? extends Foo> yields
                        // Foo; any other shape makes these casts throw.
                        val params = method.genericParameterTypes[i] as ParameterizedType
                        val wildcardType = params.actualTypeArguments[0] as WildcardType
                        val type = wildcardType.upperBounds[0]
                        val actualTypeArgument = type as Class<*>
                        val p =
                            actualTypeArgument
                        val instanceType =
                            getInstanceType(p, proxy.javaClass, source)
                        o = o.map { e -> getInstance(e, actualTypeArgument, instanceType) }
                    } else {
                        val p =
                            method.parameterTypes[i]
                        val instanceType =
                            parameterTypes[i]
                        o = getInstance(o, p, instanceType)
                    }
                    thatReturn.add(o)
                }
                thatMethod.invoke(
                    concreteInstance,
                    *thatReturn.toTypedArray()
                )
            } else {
                // Reached only when os is null.
                thatMethod.invoke(concreteInstance)
            }

            // A null result, as from a void method, falls through to the field lookup below, so a
            // get call returning null still tries a field.
            if (thatCallbackReturn != null) {
                if (thatCallbackReturn is List<*> && thatCallbackReturn.size > 0) {
                    val params = method.genericReturnType as ParameterizedType
                    val actualTypeArgument = params.actualTypeArguments[0]
                    // Each element is converted from its runtime class to the declared type
                    // argument; null elements are kept as they are.
                    return thatCallbackReturn.map { e ->
                        if (e != null) {
                            val thatCallbackProxy =
                                e.javaClass
                            getInstance(
                                e,
                                thatCallbackProxy,
                                actualTypeArgument as Class<*>
                            )
                        } else {
                            e
                        }
                    }
                } else {
                    val thatCallbackProxy =
                        thatCallbackReturn.javaClass
                    // Non-list results and empty lists are converted to the declared return type.
                    val thatCallbackReturnType = method.returnType
                    return getInstance(
                        thatCallbackReturn,
                        thatCallbackProxy,
                        thatCallbackReturnType
                    )
                }
            }
        }

        // fall back to reading a public field named after the getter
        val name = method.name
        return if (name.startsWith("get")) {
            val fieldName =
                name.substring(3, method.name.length)
            // A method named just "get" leaves an empty name and returns null; getField finds
            // public fields only.
            if (fieldName.isNotEmpty())
                try {
                    conreateClass.getField(fieldName[0].lowercaseChar() + fieldName.substring(1)).get(concreteInstance)
                } catch (e: NoSuchFieldException) {
                    //ignore
                    null
                }
            else
                null
        } else
            null
    }
}
