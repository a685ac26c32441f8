package com.lib.request

/**
 * One entry of a node list from the content server: its name, the link of its preview pack, and
 * its resources, parsed as the type the request names.
 */
class NodeBean<T> {
    var name: String? = null
    var preview: String? = null
    var resources: T? = null
}
