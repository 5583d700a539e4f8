/*
 * Couples a content entry with its details, and one item of each.
 */
package valuepair

import entry.ContentEntry
import details.ContentDetails

class ContentPair(
    val left: ContentEntry,
    val right: ContentDetails
)
{
	class ContentPairEntry(
		val left: ContentEntry.Item,
		val right: ContentDetails.Item
	)
}
