/*
 * Declares five String callbacks, among them deleteLongtext and zambia, plus an argument-less
 * fail.
 */
package com.valtetor.loveart.view;

public interface IUserLongTextView {
    void success(String info);
    void sendSuccess(String info);
    void delete(String info);
    void deleteLongtext(String info);
    void zambia(String info);
    void fail();
}
