package com.valtetor.loveart.event;

/**
 * Posted once the app token has been stored.
 */
public class DataEvent {
}
