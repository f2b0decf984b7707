/*
 * Frame codec for type 24 text that answers a text request with the stored string.
 */
package unnamed;

public class TextPayloadCodec extends BaseFlags {

    private final String text;


    protected static final int TYPE_TEXT = 24;
    protected static final int SUBTYPE_TEXT_REQUEST = 1;
    protected static final int SUBTYPE_TEXT_RESPONSE = 0;

    public TextPayloadCodec(String t, boolean zeroReturn, boolean fragment, boolean reqAck, boolean response){
        super(TYPE_TEXT, zeroReturn, fragment, reqAck, response);
        this.text=t;
    }

    /**
     * Returns null unless record holds a type-24, subtype-1 request and text is set; the reply is
     * 24, 0 and then each char code, so "hi" becomes [24, 0, 104, 105].
     */
    @Override
    public int[] encodeFrame(int[] record, int length) {
        if(record==null || length<2 || text==null)
            return null;

        if(record[0]!=TYPE_TEXT || record[1]!= SUBTYPE_TEXT_REQUEST)
            return null;

        int[] data = new int[text.length()+2];
        data[0]=TYPE_TEXT;
        data[1]=SUBTYPE_TEXT_RESPONSE;

        for(int i=0;i<text.length();i++){
            data[i+2]=text.charAt(i);
        }

        return data;
    }

    public TextPayloadCodec(String t){
        super(TYPE_TEXT,false,false,false,false);
        this.text=t;
    }

}
