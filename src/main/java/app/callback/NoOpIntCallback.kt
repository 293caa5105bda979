package app.callback

/**
 * Accepts any Int and does nothing, for callers needing a callback.
 */
internal val NoOpIntCallback = { _: Int -> }
