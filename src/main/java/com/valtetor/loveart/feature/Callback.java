package com.valtetor.loveart.feature;

/**
 * Result of a dialog's buttons: 1 for confirm, 0 for the other button.
 */
public interface Callback {
    void callback(int data);
}
