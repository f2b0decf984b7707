/*
 * Keeps a Context and two CreationContext sources from construction, then builds a
 * TransportContext for a backend name by passing all four to TransportContext.createWithBackend.
 */
package unnamed;

import android.content.Context;

class ItemFactory {
  private final Context context;
  private final CreationContext firstSource;
  private final CreationContext secondSource;

  @MemberAnnotation
  ItemFactory(
      Context context, @PrimarySource CreationContext firstSource, @Assisted CreationContext secondSource) {
    this.context = context;
    this.firstSource = firstSource;
    this.secondSource = secondSource;
  }

  TransportContext create(String backendName) {
    return TransportContext.createWithBackend(context, firstSource, secondSource, backendName);
  }
}
