/*
 * Counts "<br>"-separated lines: null gives 0, text with no separator gives 1, and "a<br>b" gives
 * 2.
 */
package unnamed;

public class TextLineCounter {
    public static int countLines(String text) {
        if(text==null)
            return 0;
            if(text.contains("<br>")){
                String [] textLines = text.split("<br>");
                return textLines.length;
            }
            else {return 1;}
    }



    }
