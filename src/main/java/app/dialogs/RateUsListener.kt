package app.dialogs

/** Outcome of a rate-us prompt: whether it is shown, and a "remind me later" (the dialog cancelled). */
interface RateUsListener {
    fun onClickRemindMeLatter()
    fun isDialogShowing()
    fun isDialogNotShowing()
}
