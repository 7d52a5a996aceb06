package com.example.lawsoftmobile

class DashboardItemContentType(
    private val items: List<*>
) : (Int) -> Any? {
    // Items share a single, unspecified content type
    override fun invoke(index: Int): Any? {
        // Read only to get the same bounds check as the key; the item itself is discarded.
        items[index]
        return null
    }
}
