/*
 * Immutable result pairing an Okio BufferedSource with an optional MIME type and a Coil DataSource
 * value, with copy helpers and field-based equals, hashCode and toString. copy$default fills
 * chosen arguments from an existing result and then delegates to copy, which builds a new
 * instance. Both pass the same BufferedSource object along rather than a new buffer.
 */
package unnamed;

import coil.decode.DataSource;

import okio.BufferedSource;

public final class SourceResult extends NonInstantiableBase {

  @NotNull
  private final BufferedSource source;

  @Nullable
  private final String mimeType;

  @NotNull
  private final DataSource dataSource;

  public SourceResult(@NotNull BufferedSource source, @Nullable String mimeType, @NotNull DataSource dataSource) {
    super(null);
    this.source = source;
    this.mimeType = mimeType;
    this.dataSource = dataSource;
  }

  /**
   * Mask bits 1, 2 and 4 take source, mimeType and dataSource from result. Example: mask 2 keeps
   * the given source and dataSource but reuses result's MIME type.
   */
  public static SourceResult copy$default(SourceResult result, BufferedSource source, String mimeType, DataSource dataSource, int mask, Object unused) {
    if ((mask & 1) != 0) source = result.getSource();
    if ((mask & 2) != 0) mimeType = result.getMimeType();
    if ((mask & 4) != 0) dataSource = result.getDataSource();
    return result.copy(source, mimeType, dataSource);
  }

  @NotNull
  public final BufferedSource getSource() {
    return this.source;
  }

  @Nullable
  public final String getMimeType() {
    return this.mimeType;
  }

  @NotNull
  public final DataSource getDataSource() {
    return this.dataSource;
  }

  @NotNull
  public final SourceResult copy(@NotNull BufferedSource source, @Nullable String mimeType, @NotNull DataSource dataSource) {
    return new SourceResult(source, mimeType, dataSource);
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (!(o instanceof SourceResult)) return false;
    SourceResult other = (SourceResult)o;
    if (!Intrinsics.areEqual(this.getSource(), other.getSource())) return false;
    if (!Intrinsics.areEqual(this.mimeType, other.mimeType)) return false;
    // DataSource is an enum, so comparing by identity matches comparing by equality.
    return this.dataSource == other.dataSource;
  }

  /**
   * Returns the same field as getDataSource(); the other *Ref getters do the same for their
   * fields.
   */
  @NotNull
  public final DataSource getDataSourceRef() {
    return this.dataSource;
  }

  @Nullable
  public final String getMimeTypeRef() {
    return this.mimeType;
  }

  @NotNull
  public final BufferedSource getSourceRef() {
    return this.source;
  }

  @Override
  public int hashCode() {
    int result = this.getSource().hashCode();
    int shifted = result * 31;
    String currentMimeType = this.mimeType;
    int mimeTypeHash;
    // A null MIME type adds 0, so that case hashes as (sourceHash*31)*31 + dataSourceHash.
    if (currentMimeType == null) {
      mimeTypeHash = 0;
    } else {
      mimeTypeHash = currentMimeType.hashCode();
    }

    result = shifted + mimeTypeHash;
    return result * 31 + this.dataSource.hashCode();
  }

  @Override
  @NotNull
  public String toString() {
    return "SourceResult(source=" + this.getSource() + ", mimeType=" + this.mimeType + ", dataSource=" + this.dataSource + ")";
  }
}
