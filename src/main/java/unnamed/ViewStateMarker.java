/*
 * Annotation with no members and default class retention, so reflection cannot see it.
 */
package unnamed;

public @interface ViewStateMarker {}
