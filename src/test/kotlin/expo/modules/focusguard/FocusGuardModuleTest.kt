/*
 * Checks FocusGuardModule through its definition, as the host reaches it. Each test builds a fresh
 * module with OnCreate fired, then drives it with lifecycle events, function calls, screen-off
 * broadcasts and Robolectric shadows of the power, keyguard and clock services. consumeLeave hands
 * back the stored voucher as a map, or null, and clears it.
 */
package expo.modules.focusguard

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.LifecycleEvent
import expo.modules.kotlin.modules.ModuleDefinitionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FocusGuardModuleTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A module joined as the host joins it, with OnCreate fired. */
  private fun start(context: Context? = app): ModuleDefinitionData =
    FocusGuardModule().apply { appContext = AppContext(context) }.definition()
      .also { it.fire(LifecycleEvent.CREATE) }

  /**
   * A leave is an arm with an empty list as second argument, then a background event that records
   * it.
   */
  private fun ModuleDefinitionData.leave(key: String) {
    call("arm", listOf(key, emptyList<String>()))
    fire(LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND)
  }

  private fun ModuleDefinitionData.voucher() = call("consumeLeave") as Map<*, *>?

  private fun ModuleDefinitionData.locked() = call("isScreenLocked") as Boolean

  /**
   * Broadcasts wait on the main looper; idling it runs the module's receiver before the test goes
   * on.
   */
  private fun screenOff() {
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun armedLeaveStoresOneVoucherAndTheLatestWins() {
    val module = start()
    // leftAt, a Double in epoch milliseconds, must fall between this reading and the one after the
    // leave.
    val before = System.currentTimeMillis()
    module.leave("first")
    val voucher = module.voucher()!!
    val leftAt = voucher["leftAt"] as Double
    assertTrue(leftAt >= before && leftAt <= System.currentTimeMillis())
    assertEquals(false, voucher["locked"])
    assertEquals("first", voucher["clientKey"])
    assertNull(module.voucher())

    module.leave("second")
    // Each armed leave replaces an unconsumed voucher, so only the latest key survives.
    module.leave("third")
    assertEquals("third", module.voucher()!!["clientKey"])
  }

  @Test
  fun disarmedBackgroundKeepsTheEarlierVoucher() {
    val module = start()
    module.leave("key")
    module.call("disarm")
    // With the screen off, a counted leave would be stamped locked, so false shows the disarmed
    // background wrote nothing.
    shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
    module.fire(LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND)
    val voucher = module.voucher()!!
    assertEquals("key", voucher["clientKey"])
    assertEquals(false, voucher["locked"])
  }

  @Test
  fun incompleteVoucherIsDiscarded() {
    val module = start()
    val prefs = app.getSharedPreferences("mediq.focusGuard", Context.MODE_PRIVATE)
    // A store holding only leftAt is incomplete: consumeLeave returns null and empties the whole
    // preferences file.
    prefs.edit().putLong("leftAt", 1_000L).commit()
    assertNull(module.voucher())
    assertTrue(prefs.all.isEmpty())
  }

  @Test
  fun screenCountsAsLockedWhenOffOrKeyguarded() {
    val module = start()
    assertEquals(false, module.locked())
    val power = shadowOf(app.getSystemService(PowerManager::class.java))
    power.setIsInteractive(false)
    assertEquals(true, module.locked())
    power.setIsInteractive(true)
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    assertEquals(true, module.locked())
  }

  @Test
  fun screenOffCountsForTwoSecondsAndStampsTheLeave() {
    val module = start()
    screenOff()
    module.leave("key")
    assertEquals(true, module.voucher()!!["locked"])
    // Screen-off keeps isScreenLocked true for 2000 ms of system-clock time: still true at 1999,
    // false at 2000.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1_999))
    assertEquals(true, module.locked())
    ShadowSystemClock.advanceBy(Duration.ofMillis(1))
    assertEquals(false, module.locked())
  }

  @Test
  fun destroyedModuleIgnoresScreenOff() {
    val module = start()
    module.fire(LifecycleEvent.DESTROY)
    screenOff()
    assertEquals(false, module.locked())
  }

  @Test
  fun withoutContextNothingIsRegisteredOrStored() {
    val module = start(context = null)
    // With a null context no receiver is registered, leaves store nothing, and destroy must still
    // not throw.
    assertTrue(shadowOf(app).registeredReceivers.isEmpty())
    module.leave("key")
    assertEquals(false, module.locked())
    assertNull(module.voucher())
    module.fire(LifecycleEvent.DESTROY)
  }
}
