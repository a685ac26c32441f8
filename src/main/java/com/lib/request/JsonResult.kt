package com.lib.request

/**
 * A node list as the content server answers it: {"version": "3", "nodes": [...]}. The version is
 * saved with the list and sent with the next request.
 */
class JsonResult<T> {
    var version: String? = null
    var nodes: ArrayList<T>? = null
}
