package com.valtetor.loveart.event;

/**
 * Posted when the app token must be fetched again.
 */
public class TokenEvent {
}
