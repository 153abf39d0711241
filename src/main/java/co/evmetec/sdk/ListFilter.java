/*
 * Keeps the items of a list that a commons-collections Predicate accepts.
 */
package co.evmetec.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.Predicate;

public class ListFilter<T> {

    private final Predicate<T> predicate;

    public ListFilter(Predicate<T> predicate) {
        this.predicate = predicate;
    }

    /**
     * Builds a new list in input order and leaves the argument list unmodified.
     */
    public List<T> filter(List<T> items) {
        List<T> filtered = new ArrayList<>();
        for (T item : items) {
            if (predicate.evaluate(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }
}
