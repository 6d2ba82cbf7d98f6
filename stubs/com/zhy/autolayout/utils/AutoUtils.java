// Stand-in for AndroidAutoLayout's AutoUtils (not served by any registry); the app only uses it as an EventBus event type.
package com.zhy.autolayout.utils;

/**
 * An empty object; ColumnActivity subscribes to it as the "play the next item" event.
 */
public class AutoUtils {
}
