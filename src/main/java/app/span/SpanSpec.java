/*
 * Declares no fields, methods or constructors; only the type exists.
 */
package app.span;

public class SpanSpec {
}
