package K5

import androidx.compose.runtime.Composable

/** A composable content slot taking two arguments, as the ComposableSingletons objects implement it. */
interface ComposeIntSetterFunction<P1, P2, R> {
    @Composable
    fun invoke(composer: P1, i: P2): R
}
