package details

/**
 * The details of a content entry, made of items.
 */
class ContentDetails {
    class Item
}
