package expo.modules.focusguard;

public final class R {
  private R() {}
}
