/*
 * Immutable holder that copies a payload and an enabled flag from a ParserSource at construction.
 * The getters return them under ProtoField order 1 and 2, and either value may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_common.zzhb;

public final class ParsedResult {
  private final zzhb payload;
  private final Boolean enabled;

  ParsedResult(ParserSource parserSource, ParserOptions parserOptions) {
    this.enabled = parserSource.enabled;
    this.payload = parserSource.payload;
  }

  @Nullable
  @ProtoField(
      order = 1
  )
  public final zzhb getPayload() {
    return payload;
  }

  @Nullable
  @ProtoField(
      order = 2
  )
  public final Boolean getEnabled() {
    return enabled;
  }
}
