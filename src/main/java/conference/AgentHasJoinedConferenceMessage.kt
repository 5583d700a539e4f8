/*
 * Immutable value naming the agent who joined a conference and when.
 */
package conference

import java.util.Date

data class AgentHasJoinedConferenceMessage(
    val agentName: String,
    val date: Date,
)
