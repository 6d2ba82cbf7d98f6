/*
 * Declares four String callbacks, success, wx, qq and wb, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface IAccountNumberView {
    void success(String info);
    void wx(String data);
    void qq(String data);
    void wb(String data);
}
