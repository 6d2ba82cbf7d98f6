package com.valtetor.loveart.event;

/**
 * Posted after a post has been published, so the feed reloads its first page.
 */
public class RefreshEvent {
}
