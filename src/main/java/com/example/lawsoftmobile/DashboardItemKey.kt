/*
 * Turns a two-argument key function into an (Int) -> Any function by looking up the item at the
 * index and passing both to key.
 */
package com.example.lawsoftmobile

class DashboardItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
