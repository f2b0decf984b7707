/*
 * Package-private empty interface that declares no methods or constants.
 */
package unnamed;

interface Marker4 {
}
