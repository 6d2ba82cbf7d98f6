package com.valtetor.loveart.view;

/**
 * Single callback follow receives response text; no failure callback is declared.
 */
public interface IUserLongView {

    void follow(String info);
}
