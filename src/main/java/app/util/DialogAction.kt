package app.util

/**
 * Identifies a dialog action button.
 */
enum class DialogAction(index: Int) {

    /** The positive action button. */
    POSITIVE(0),

    /** The negative action button. */
    NEGATIVE(1),

    /** The neutral action button. */
    NEUTRAL(2);

    companion object {
        /** Converts an action button index to a [DialogAction]. */
        fun fromIndex(index: Int): DialogAction = when (index) {
            0 -> POSITIVE
            1 -> NEGATIVE
            2 -> NEUTRAL
            else -> throw IndexOutOfBoundsException("$index is not an action button index.")
        }
    }
}
