/*
 * Three run states, Running, Paused and Stop, with no attached data.
 */
package app.ui;

public enum RunState {
    Running,
    Paused,
    Stop
}
