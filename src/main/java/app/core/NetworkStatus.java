/*
 * Four network states; OK is declared first, so its ordinal is zero.
 */
package app.core;

public enum NetworkStatus {
    OK, NoNetwork, BadNetwork, Terminated
};
