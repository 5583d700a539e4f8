/*
 * Immutable value naming the agent who left a conference and when.
 */
package conference

import java.util.Date

data class AgentHasLeftConferenceMessage(
    val agentName: String,
    val date: Date,
)
