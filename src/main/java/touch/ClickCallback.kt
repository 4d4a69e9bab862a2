package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for buttons: the view shrinks a little while pressed and onClick runs when the
 * finger is lifted inside it.
 */
abstract class ClickCallback : View.OnTouchListener {
    abstract fun onClick()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).start()
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
                if (event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height) onClick()
            }
            MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        return true
    }
}

fun View.setOnTouchAnimationListener(onClick: () -> Unit) = setOnTouchListener(object : ClickCallback() {
    override fun onClick() = onClick.invoke()
})
