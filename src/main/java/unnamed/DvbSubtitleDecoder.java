/*
 * Decodes DVB subtitle samples with one parser built from the first initialization entry, which
 * holds the subtitle page id and then the ancillary page id as unsigned 16-bit values.
 */
package unnamed;

import java.util.List;

/** A {@link BaseSubtitleDecoder} for DVB subtitles. */
public final class DvbSubtitleDecoder extends BaseSubtitleDecoder {

  private final DvbParser parser;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    DataReader data = new DataReader(initializationData.get(0));
    int subtitlePageId = data.readUnsignedShort();
    int ancillaryPageId = data.readUnsignedShort();
    parser = new DvbParser(subtitlePageId, ancillaryPageId);
  }

  @Override
  protected Subtitle decode(byte[] data, int size, boolean reset) {
    // Clears parser state left over from earlier samples.
    if (reset) {
      parser.reset();
    }
    return new DvbSubtitle(parser.parse(data, size));
  }
}
