package com.dorrano.utils;

/**
 * A key/value pair
 */
public class Record<K, V> {

    /**
     * Holds all the data
     */
    private Object[] record;


    /**
     * Creates a new element
     *
     * @param key   the element key
     * @param value the element value
     */
    public Record(K key, V value)
    {
        // Slot 0 holds the key and slot 1 the value; the getters read these fixed indexes.
        record = new Object[2];
        record[0] = key;
        record[1] = value;
    }

    /**
     * Gets the element key
     *
     * @return the key
     */
    @SuppressWarnings("unchecked")
    public K getKey()
    {
        // Unchecked cast; it holds because only the constructor writes slot 0, with a K.
        return (K) record[0];
    }

    /**
     * Gets the element value
     *
     * @return the value
     */
    @SuppressWarnings("unchecked")
    public V getValue()
    {
        return (V) record[1];
    }
}
