/*
 * Describes a reflected class of type T: its constructors, members, supertypes, nested and sealed
 * subclasses, type parameters, visibility and names, plus boolean modifier queries. It merges
 * ReflectDeclaration, ReflectClassifier and ReflectAnnotated into one view and redeclares equals
 * and hashCode. A nested holder, SinceVersionKt, carries empty static methods marked with version
 * annotations.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.KVisibility;

public interface ReflectClass<T> extends ReflectDeclaration, ReflectClassifier, ReflectAnnotated {

    @NonNull
    Collection<ReflectConstructor<T>> getConstructors();

    /**
     * Declared nullable, so callers must handle a null result.
     */
    @Nullable
    T getObjectInstance();

    boolean isAbstract();

    boolean isCompanion();

    boolean isData();

    boolean isFinal();

    boolean isInner();

    boolean isOpen();

    boolean isSealed();

    boolean isFun();

    boolean isValue();

    @Override
    @NonNull
    Collection<ReflectMember<?>> getMembers();

    /**
     * Typed so that every entry describes a subtype of T.
     */
    @NonNull
    List<ReflectClass<? extends T>> getSealedSubclasses();

    @NonNull
    List<ReflectType> getSupertypes();

    @NonNull
    Collection<ReflectClass<?>> getNestedClasses();

    @NonNull
    List<ReflectTypeParameter> getTypeParameters();

    @Nullable
    KVisibility getVisibility();

    /**
     * Accepts null as the argument.
     */
    @SinceKotlin(version = "1.1")
    boolean isInstance(@Nullable Object value);

    /**
     * Both name getters may return null.
     */
    @Nullable
    String getQualifiedName();

    @Nullable
    String getSimpleName();

    /**
     * Redeclared here, so implementations must keep equals and hashCode consistent: equal class
     * descriptions need equal hash codes.
     */
    @Override
    boolean equals(@Nullable Object other);

    @Override
    int hashCode();

    final class SinceVersionKt {
        /**
         * Each method body is empty and only the SinceKotlin annotations differ; since1_0 to
         * since1_3 have no annotation.
         */
        public static void since1_0() {}
        public static void since1_1() {}
        public static void since1_2() {}
        public static void since1_3() {}
        @SinceKotlin(
                version = "1.3"
        )
        public static void since1_4() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_5() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_6() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_7() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_8() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_9() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_10() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_11() {}
        @SinceKotlin(
                version = "1.4"
        )
        public static void since1_12() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_13() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_14() {}
        @SinceKotlin(
                version = "1.1"
        )
        public static void since1_15() {}
        @SinceKotlin(
                version = "1.5"
        )
        public static void since1_16() {}
    }
}
