/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.res;

public final class ResourceBase {
}
