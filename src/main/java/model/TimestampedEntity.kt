package model

import java.util.Date

/** An entry of a conversation: its id and the time it happened. */
interface TimestampedEntity {
    val id: String
    val timestamp: Date
}
