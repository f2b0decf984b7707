/*
 * Turns a ColorScheme into a lookup from Material personalized color resource IDs to the scheme's
 * color values. Primary, secondary, tertiary and error each get on and container variants, primary
 * also gets an inverse, and background and surface follow, with surface adding variant, inverse
 * and outline entries. The class has only this static method and cannot be instantiated.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.R;

import java.util.HashMap;
import java.util.Map;

final class DynamicColorMapper {

  /**
   * Private, so the class is never instantiated and toColorMap is used statically.
   */
  private DynamicColorMapper() {}

  @NonNull
  static Map<Integer, Integer> toColorMap(@NonNull ColorScheme colorScheme) {
    // A new HashMap is built on each call, so the caller owns the result and may change it without
    // affecting other calls.
    Map<Integer, Integer> colorMap = new HashMap<>();
    // Each of the 26 keys is a distinct resource ID, so no put overwrites another and the map ends
    // with 26 entries.
    colorMap.put(R.color.material_personalized_color_primary, colorScheme.getPrimary());
    colorMap.put(R.color.material_personalized_color_on_primary, colorScheme.getOnPrimary());
    colorMap.put(R.color.material_personalized_color_primary_inverse, colorScheme.getPrimaryInverse());
    colorMap.put(R.color.material_personalized_color_primary_container, colorScheme.getPrimaryContainer());
    colorMap.put(R.color.material_personalized_color_on_primary_container, colorScheme.getOnPrimaryContainer());
    colorMap.put(R.color.material_personalized_color_secondary, colorScheme.getSecondary());
    colorMap.put(R.color.material_personalized_color_on_secondary, colorScheme.getOnSecondary());
    colorMap.put(R.color.material_personalized_color_secondary_container, colorScheme.getSecondaryContainer());
    colorMap.put(R.color.material_personalized_color_on_secondary_container, colorScheme.getOnSecondaryContainer());
    colorMap.put(R.color.material_personalized_color_tertiary, colorScheme.getTertiary());
    colorMap.put(R.color.material_personalized_color_on_tertiary, colorScheme.getOnTertiary());
    colorMap.put(R.color.material_personalized_color_tertiary_container, colorScheme.getTertiaryContainer());
    colorMap.put(R.color.material_personalized_color_on_tertiary_container, colorScheme.getOnTertiaryContainer());
    // Background and surface roles follow, each paired with its on color; the outline entry has no
    // matching on entry.
    colorMap.put(R.color.material_personalized_color_background, colorScheme.getBackground());
    colorMap.put(R.color.material_personalized_color_on_background, colorScheme.getOnBackground());
    colorMap.put(R.color.material_personalized_color_surface, colorScheme.getSurface());
    colorMap.put(R.color.material_personalized_color_on_surface, colorScheme.getOnSurface());
    colorMap.put(R.color.material_personalized_color_surface_variant, colorScheme.getSurfaceVariant());
    colorMap.put(R.color.material_personalized_color_on_surface_variant, colorScheme.getOnSurfaceVariant());
    colorMap.put(R.color.material_personalized_color_surface_inverse, colorScheme.getSurfaceInverse());
    colorMap.put(R.color.material_personalized_color_on_surface_inverse, colorScheme.getOnSurfaceInverse());
    colorMap.put(R.color.material_personalized_color_surface_outline, colorScheme.getSurfaceOutline());
    colorMap.put(R.color.material_personalized_color_error, colorScheme.getError());
    colorMap.put(R.color.material_personalized_color_on_error, colorScheme.getOnError());
    colorMap.put(R.color.material_personalized_color_error_container, colorScheme.getErrorContainer());
    colorMap.put(R.color.material_personalized_color_on_error_container, colorScheme.getOnErrorContainer());
    // Values are whatever the scheme getters return at call time, so later changes to the scheme
    // are not reflected in this map.
    return colorMap;
  }
}
