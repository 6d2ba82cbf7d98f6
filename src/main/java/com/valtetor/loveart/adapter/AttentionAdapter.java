package com.valtetor.loveart.adapter;

/**
 * Placeholder: the home feed fragments declare a field of this type but never create or use it.
 */
public class AttentionAdapter {
}
