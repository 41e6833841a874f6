/*
 * Selectable item made of an id, a name, an int flag named boole and an optional value; the
 * three-argument constructor leaves value null.
 */
package com.fenrivan.followup.entity;

public class KeyValueBoolean {
    public String id;
    public String name;
    public int boole;
    public String value;

    public KeyValueBoolean(String id, String name, int boole) {
        this.id = id;
        this.name = name;
        this.boole = boole;
    }

    public KeyValueBoolean(String id, String name, int boole, String value) {
        this.id = id;
        this.name = name;
        this.boole = boole;
        this.value = value;
    }

    /**
     * Returns only name, so a view that shows items through toString displays the name, or null
     * when it is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
