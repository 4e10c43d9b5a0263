// Stand-in for NoHttp (com.yanzhenjie.nohttp.tools), which is not served: a map that keeps several values per key.
package com.yanzhenjie.nohttp.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys in the order they were first added, each with its values in the order they were added.
 */
public class MultiValueMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    /**
     * Adds a value under the key, after the ones it already has.
     */
    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    /**
     * The first value added under the key, or null.
     */
    public V getValue(K key) {
        List<V> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Every value under the key; empty when there is none.
     */
    public List<V> getValues(K key) {
        List<V> values = map.get(key);
        return values == null ? Collections.<V>emptyList() : Collections.unmodifiableList(values);
    }
}
