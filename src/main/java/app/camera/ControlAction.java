/*
 * Lists the three control actions a caller can pick between.
 */
package app.camera;

public enum ControlAction {
  SwithMode,
  Stop,
  Continue
}
