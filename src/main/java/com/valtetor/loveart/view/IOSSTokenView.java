package com.valtetor.loveart.view;

/**
 * getOSSToken and successDynamic receive response text; fail is called when a request fails.
 */
public interface IOSSTokenView {
    void getOSSToken(String info);

    void successDynamic(String info);

    void fail();
}
