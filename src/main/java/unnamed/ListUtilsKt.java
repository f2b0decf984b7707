/*
 * Index-based helpers that apply Kotlin function objects to lists and maps. Each walks its input
 * once in order and calls the callback per element, after Intrinsics checks reject a null receiver
 * or callback.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListUtilsKt {
	public static final <T> void removeAllMatching(@NonNull List<T> list, @NonNull Function1<? super T, Boolean> predicate) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(predicate, "predicate");
		// The size is read once, and each removal shifts later items left, so the live position is
		// index minus removed. Example: removing b from [a, b, c] removes at 1 and sets removed to
		// 1; index 2 then reads position 1, which is c.
		int n = list.size();
		for(int index = 0, removed = 0; index < n; index++) {
			T item = list.get(index - removed);
			Boolean p = predicate.invoke(item);
			// Unboxing the predicate's result means a null Boolean throws NullPointerException.
			if(p) {
				list.remove(index - removed);
				removed++;
			}
		}
	}
	
	public static final <T, R> R fold(@NonNull List<? extends T> list, R initial, @NonNull Function2<? super R, ? super T, ? extends R> operation) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(operation, "operation");
		R accumulator = initial;
		int n = list.size();
		// Example: [1, 2, 3] with initial 0 and addition gives 1, then 3, then 6; an empty list
		// returns initial unchanged.
		for(int index = 0; index < n; index++) {
			accumulator = operation.invoke(accumulator, list.get(index));
		}
		return accumulator;
	}
	
	@Nullable
	public static final <R, T> T findFirstNotNull(@NonNull List<? extends R> list, @NonNull Function1<? super R, ? extends T> transform) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(transform, "transform");
		// Items after the first non-null result are never passed to transform; if no item yields a
		// value, the result is null.
		int n = list.size();
		for(int index = 0; index < n; index++) {
			R item = list.get(index);
			T value = transform.invoke(item);
			if(value != null) {
				return value;
			}
		}
		return null;
	}
	
	public static final <T> void forEachItem(@NonNull List<? extends T> list, @NonNull Function1<? super T, Unit> action) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(action, "action");
		int n = list.size();
		for(int index = 0; index < n; index++) {
			T item = list.get(index);
			action.invoke(item);
		}
	}
	
	@NonNull
	public static final <K, V, R> Map<K, R> mapEntriesNotNull(@NonNull Map<K, ? extends V> map, @NonNull Function1<? super Map.Entry<? extends K, ? extends V>, ? extends R> transform) {
		Intrinsics.checkNotNullParameter(map, "<this>");
		Intrinsics.checkNotNullParameter(transform, "transform");
		// LinkedHashMap keeps the source map's iteration order; entries whose transform returns
		// null are left out.
		Map<K, R> newMap = new LinkedHashMap<>();
		for(Map.Entry<K, ? extends V> entry : map.entrySet()) {
			R res = transform.invoke(entry);
			if(res != null) {
				newMap.put(entry.getKey(), res);
			}
		}
		return newMap;
	}
	
	@NonNull
	public static final <R, T> List<T> mapToList(@NonNull List<? extends R> list, @NonNull Function1<? super R, ? extends T> transform) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(transform, "transform");
		// Capacity matches the input size; the output has one element per input, in the same
		// order, nulls included.
		ArrayList<T> newList = new ArrayList<>(list.size());
		int n = list.size();
		for(int index = 0; index < n; index++) {
			R item = list.get(index);
			T res = transform.invoke(item);
			newList.add(res);
		}
		return newList;
	}
	
	@Nullable
	public static final <T> T findFirst(@NonNull List<? extends T> list, @NonNull Function1<? super T, Boolean> predicate) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		Intrinsics.checkNotNullParameter(predicate, "predicate");
		int n = list.size();
		for(int index = 0; index < n; index++) {
			T item = list.get(index);
			Boolean check = predicate.invoke(item);
			// A null item that matches returns null, the same result as no match.
			if((boolean) check) {
				return item;
			}
		}
		return null;
	}
}
