/*
 * Plays the host for FocusGuardModule under Robolectric: it sets appContext and reads the
 * definition once, then fires lifecycle events and calls functions by name, printing each step
 * with its result. Order matters: consumeLeave empties what it returns, so the second call prints
 * null, and the screen-off broadcast must land before the second leave.
 */
package expo.modules.focusguard

import android.content.Intent
import android.os.Looper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.LifecycleEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: does the host's part for FocusGuardModule and prints each call with its result. */
@RunWith(RobolectricTestRunner::class)
class FocusGuardExample {
  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    val module = FocusGuardModule().apply { appContext = AppContext(app) }
    val definition = module.definition()
    fun fire(event: LifecycleEvent) {
      definition.fire(event)
      println("${definition.name}: $event")
    }
    fun call(function: String, vararg args: Any?) {
      println("${definition.name}.$function${args.toList()} -> ${definition.call(function, args.toList())}")
    }

    fire(LifecycleEvent.CREATE)
    call("arm", "session-1", emptyList<String>())
    call("isScreenLocked")
    fire(LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND)
    call("consumeLeave")
    call("consumeLeave")
    println("device: ${Intent.ACTION_SCREEN_OFF}")
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    // Robolectric queues broadcasts on the main looper; idling it runs the receiver now, so the
    // next leave is stamped as locked.
    shadowOf(Looper.getMainLooper()).idle()
    fire(LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND)
    call("consumeLeave")
    call("disarm")
    fire(LifecycleEvent.DESTROY)
  }
}
