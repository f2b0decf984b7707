/*
 * Binds the symbol-layer info window layout, whose root is a Mapbox BubbleLayout, to a typed
 * reference to its description TextView. Both inflate overloads end in bind, which finds that
 * child, casts the root and builds the instance through the private constructor.
 */
package com.jalnenor.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.map.R;
import com.mapbox.mapboxsdk.annotations.BubbleLayout;

public final class MapSymbolLayerInfoWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  /**
   * Looked up under the id info_window_description, which does not match the field name.
   */
  @NonNull
  public final TextView description;

  private MapSymbolLayerInfoWindowLayoutBinding(@NonNull BubbleLayout rootView,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSymbolLayerInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSymbolLayerInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.map_symbol_layer_info_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSymbolLayerInfoWindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_window_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a BubbleLayout.
      return new MapSymbolLayerInfoWindowLayoutBinding((BubbleLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
