package com.valtetor.loveart.view;

/**
 * Declares no failure callback; feedBack alone receives the response text.
 */
public interface IFeedBackView {
    void feedBack(String info);
}
