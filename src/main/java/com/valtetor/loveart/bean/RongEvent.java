/*
 * Carries a single int given to the constructor, read through getI.
 */
package com.valtetor.loveart.bean;

public class RongEvent {

    private int i;

    public RongEvent(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }
}
