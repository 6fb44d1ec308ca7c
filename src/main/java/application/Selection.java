/*
 * An empty final class that declares no fields or methods.
 */
package application;

public final class Selection {
}
