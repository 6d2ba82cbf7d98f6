/*
 * Wraps one int, fixed at construction and exposed only through a getter.
 */
package com.valtetor.loveart.bean;

public class MessageEvent1 {
    private int message;

    public MessageEvent1(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
