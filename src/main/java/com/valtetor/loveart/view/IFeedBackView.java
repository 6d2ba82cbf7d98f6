package com.valtetor.loveart.view;

/**
 * feedBack receives the response text; fail is called when the request fails.
 */
public interface IFeedBackView {
    void feedBack(String info);

    void fail();
}
