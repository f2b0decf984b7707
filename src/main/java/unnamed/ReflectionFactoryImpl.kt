/*
 * An open factory whose methods mostly hand back their argument unchanged or wrap a Class in a new
 * object. The type methods build kotlin.jvm.internal.TypeReference values, either fresh or copied
 * from an existing one with an extra bit set in its x() value. Lambda rendering prints the lambda
 * class's first generic interface without the kotlin.jvm.functions. prefix. Every method is open,
 * and the only state is that prefix string.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KVariance

open class ReflectionFactoryImpl {
    /**
     * Ends with a dot, so what is left after stripping starts at the interface name.
     */
    private val FUNCTION_PACKAGE_PREFIX = "kotlin.jvm.functions."

    open fun createClass(jClass: Class<*>): m45 =
        cz0(jClass)

    /**
     * The name is ignored; the result is built the same way as in createClass.
     */
    open fun createClassWithName(jClass: Class<*>, name: String?): m45 =
        cz0(jClass)

    /**
     * The reference is returned as is; the property and mutableProperty methods follow the same
     * pattern.
     */
    open fun function(f: kotlin.jvm.internal.FunctionReference): s45 =
        f

    open fun createReflectClass(jClass: Class<*>): m45 =
        cz0(jClass)

    open fun createPackageWithName(jClass: Class<*>, moduleName: String): m45 =
        cz0(jClass)

    /**
     * Unlike createPackageWithName, this keeps moduleName.
     */
    open fun createPackage(jClass: Class<*>, moduleName: String): q45 =
        qj7(jClass, moduleName)

    @g99(version = "1.6")
    open fun withMutableCollectionFlag(type: k65): k65 {
        // Any k65 that is not a TypeReference makes this cast throw ClassCastException.
        val reference = type as TypeReference
        // ORs 2 into the x() value and keeps its other bits, so 4 becomes 6 and a value already
        // holding 2 stays the same.
        return TypeReference(type.p(), type.arguments, reference.z(), reference.x() or 2)
    }

    open fun mutableProperty0(f: kotlin.jvm.internal.MutablePropertyReference0): b55 =
        f

    open fun mutableProperty1(f: kotlin.jvm.internal.MutablePropertyReference1): c55 =
        f

    open fun mutableProperty2(f: kotlin.jvm.internal.MutablePropertyReference2): d55 =
        f

    @g99(version = "1.6")
    open fun withPlatformFlag(type: k65): k65 {
        val reference = type as TypeReference
        // ORs 4 into the x() value, so 2 becomes 6.
        return TypeReference(type.p(), type.arguments, reference.z(), reference.x() or 4)
    }

    @g99(version = "1.6")
    open fun withAbbreviation(type: k65, abbreviation: k65): k65 {
        // The abbreviation goes in the third position while x() is copied unchanged; only type is
        // cast, not abbreviation.
        return TypeReference(
            type.p(),
            type.arguments,
            abbreviation,
            (type as TypeReference).x()
        )
    }

    open fun property0(f: kotlin.jvm.internal.PropertyReference0): g55 =
        f

    open fun property1(property: PropertyReference1): h55 =
        property

    open fun property2(property: PropertyReference2): i55 =
        property

    @g99(version = "1.3")
    open fun renderLambdaSignature(f: rg3): String {
        val superTypes = f.javaClass.genericInterfaces
        val superType = superTypes[0].toString()
        // For "kotlin.jvm.functions.Function1<java.lang.String, java.lang.Integer>" this returns
        // "Function1<java.lang.String, java.lang.Integer>"; other interfaces print in full.
        return if (superType.startsWith(FUNCTION_PACKAGE_PREFIX)) superType.substring(
            FUNCTION_PACKAGE_PREFIX.length
        ) else superType
    }

    @g99(version = "1.1")
    open fun renderLambdaToString(lambda: Lambda<*>): String {
        return renderLambdaSignature(lambda)
    }

    @g99(version = "1.4")
    open fun setTypeArguments(type: m65, arguments: List<k65>) {
        (type as h7a).g(arguments)
    }

    @g99(version = "1.4")
    open fun createType(
        classifier: p45,
        arguments: List<n65>,
        isMarkedNullable: Boolean
    ): k65 =
        TypeReference(classifier, arguments, isMarkedNullable)

    @g99(version = "1.4")
    open fun createTypeParameterRef(
        descriptor: Any?,
        name: String,
        variance: KVariance,
        isReified: Boolean
    ): m65 =
        h7a(
            descriptor,
            name,
            variance,
            isReified
        )
}
