/*
 * Static null and emptiness helpers for collections, maps, char sequences, arrays and the Android
 * sparse containers, plus null-safe equality, hashing, comparing and string conversion. Every
 * isEmpty* method treats null as empty, and every isNotEmpty* method is the plain negation of its
 * partner, so null is never reported as not empty. isEmptyObject dispatches on the runtime type
 * and answers false for any type it does not recognise.
 */
package unnamed;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public final class ObjectUtils {
    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private ObjectUtils() {
        super();
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isNotEmptyMap(Map map) {
        return !ObjectUtils.isEmptyMap(map);
    }

    // getClass() throws NullPointerException for null
    public static <T> T requireNonNull(T object) {
        object.getClass();
        return object;
    }

    /**
     * Same check as requireNonNull, but the exception carries the caller's message.
     */
    public static <T> T requireNonNullWithMessage(T object, String message) {
        if(object == null) {
            throw new NullPointerException(message);
        }

        return object;
    }

    /**
     * Throws NullPointerException if the array itself is null, or at the first null element.
     * Calling with no arguments passes an empty array, which is accepted.
     */
    public static void requireAllNonNull(Object ... objects) {
        objects.getClass();
        int length = objects.length;
        int i;
        for(i = 0; i < length; ++i) {
            Object object = objects[i];
            object.getClass();
        }
    }

    /**
     * A null argument yields the string "null", not null.
     */
    public static String toStringSafe(Object object) {
        return String.valueOf(object);
    }

    /**
     * Only null gets the default. A non-null object whose toString is empty still returns the
     * empty string.
     */
    public static String toStringOrDefault(Object object, String defaultValue)
    {
        return object != null ? object.toString() : defaultValue;
    }

    /**
     * The same reference, including two nulls, gives 0 without calling the comparator. Any other
     * pair, even one with a single null, goes to the comparator.
     */
    public static <T> int compare(T first, T second, @NonNull Comparator<? super T> comparator) {
        return first == second ? 0 : comparator.compare(first, second);
    }

    /**
     * True for the same reference or two nulls. Otherwise it uses first.equals(second), so (null,
     * "a") is false without a call and ("a", null) is false from equals.
     */
    public static boolean equalsNullSafe(Object first, Object second)
    {
        return first == second ? true : first != null && first.equals(second);
    }

    public static <T> T defaultIfNull(T object, T defaultValue) {
        return object == null ? defaultValue : object;
    }

    /**
     * Null hashes to 0.
     */
    public static int hashCodeNullSafe(Object object)
    {
        return object != null ? object.hashCode() : 0;
    }

    /**
     * Arrays.hashCode folds element hashes in order, starting from 1 with factor 31. Null elements
     * count as 0, and a null array gives 0.
     */
    public static int hashAll(Object ... values)
    {
        return Arrays.hashCode(values);
    }

    /**
     * The API-level annotation applies to android.util.LongSparseArray; the androidx variant below
     * carries none.
     */
    @RequiresApi(value = 16)
    public static boolean isEmptyLongSparseArray(LongSparseArray array)
    {
        return array != null && array.size() != 0 ? false : true;
    }

    public static boolean isEmptySparseArray(SparseArray array)
    {
        return array != null && array.size() != 0 ? false : true;
    }

    public static boolean isEmptySparseBooleanArray(SparseBooleanArray array) {
        return array != null && array.size() != 0 ? false : true;
    }

    public static boolean isEmptySparseIntArray(SparseIntArray array) {
        return array != null && array.size() != 0 ? false : true;
    }

    @RequiresApi(value = 18)
    public static boolean isEmptySparseLongArray(SparseLongArray array) {
        return array != null && array.size() != 0 ? false : true;
    }

    public static boolean isEmptyCompatLongSparseArray(androidx.collection.LongSparseArray array) {
        return array != null && array.size() != 0 ? false : true;
    }

    public static boolean isEmptySimpleArrayMap(SimpleArrayMap map) {
        return map != null && !map.isEmpty() ? false : true;
    }

    /**
     * Length is taken from toString(), so it is the length of the sequence's string form.
     */
    public static boolean isEmptyCharSequence(CharSequence sequence) {
        return sequence == null || sequence.toString().length() == 0 ? true : false;
    }

    /**
     * Each check below returns true only on its own match. A known type that has elements, or any
     * other type such as an Integer, falls through to false.
     */
    public static boolean isEmptyObject(Object object) {
        if(object == null) {
            return true;
        }

        // isArray covers primitive arrays too, and Array.getLength reads any array type, so an
        // empty int[] counts as empty.
        if(object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }

        if(object instanceof CharSequence && object.toString().length() == 0) {
            return true;
        }

        if(object instanceof Collection && ((Collection)object).isEmpty()) {
            return true;
        }

        if(object instanceof Map && ((Map)object).isEmpty()) {
            return true;
        }

        if(object instanceof SimpleArrayMap && (((SimpleArrayMap)object).isEmpty())) {
            return true;
        }

        if(object instanceof SparseArray && (((SparseArray)object).size() == 0)) {
            return true;
        }

        if(object instanceof SparseBooleanArray && (((SparseBooleanArray)object).size() == 0)) {
            return true;
        }

        if(object instanceof SparseIntArray && (((SparseIntArray)object).size() == 0)) {
            return true;
        }

        if(object instanceof SparseLongArray && (((SparseLongArray)object).size() == 0)) {
            return true;
        }

        // Both LongSparseArray classes are handled: the androidx one here and the android.util one
        // below.
        if(object instanceof androidx.collection.LongSparseArray && (((androidx.collection.LongSparseArray)object).size() == 0)) {
            return true;
        }

        if(object instanceof LongSparseArray && (((LongSparseArray)object).size() == 0)) {
            return true;
        }

        return false;
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection != null && !collection.isEmpty() ? false : true;
    }

    public static boolean isEmptyMap(Map map) {
        return map != null && !map.isEmpty() ? false : true;
    }

    @RequiresApi(value = 16)
    public static boolean isNotEmptyLongSparseArray(LongSparseArray array) {
        return !ObjectUtils.isEmptyLongSparseArray(array);
    }

    public static boolean isNotEmptySparseArray(SparseArray array) {
        return !ObjectUtils.isEmptySparseArray(array);
    }

    public static boolean isNotEmptySparseBooleanArray(SparseBooleanArray array) {
        return !ObjectUtils.isEmptySparseBooleanArray(array);
    }

    public static boolean isNotEmptySparseIntArray(SparseIntArray array) {
        return !ObjectUtils.isEmptySparseIntArray(array);
    }

    @RequiresApi(value = 18)
    public static boolean isNotEmptySparseLongArray(SparseLongArray array) {
        return !ObjectUtils.isEmptySparseLongArray(array);
    }

    public static boolean isNotEmptyCompatLongSparseArray(androidx.collection.LongSparseArray array) {
        return !ObjectUtils.isEmptyCompatLongSparseArray(array);
    }

    public static boolean isNotEmptySimpleArrayMap(SimpleArrayMap map) {
        return !ObjectUtils.isEmptySimpleArrayMap(map);
    }

    public static boolean isNotEmptyCharSequence(CharSequence sequence) {
        return !ObjectUtils.isEmptyCharSequence(sequence);
    }

    public static boolean isNotEmptyObject(Object object) {
        return !ObjectUtils.isEmptyObject(object);
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !ObjectUtils.isEmptyCollection(collection);
    }
}
