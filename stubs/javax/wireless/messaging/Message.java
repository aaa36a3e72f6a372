/*
 * Stand-in for the WMA (JSR 120) API, which no registry serves: the members the client calls.
 */
package javax.wireless.messaging;

public interface Message {
}
