/*
 * Lists three network outcomes: NetworkOK, NetworkFail and NetworkInteceptd.
 */
package app.core;

public enum NetworkResult {
    NetworkOK,
    NetworkFail,
    NetworkInteceptd;

    NetworkResult() {
    }
}
