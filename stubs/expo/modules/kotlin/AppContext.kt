// Stand-in for the Expo modules host's AppContext: only the Android context that the module reads.
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)
