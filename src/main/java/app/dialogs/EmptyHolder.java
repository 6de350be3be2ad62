/*
 * Declares an empty final class with no fields or methods.
 */
package app.dialogs;

public final class EmptyHolder {
}
