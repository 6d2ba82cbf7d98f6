package com.valtetor.loveart.event;

/**
 * Posted when a third-party account has been bound.
 */
public class BindEvent {
}
