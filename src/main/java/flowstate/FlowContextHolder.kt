package flowstate

import kotlin.coroutines.CoroutineContext

/** The collector DispatchFunction kind 7 checks an emission against: the context it collects in. */
interface FlowContextHolder {
    val context: CoroutineContext
}
