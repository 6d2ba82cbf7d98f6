/*
 * Declares an empty class with no members and no base class beyond Object.
 */
package com.valtetor.loveart.adapter;

public class SelectedAdapter  {
}
