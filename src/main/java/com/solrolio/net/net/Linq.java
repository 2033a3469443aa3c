/*
 * Wraps a list for chained transforms. of turns null into an empty list, map builds a new list
 * from each item's result, and join writes each item's text with the separator between items.
 */
package com.solrolio.net.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items == null ? new ArrayList<>() : items);
    }

    public <R> Linq<R> map(Function<T, R> mapper) {
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(mapper.apply(item));
        }
        return new Linq<>(mapped);
    }

    public String join(String separator) {
        return TextUtils.join(separator, items);
    }
}
