/*
 * Generic holder pairing an error number and message with optional data.
 */
package com.valtetor.loveart.net

/**
 * 返回数据基类
 */
open class BaseCallModel<T> {
    var errno: Int = 0
    var msg: String? = null
    /**
     * Stays null unless assigned.
     */
    var data: T? = null
 }
