/*
 * Plain holder for a level, a label and a value. The one-argument constructor leaves label and
 * value null.
 */
package com.android.daidaile.model;

public class Item {
    int level;
    String value;
    String label;

    public Item(int level) {
        this.level = level;
    }

    public Item(String label, int level, String value) {
        this.label = label;
        this.level = level;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }
}
