/*
 * Subscriber that passes a mode-chosen value to emitter.f for each item, and a completion value
 * only outside mode 0; any Throwable given to b is rethrown.
 */
package app.events.observers

import ck.b_2

import ck.n_2

// mode 0 forwards numeric ticks, any other mode forwards socket events
class EventSubscriber(val emitter: ek.a_2.b_2, val mode:Int) : jr.a_2<Any>() {

    override fun b(e: Throwable) {
        throw e
    }

    override fun e(t: Any) {
        when(mode){
            0 -> {
                (t as Number).toLong()
                emitter.f(b_2.b_3.a)
            }
            else -> {
                emitter.f(b_2.d_2.a_2(t as n_2.a_2))
            }
        }

    }

    override fun onComplete() {
        if (mode != 0) {
            emitter.f(b_2.d_2.b_3.a)
        }
    }
}
