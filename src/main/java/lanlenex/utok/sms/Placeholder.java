/*
 * Declares an empty final class with no fields or methods.
 */
package lanlenex.utok.sms;

public final class Placeholder {
}
