/*
 * Declares an annotation type with no members, itself marked with MarkerAnnotation.
 */
package unnamed;

@MarkerAnnotation
@interface Marker3 {
}
