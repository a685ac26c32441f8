package coroutine.main

import kotlinx.coroutines.ThreadContextElement

/** A context element that sets up thread state for the coroutine (kotlinx.coroutines' own type). */
typealias y_2 = ThreadContextElement<*>
