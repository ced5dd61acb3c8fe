package expo.modules.focusguard

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Tracks whether the screen was locked when the app left the foreground, so JS can tell a
 * lock from a real leave. `arm` records the session key; every background while armed stamps
 * a persisted `leftAt`/`clientKey`/`locked` voucher that `consumeLeave` returns and clears.
 */
class FocusGuardModule : Module() {

  /// `SystemClock.elapsedRealtime()` of the most recent screen-off; 0 = never.
  @Volatile
  private var screenOffAt: Long = 0
  private var screenOffReceiver: BroadcastReceiver? = null

  /// Client key of the armed session; null while disarmed.
  @Volatile
  private var sessionKey: String? = null

  private val context: Context?
    get() = appContext.reactContext

  private val prefs: SharedPreferences?
    get() = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

  override fun definition() = ModuleDefinition {
    Name("FocusGuard")

    OnCreate {
      // Without a context no receiver is registered, and OnDestroy then has nothing to remove.
      val ctx = context ?: return@OnCreate
      val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
          // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
          // the window stays comparable.
          screenOffAt = SystemClock.elapsedRealtime()
        }
      }
      val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
      // SCREEN_OFF is a protected system broadcast, so RECEIVER_NOT_EXPORTED still receives it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
      } else {
        ctx.registerReceiver(receiver, filter)
      }
      screenOffReceiver = receiver
    }

    OnDestroy {
      val receiver = screenOffReceiver ?: return@OnDestroy
      try {
        context?.unregisterReceiver(receiver)
      } catch (_: IllegalArgumentException) {
        // already unregistered
      }
      screenOffReceiver = null
    }

    Function("arm") { clientKey: String, _: List<String> ->
      sessionKey = clientKey
    }

    Function("disarm") {
      sessionKey = null
    }

    Function("isScreenLocked") {
      isScreenLocked()
    }

    /**
     * Returns the persisted leave voucher and clears it, or null if there is none.
     */
    Function("consumeLeave") {
      val p = prefs ?: return@Function null
      val leftAt = p.getLong(LEFT_AT, 0)
      val clientKey = p.getString(CLIENT_KEY, null)
      val locked = p.getBoolean(LOCKED, false)
      // Keys are removed before validation, so an incomplete voucher is discarded too and each
      // voucher is returned at most once.
      p.edit().remove(LEFT_AT).remove(CLIENT_KEY).remove(LOCKED).apply()
      if (leftAt != 0L && clientKey != null) {
        // Epoch millis are far below 2^53, so the Double conversion is exact.
        mapOf(
          "leftAt" to leftAt.toDouble(),
          "locked" to locked,
          "clientKey" to clientKey
        )
      } else {
        null
      }
    }

    /**
     * Stamps the leave time, the armed session key and the current lock state.
     */
    OnActivityEntersBackground {
      // Backgrounding while disarmed writes nothing, so an earlier unconsumed voucher stays in
      // place.
      val key = sessionKey ?: return@OnActivityEntersBackground
      // Each armed background overwrites the previous voucher; only the latest leave survives.
      prefs?.edit()
        ?.putLong(LEFT_AT, System.currentTimeMillis())
        ?.putString(CLIENT_KEY, key)
        ?.putBoolean(LOCKED, isScreenLocked())
        ?.apply()
    }
  }

  /**
   * Whether the screen is non-interactive, the keyguard is showing, or the screen turned off
   * within the last 2 seconds.
   */
  private fun isScreenLocked(): Boolean {
    val ctx = context ?: return false
    val pm = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
    val km = ctx.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    // A screen-off less than 2 s before the check still counts as locked. For example, off at
    // 10_000 ms and checked at 11_500 ms gives 1_500 < 2_000, so the result is true.
    val recentlyOff = screenOffAt != 0L && SystemClock.elapsedRealtime() - screenOffAt < 2_000L
    return (pm != null && !pm.isInteractive) || (km != null && km.isKeyguardLocked) || recentlyOff
  }

  companion object {
    private const val PREFS = "mediq.focusGuard"
    private const val LEFT_AT = "leftAt"
    private const val CLIENT_KEY = "clientKey"
    private const val LOCKED = "locked"
  }
}
