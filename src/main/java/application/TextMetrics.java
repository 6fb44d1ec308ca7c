/*
 * A public final class with no members, state or behaviour.
 */
package application;

public final class TextMetrics {
}
