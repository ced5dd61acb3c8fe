// Stand-in for the Expo modules host's module definition DSL: the builder members the module calls,
// and a definition through which the host reads the name, calls functions and fires lifecycle events.
@file:Suppress("FunctionName")

package expo.modules.kotlin.modules

enum class LifecycleEvent { CREATE, DESTROY, ACTIVITY_ENTERS_BACKGROUND }

class ModuleDefinitionData(
  val name: String,
  private val functions: Map<String, (List<Any?>) -> Any?>,
  private val listeners: Map<LifecycleEvent, () -> Unit>
) {
  /** Calls the function [function] with [args], and returns the value of its body. */
  fun call(function: String, args: List<Any?> = emptyList()): Any? = functions.getValue(function)(args)

  fun fire(event: LifecycleEvent) {
    listeners[event]?.invoke()
  }
}

class ModuleDefinitionBuilder {
  private lateinit var name: String
  private val functions = mutableMapOf<String, (List<Any?>) -> Any?>()
  private val listeners = mutableMapOf<LifecycleEvent, () -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  fun OnCreate(body: () -> Unit) {
    listeners[LifecycleEvent.CREATE] = body
  }

  fun OnDestroy(body: () -> Unit) {
    listeners[LifecycleEvent.DESTROY] = body
  }

  fun OnActivityEntersBackground(body: () -> Unit) {
    listeners[LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND] = body
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  @Suppress("UNCHECKED_CAST")
  fun <R, P0, P1> Function(name: String, body: (P0, P1) -> R) {
    // Neither the argument count nor the types are checked here, unlike Expo, which rejects a
    // wrong count and converts each argument to its declared type.
    functions[name] = { args -> body(args[0] as P0, args[1] as P1) }
  }

  fun build() = ModuleDefinitionData(name, functions, listeners)
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).build()
