/*
 * Holds a single int set once in the constructor, with a getter.
 */
package com.valtetor.loveart.bean;

public class RongEvent1 {

    private int R1;

    public RongEvent1(int r1) {
        R1 = r1;
    }

    public int getR1() {
        return R1;
    }
}
