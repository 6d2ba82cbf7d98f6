/*
 * Holds one private text field, named titile, with no accessors.
 */
package com.valtetor.loveart.bean;

public class DynamicBean {

    private String titile;
}
