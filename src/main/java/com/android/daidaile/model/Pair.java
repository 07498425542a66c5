/*
 * Name and count pair, set in the constructor and read through getters.
 */
package com.android.daidaile.model;

public class Pair {
    int count;
    String name;

    public Pair(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
