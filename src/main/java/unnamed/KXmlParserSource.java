/*
 * XmlStreamDriver that supplies a new KXmlParser on each createXmlPullParser call. It uses
 * DefaultXmlSettings unless a StringMapper is given.
 */
package unnamed;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class KXmlParserSource extends XmlStreamDriver {

    public KXmlParserSource() {
        super(new DefaultXmlSettings());
    }

    @Override
    protected XmlPullParser createXmlPullParser() {
        return new KXmlParser();
    }
    public KXmlParserSource(final StringMapper nameCoder) {
        super(nameCoder);
    }

}
