package com.valtetor.loveart.view;

/**
 * getOSSToken and successDynamic receive response text; no separate failure callback exists.
 */
public interface IOSSTokenView {
    void getOSSToken(String info);

    void successDynamic(String info);
}
