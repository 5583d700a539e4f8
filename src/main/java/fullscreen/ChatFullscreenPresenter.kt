/*
 * Drives a full-screen chat view from session and queue events. The constructor registers the
 * presenter on the client's event and position hubs and starts connecting; from then on each
 * callback stores the latest state, queue position or wait time and, where the view mode matches,
 * pushes it to the view. updateView builds the FullscreenChatView lazily on the stored or
 * currently tracked activity and picks a layout from the state's ordinal. release and detach both
 * unregister the presenter from the two hubs.
 */
package fullscreen

import android.app.Activity
import android.view.View
import chatview.FullscreenChatView
import client.ChatUiClient
import com.salesforce.android.chat.ui.R
import contract.ChatFullscreenContract
import app.chat.ChatClient
import app.chat.PositionListener
import app.chat.SessionListener
import session.ChatEndReason
import session.ChatState
import tracking.ActivityTracker
import tracking.ObjectReference
import viewmode.ChatViewMode

internal class ChatFullscreenPresenter(
    private val mChatUIClient: ChatUiClient,
    private val mActivityTracker: ActivityTracker,
    private val viewMode: ChatViewMode,
    private val primaryLayoutId: Int,
    private val secondaryLayoutId: Int
) : ChatFullscreenContract, SessionListener, PositionListener {
    private var fullscreenView: FullscreenChatView? = null
    private var chatState: ChatState = ChatState.Ready
    /**
     * -1 marks no queue data yet; updateView skips queue updates while queuePosition is still -1.
     */
    private var queuePosition: Int = -1
    private var estimatedWaitTime: Int = -1
    @Suppress("UNCHECKED_CAST")
    private var activityRef: ObjectReference<Activity>? = ObjectReference.EMPTY as ObjectReference<Activity>
    var chatListener: ChatClient? = null

    init {
        // Listen for session and queue updates, then start connecting
        mChatUIClient.apply {
            eventHub.listeners.add(this@ChatFullscreenPresenter)
            positionHub.listeners.add(this@ChatFullscreenPresenter)
            connect()
        }
        chatState = ChatState.Initializing
    }

    override fun onItemCount(itemCount: Int) {
        // Stored in every view mode so updateView can replay it if the view is created later.
        queuePosition = itemCount
        if (viewMode == ChatViewMode.Position) {
            fullscreenView?.updateQueuePosition(itemCount)
        }
    }

    /**
     * Stores the state before updateView so the layout matches it, then unregisters when the state
     * is Connected.
     */
    override fun onSessionEnded(state: ChatState) {
        chatState = state
        updateView()
        if (state == ChatState.Connected) {
            release()
        }
    }

    override fun onPositionChanged(etaInSeconds: Int, itemCount: Int) {
        estimatedWaitTime = etaInSeconds
        queuePosition = itemCount
        if (viewMode == ChatViewMode.EstimatedWaitTime) {
            fullscreenView?.updateWaitTime(etaInSeconds, itemCount)
        }
    }

    override fun onFileReceived(endReason: ChatEndReason) {
        // Unregisters first, so session and position events stop reaching this presenter once an
        // error is shown.
        release()
        // With no view created yet nothing is shown; ordinals other than 4, 5 and 6 return without
        // changing the view.
        fullscreenView?.let { chatView ->
            // Pick the error layout by the end reason's declaration order
            when (endReason.ordinal) {
                4 -> {
                    chatView.showLayout(R.layout.chat_fullscreen_network_error)
                    chatView.setStatusVisibility(View.GONE)
                }
                5, 6 -> {
                    chatView.showLayout(R.layout.chat_fullscreen_error)
                    chatView.setStatusVisibility(View.GONE)
                }
                else -> return
            }
        }
    }

    override fun updateView() {
        (activityRef?.get() ?: mActivityTracker.currentActivity())?.let { activity ->
            val chatState = chatState
            val queuePosition = queuePosition
            val estimatedWaitTime = estimatedWaitTime

            // Created only once; later calls reuse the view, so its viewMode stays the one passed
            // at creation.
            fullscreenView = fullscreenView ?: FullscreenChatView(activity, viewMode, primaryLayoutId, secondaryLayoutId)
            fullscreenView?.let { view ->
                // Branches follow the state's declaration order in ChatState
                when (chatState.ordinal) {
                    0, 1, 2 -> {
                        view.setStatusVisibility(View.GONE)
                        view.showLayout(R.layout.chat_fullscreen_connecting)
                    }
                    3, 4 -> {
                        view.setStatusVisibility(View.GONE)
                        view.showLayout(R.layout.chat_fullscreen_connecting)
                        // Replays stored queue data onto a view created after the updates arrived,
                        // e.g. a position of 3 received earlier is shown as soon as the view
                        // exists.
                        if (queuePosition != -1) {
                            when (view.viewMode) {
                                ChatViewMode.Position -> view.updateQueuePosition(queuePosition)
                                ChatViewMode.EstimatedWaitTime -> view.updateWaitTime(estimatedWaitTime, queuePosition)
                                else -> { }
                            }
                        }
                    }
                    5, 6 -> view.setStatusVisibility(View.VISIBLE)
                    7 -> {
                        view.showLayout(R.layout.chat_fullscreen_disconnected)
                    }
                    else -> { /* Do nothing */ }
                }
            }
            // Remembered so later calls keep drawing on this activity instead of whichever one the
            // tracker reports.
            activityRef = ObjectReference(activity)
        }
    }

    override fun onActivity(activity: Activity) {
        // Do nothing
    }

    override fun detach() {
        // Remove listeners.
        mChatUIClient.apply {
            eventHub.listeners.remove(this@ChatFullscreenPresenter)
            positionHub.listeners.remove(this@ChatFullscreenPresenter)
        }
    }

    override fun release() {
        // Remove listeners.
        mChatUIClient.apply {
            eventHub.listeners.remove(this@ChatFullscreenPresenter)
            positionHub.listeners.remove(this@ChatFullscreenPresenter)
        }
    }

    override fun getState(): ChatState = chatState

    override fun setChatClient(chatListener: ChatClient) {
        this.chatListener = chatListener
    }
}
