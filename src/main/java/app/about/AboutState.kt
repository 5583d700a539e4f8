package app.about

/**
 * What the about screen shows after a sign-in check, a user sync or a support request.
 */
sealed class AboutState {
    object Success : AboutState()

    object SupportRequested : AboutState()

    class Error(@JvmField val message: String?, @JvmField val cause: Throwable?) : AboutState()
}
