/*
 * MemoryCache declares no members, so implementing it adds no methods to a class.
 */
package app.ui;

public interface MemoryCache {
}
