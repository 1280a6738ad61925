/*
 * Outcome of a ReturnMessage, sent in JSON under its constant name.
 */
package commons;

public enum MESSAGETYPE {
    SUCCESS, FAILED
}
