/*
 * Pairs a String success callback with a fail callback that takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IApprovalView {
    void success(String info);
    void fail();
}
