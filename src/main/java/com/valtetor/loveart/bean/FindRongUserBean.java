/*
 * An empty class with no fields or methods of its own.
 */
package com.valtetor.loveart.bean;

public class FindRongUserBean {
}
