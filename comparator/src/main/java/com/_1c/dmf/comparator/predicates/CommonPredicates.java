/*
 * Builds the rules the comparator evaluates, from static factories that return lambdas and hold no
 * state of their own. IPredicate instances are joined with and, or, not and if_. IParameterPointer
 * instances pair a presence check with a value getter and are derived from items, owners,
 * collections, sets and maps. The comparison predicates (eq, lt, gt, gte) check that both pointers
 * are present before reading either value, so an absent parameter makes them false instead of
 * failing. Derived pointers keep this contract by passing presence on from their sources.
 */
package com._1c.dmf.comparator.predicates;

import static com.google.common.base.Preconditions.checkNotNull;

import com._1c.dmf.common.V8Objects;
import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithItems;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithOwner;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.e1c.annotations.Nullable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import java8.util.function.BinaryOperator;

public class CommonPredicates
{
	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> and(
			IPredicate<? super T, CM, ? super C> left,
			IPredicate<? super T, CM, ? super C> right)
	{
		// Null arguments are rejected when the rule is assembled, so a malformed rule fails at
		// construction rather than on its first match.
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// The && short-circuits, so right is not evaluated for a holder that left already rejects.
		return (C context, T parametersHolder) ->
			left.match(context, parametersHolder) && right.match(context, parametersHolder);
	}

	@SafeVarargs
	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> and(
			IPredicate<? super T, CM, ? super C> first,
			IPredicate<? super T, CM, ? super C> second,
			IPredicate<? super T, CM, ? super C>... predicates)
	{
		// Folds to the left: and(a, b, c, d) becomes and(and(and(a, b), c), d) and is evaluated in
		// that order with short-circuiting. With no extra arguments the result is just and(first,
		// second). A null element fails in the two-argument form.
		IPredicate<T, CM, C> result = and(first, second);
		for (IPredicate<? super T, CM, ? super C> predicate : predicates)
		{
			result = and(result, predicate);
		}
		return result;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> or(
			IPredicate<? super T, CM, ? super C> left,
			IPredicate<? super T, CM, ? super C> right)
	{
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// The || short-circuits, so right is skipped once left matches.
		return (C context, T parametersHolder) ->
			left.match(context, parametersHolder) || right.match(context, parametersHolder);
	}

	@SafeVarargs
	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> or(
			IPredicate<? super T, CM, ? super C> first,
			IPredicate<? super T, CM, ? super C> second,
			IPredicate<? super T, CM, ? super C>... predicates)
	{
		// Folds to the left in the same way as the varargs and, so earlier predicates are tried
		// first.
		IPredicate<T, CM, C> result = or(first, second);
		for (IPredicate<? super T, CM, ? super C> predicate : predicates)
		{
			result = or(result, predicate);
		}
		return result;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> not(IPredicate<? super T, CM, ? super C> predicate)
	{
		checkNotNull(predicate, "predicate must not be null");
		// Because comparison predicates return false when a parameter is absent, not(eq(x, y)) is
		// true both when the values differ and when either pointer is absent.
		return (C context, T parametersHolder) -> !predicate.match(context, parametersHolder);
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IPredicate<T, CM, C> eq(
			IParameterPointer<? super T, CM, ? super C, V> left,
			IParameterPointer<? super T, CM, ? super C, V> right)
	{
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// Presence of both pointers is checked before either value is read, so value is never
		// called on an absent pointer. Equality goes through V8Objects.valueEquals rather than
		// equals.
		return (C context, T parametersHolder) ->
			left.isPresent(context, parametersHolder) && right.isPresent(context, parametersHolder)
					&& V8Objects.valueEquals(left.value(context, parametersHolder), right.value(context, parametersHolder));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> lt(
			IParameterPointer<? super T, CM, ? super C, Integer> left,
			IParameterPointer<? super T, CM, ? super C, Integer> right)
	{
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// Values are Integer and are unboxed for the comparison. Example: left 3 and right 5 give
		// true. If either pointer is absent, the result is false whatever the other holds.
		return (C context, T parametersHolder) ->
			left.isPresent(context, parametersHolder) && right.isPresent(context, parametersHolder)
					&& left.value(context, parametersHolder) < right.value(context, parametersHolder);
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> gt(
			IParameterPointer<? super T, CM, ? super C, Integer> left,
			IParameterPointer<? super T, CM, ? super C, Integer> right)
	{
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// Same presence gating as lt. With left 5 and right 5 the result is false, since the
		// comparison is strict.
		return (C context, T parametersHolder) ->
			left.isPresent(context, parametersHolder) && right.isPresent(context, parametersHolder)
					&& left.value(context, parametersHolder) > right.value(context, parametersHolder);
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> gte(
			IParameterPointer<? super T, CM, ? super C, Integer> left,
			IParameterPointer<? super T, CM, ? super C, Integer> right)
	{
		checkNotNull(left, "left must not be null");
		checkNotNull(right, "right must not be null");
		// Same presence gating as lt. With left 5 and right 5 the result is true.
		return (C context, T parametersHolder) ->
			left.isPresent(context, parametersHolder) && right.isPresent(context, parametersHolder)
					&& left.value(context, parametersHolder) >= right.value(context, parametersHolder);
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> has(IParameterPointer<? super T, CM, ? super C, ?> param)
	{
		checkNotNull(param, "param must not be null");
		// The pointer's isPresent already has match's shape (context, holder) -> boolean, so it
		// serves directly as the predicate; the value is never read.
		return param::isPresent;
	}

	public static <
			CM extends ConfigurationModel<?, ?, ?>,
			I extends IParametersHolder<CM>,
			T extends IParametersHolderWithItems<? extends I, CM, ? super C>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> hasItem(IPredicate<? super I, CM, ? super C> markerPredicate)
	{
		checkNotNull(markerPredicate, "markerPredicate must not be null");
		// True as soon as one item satisfies markerPredicate. An empty item stream gives false.
		return (C context, T parametersHolder) ->
			parametersHolder.getItems().anyMatch(item -> markerPredicate.match(context, item));
	}

	public static <
			CM extends ConfigurationModel<?, ?, ?>,
			I extends IParametersHolder<CM>,
			T extends IParametersHolderWithItems<? extends I, CM, ? super C>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> hasItem()
	{
		// With alwaysTrue as the marker, this holds exactly when the holder has at least one item.
		return hasItem(alwaysTrue());
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<IParametersHolderWithItems<? extends T, CM, C>, CM, C, V> fromItem(
			IPredicate<? super T, CM, ? super C> markerPredicate,
			IParameterPointer<? super T, CM, ? super C, V> itemParameterPointer)
	{
		checkNotNull(markerPredicate, "markerPredicate must not be null");
		checkNotNull(itemParameterPointer, "itemParameterPointer must not be null");
		// Presence takes any item that matches the marker and asks whether itemParameterPointer is
		// present on it; no matching item means absent. Value repeats the filter and throws
		// IllegalArgumentException when nothing matches. The two lambdas call findAny
		// independently, so if several items match, each lambda may pick a different one.
		return IParameterPointer.<IParametersHolderWithItems<? extends T, CM, C>, CM, C, V>createParameterPointer(
				(context, parametersHolder) -> parametersHolder.getItems()
						.filter(item -> markerPredicate.match(context, item))
						.findAny()
						.map(item -> itemParameterPointer.isPresent(context, item))
						.orElse(false),
				(context, parametersHolder) -> parametersHolder.getItems()
						.filter(item -> markerPredicate.match(context, item))
						.map(item -> itemParameterPointer.value(context, item))
						.findAny()
						.orElseThrow(IllegalArgumentException::new));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, V> first(IParameterPointer<T, CM, C, ? extends Iterable<V>> collection)
	{
		// Presence comes from the collection pointer. The value is element 0 through
		// Iterables.get, which throws IndexOutOfBoundsException when the present collection is
		// empty.
		checkNotNull(collection, "collection must not be null");
		//noinspection ConstantConditions
		return IParameterPointer.createParameterPointer(
				collection::isPresent,
				(context, parametersHolder) -> Iterables.get(collection.value(context, parametersHolder), 0));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IParameterPointer<T, CM, C, Integer> size(IParameterPointer<T, CM, C, ? extends Collection<?>> collection)
	{
		checkNotNull(collection, "collection must not be null");
		// Exposing the size as an Integer pointer lets it feed lt, gt and gte, for example
		// gt(size(p), value(0)).
		return IParameterPointer.createParameterPointer(
				collection::isPresent,
				(context, parametersHolder) -> collection.value(context, parametersHolder).size());
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> isEmpty(IParameterPointer<? super T, CM, ? super C, ? extends Collection<?>> collection)
	{
		// There is no presence check here, so the value is read directly. The collection pointer
		// must be present when this is matched, for example by guarding it as and(has(p),
		// isEmpty(p)).
		checkNotNull(collection, "collection must not be null");
		//noinspection ConstantConditions
		return (context, object) -> collection.value(context, object).isEmpty();
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, Set<V>> difference(
			IParameterPointer<? super T, CM, ? super C, Set<V>> set1,
			IParameterPointer<? super T, CM, ? super C, Set<V>> set2)
	{
		// Elements of set1 that are not in set2. For example, {a, b, c} and {b} give {a, c}. Guava
		// returns a view backed by both sets.
		return binaryOperator(set1, set2, (left, right) -> Sets.difference(left, right));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, Set<V>> intersection(
			IParameterPointer<? super T, CM, ? super C, Set<V>> set1,
			IParameterPointer<? super T, CM, ? super C, Set<V>> set2)
	{
		// Elements found in both sets. For example, {a, b} and {b, c} give {b}, as a Guava view.
		return binaryOperator(set1, set2, (left, right) -> Sets.intersection(left, right));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, Set<V>> union(
			IParameterPointer<? super T, CM, ? super C, Set<V>> set1,
			IParameterPointer<? super T, CM, ? super C, Set<V>> set2)
	{
		// Elements found in either set. For example, {a, b} and {b, c} give {a, b, c}, as a Guava
		// view.
		return binaryOperator(set1, set2, (left, right) -> Sets.union(left, right));
	}

	// Creates a parameter pointer which represents a result of application
	// of binary operator to two other parameter pointers
	private static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, V> binaryOperator(
			IParameterPointer<? super T, CM, ? super C, V> param1,
			IParameterPointer<? super T, CM, ? super C, V> param2,
			BinaryOperator<V> binaryOperator)
	{
		// The result is present only when both inputs are present. The value then applies the
		// operator to both input values, and is read only when value is requested.
		checkNotNull(param1, "param1 must not be null");
		checkNotNull(param2, "param2 must not be null");
		return IParameterPointer.createParameterPointer(
				(context, parametersHolder) ->
					param1.isPresent(context, parametersHolder) && param2.isPresent(context, parametersHolder),
				(context, parametersHolder) ->
					binaryOperator.apply(param1.value(context, parametersHolder), param2.value(context, parametersHolder)));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			K>
	IParameterPointer<T, CM, C, Set<K>> keySet(IParameterPointer<? super T, CM, ? super C, ? extends Map<K, ?>> map)
	{
		checkNotNull(map, "map must not be null");
		// Always reports present. An absent map yields an empty set, so keySet(m) can go straight
		// into set operations without a has guard.
		return IParameterPointer.createParameterPointer(
				(context, parametersHolder) -> true,
				(context, parametersHolder) ->
				{
					if (map.isPresent(context, parametersHolder))
					{
						//noinspection ConstantConditions
						return map.value(context, parametersHolder).keySet();
					}
					else
					{
						return Collections.emptySet();
					}
				});
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			K>
	IParameterPointer<T, CM, C, Set<K>> differingKeys(
			IParameterPointer<? super T, CM, ? super C, ? extends Map<K, ?>> map1,
			IParameterPointer<? super T, CM, ? super C, ? extends Map<K, ?>> map2)
	{
		checkNotNull(map1, "map1 must not be null");
		checkNotNull(map2, "map2 must not be null");
		// Keeps only keys present in both maps whose values differ; keys found in just one map are
		// left out. For example, {a=1, b=2} and {a=1, b=3, c=4} give {b}.
		return IParameterPointer.createParameterPointer(
				(context, parametersHolder) -> map1.isPresent(context, parametersHolder)
						&& map2.isPresent(context, parametersHolder),
				(context, parametersHolder) ->
					Maps.difference(map1.value(context, parametersHolder), map2.value(context, parametersHolder))
							.entriesDiffering().keySet());
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> then(IPredicate<T, CM, C> then)
	{
		// These then and else_ overloads return their argument unchanged after a null check. They
		// add no behaviour and only name arguments at call sites such as if_(c, then(p),
		// else_(q)).
		checkNotNull(then, "then must not be null");
		return then;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> else_(IPredicate<T, CM, C> else_)
	{
		checkNotNull(else_, "else_ must not be null");
		return else_;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, V> then(IParameterPointer<T, CM, C, V> then)
	{
		checkNotNull(then, "then must not be null");
		return then;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<T, CM, C, V> else_(IParameterPointer<T, CM, C, V> else_)
	{
		checkNotNull(else_, "else_ must not be null");
		return else_;
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> if_(IPredicate<? super T, CM, ? super C> condition, IPredicate<? super T, CM, ? super C> then)
	{
		// Delegates with a null else branch, so a false condition makes the whole predicate true.
		return if_(condition, then, null);
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> if_(
			IPredicate<? super T, CM, ? super C> condition,
			IPredicate<? super T, CM, ? super C> then,
			@Nullable IPredicate<? super T, CM, ? super C> else_)
	{
		checkNotNull(condition, "condition must not be null");
		checkNotNull(then, "then must not be null");
		// When the condition is false and else_ is null, the result is true. For example,
		// if_(has(x), eq(x, y)) holds for a holder where x is absent.
		return (C context, T parametersHolder) -> condition.match(context, parametersHolder)
				? then.match(context, parametersHolder) : (else_ == null || else_.match(context, parametersHolder));
	}

	public static <V, CM extends ConfigurationModel<?, ?, ?>, C extends IComparisonContext<?, ?, CM>>
	IParameterPointer<IParametersHolder<CM>, CM, C, V> value(V value)
	{
		// A constant pointer is always present and always returns the captured value. Null is
		// refused, because comparisons would read it as a present value.
		checkNotNull(value, "value must not be null");
		return IParameterPointer.createParameterPointer(
				(context, parametersHolder) -> true,
				(context, parametersHolder) -> value);
	}

	public static <
			O extends IParametersHolder<CM>,
			P extends IParametersHolderWithOwner<? extends O, CM, ? super C>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<P, CM, C> owner(IPredicate<? super O, CM, ? super C> ownerPredicate)
	{
		checkNotNull(ownerPredicate, "ownerPredicate must not be null");
		// The holder's owner is looked up through the context on each match, and the owner
		// predicate is then tested against it.
		return (C context, P parametersHolder) -> ownerPredicate.match(context, parametersHolder.getOwner(context));
	}

	public static <
			O extends IParametersHolder<CM>,
			P extends IParametersHolderWithOwner<? extends O, CM, ? super C>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>,
			V>
	IParameterPointer<P, CM, C, V> owner(IParameterPointer<? super O, CM, ? super C, V> ownerParameterPointer)
	{
		checkNotNull(ownerParameterPointer, "ownerParameterPointer must not be null");
		// getOwner is called separately for presence and for value, so the owner is looked up once
		// for each call.
		return IParameterPointer.createParameterPointer(
				(context, parametersHolder) -> ownerParameterPointer.isPresent(context, parametersHolder.getOwner(context)),
				(context, parametersHolder) -> ownerParameterPointer.value(context, parametersHolder.getOwner(context)));
	}

	public static <
			T extends IParametersHolder<CM>,
			CM extends ConfigurationModel<?, ?, ?>,
			C extends IComparisonContext<?, ?, CM>>
	IPredicate<T, CM, C> alwaysTrue()
	{
		// Ignores both arguments. hasItem() relies on it to accept any item.
		return (context, object) -> true;
	}
}
