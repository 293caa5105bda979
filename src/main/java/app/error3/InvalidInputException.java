/*
 * Final unchecked exception subclassing IllegalArgumentException with no added members.
 */
package app.error3;

public final class InvalidInputException extends IllegalArgumentException { }
