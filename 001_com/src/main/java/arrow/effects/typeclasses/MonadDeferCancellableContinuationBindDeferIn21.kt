/*
 * Wraps a coroutine context and a thunk so that invoking it inside a MonadErrorContinuation runs
 * the thunk through bindIn on that context.
 */
package arrow.effects.typeclasses

import arrow.typeclasses.MonadErrorContinuation
import kotlin.coroutines.experimental.CoroutineContext

internal class MonadDeferCancellableContinuationBindDeferIn21<F, A>(private val context: CoroutineContext, private val f: () -> A) {
    suspend operator fun MonadErrorContinuation<F, Throwable>.invoke(): A {
        return bindIn(context, f)
    }
}
