/*
 * Coroutine step that returns settings with a flag set. a() makes a fresh continuation holding the
 * incoming SettingsMessage, and j() creates one that way and runs its o() at once. o() takes the
 * stored message and obtains a builder from it. If the builder's k differs from the message, it
 * merges the message in. It then calls SettingsMessage.setFlag with true and returns the built
 * result.
 */
package app.camera;

import proto.SettingsBuilder;
import proto.SettingsMessage;

public final class SaveSettingsContinuation extends pc.h_2 implements vc.p_2 {
  public Object value;

  public SaveSettingsContinuation(int arity, nc.d completion) {
    super(arity, completion);
  }

  @Override
  public final nc.d a(Object value, nc.d completion) {
    SaveSettingsContinuation continuation = new SaveSettingsContinuation(2, completion);
    continuation.value = value;
    return continuation;
  }

  @Override
  public final Object j(Object value, Object completion) {
    // Each call works on its own new continuation, so value is never shared between runs.
    return ((SaveSettingsContinuation)this.a((SettingsMessage)value, (nc.d)completion)).o(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object o(Object result) {
    s9.k1_2.L(result);
    SettingsMessage settings = (SettingsMessage)this.value;
    rb.x_2 builder = (rb.x_2)settings.m(5);
    // The message is merged in only when the builder's k is not already equal to it.
    if (!builder.k.equals(settings)) {
      builder.i();
      rb.x_2.j(builder.l, settings);
    }

    rb.x_2 settingsBuilder = (SettingsBuilder)builder;
    settingsBuilder.i();
    SettingsMessage.setFlag((SettingsMessage)settingsBuilder.l, true);
    return settingsBuilder.g();
  }
}
