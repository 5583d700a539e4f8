/*
 * Passes b_2.a_2.a_3(item) to emitter.f for each c_2.a_2 item and b_2.a_2.b_3.a on completion, and
 * rethrows any Throwable given to b.
 */
package app.events.observers

import ck.b_2

import ck.c_2

import java.util.concurrent.atomic.AtomicInteger

class LifecycleSubscriber(val emitter: ek.a_2.b_2) : jr.a_2<c_2.a_2>() {

    val pending: AtomicInteger = AtomicInteger()

    override fun b(e: Throwable) {
        throw e
    }

    // request a single item once subscribed
    override fun c() {
        a.get().h(1L)
    }

    override fun e(t: c_2.a_2) {
        // Decremented once per item; the clamp keeps pending from going below zero when more items
        // arrive than were counted.
        if (pending.decrementAndGet() < 0) {
            pending.set(0)
        }

        emitter.f(b_2.a_2.a_3(t))
    }

    override fun onComplete() {
        emitter.f(b_2.a_2.b_3.a)
    }
}
