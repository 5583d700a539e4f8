/*
 * Timestamped agent record whose id reads the mutable agentId on each access.
 */
package conference

import model.TimestampedEntity
import java.util.Date

class AgentEvent(
    var agentId: String,
    var agentName: String,
    override val timestamp: Date
) : TimestampedEntity
{
    override val id: String
        get() = agentId
}
