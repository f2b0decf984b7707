/*
 * Converts text to a Long, accepting the decimal, hex and octal forms of Long.decode. It also
 * accepts full-width 64-bit hex and octal patterns that decode would reject as too large.
 * isSupported accepts only the primitive long type and the Long class.
 */
package unnamed;

public class LongStringConverter extends AbstractConverter
{

    @Override
    public Object parse(String refc)
    {
        int length = refc.length();
        if(length == 0)
            throw new NumberFormatException("For input string: \"\"");
        // Any string shorter than 17 characters fits in a long in every accepted form, so decode
        // handles it directly.
        if(length < 17)
            return Long.decode(refc);
        char baseCh = refc.charAt(0);
        char axCh = refc.charAt(1);
        boolean isMSD = baseCh == '#';
        boolean is0X = axCh == 'x' || axCh == 'X';
        boolean is0Y = axCh == '1';

        long aHighVal;
        long aLowVal;

        // Long.decode cannot handle values above Long.MAX_VALUE, so full-width hex and octal are split in two halves
        if(baseCh == '0' || isMSD){
            // For #FFFF0000BBCCDDEE, the high half FFFF0000 shifted left 32 gives
            // 0xFFFF000000000000, and OR with BBCCDDEE gives 0xFFFF0000BBCCDDEE, a negative long.
            if(isMSD && length == 17){//#FFFF0000BBCCDDEE
                aHighVal = Long.parseLong(refc.substring(1,9), 16) << 32;
                aLowVal = Long.parseLong(refc.substring(9,17), 16);
                return new Long(aHighVal | aLowVal);
            }else if(is0X && length == 18){//0xFFFF0000BBCCDDEE
                aHighVal = Long.parseLong(refc.substring(2,10), 16) << 32;
                aLowVal = Long.parseLong(refc.substring(10,18), 16);
                return new Long(aHighVal | aLowVal);
            }else if((length == 23) && is0Y){//0 followed by 22 octal digits
                aHighVal = Long.parseLong(refc.substring( 1,12), 8) << 33;
                aLowVal = Long.parseLong(refc.substring(12,23), 8);
                return new Long(aHighVal | aLowVal);
            }
        }
        // Every other string, including other long lengths, goes to Long.decode, which throws
        // NumberFormatException when the text is malformed or out of range.
        return Long.decode(refc);
    }

    static Class longClass;

    @Override
    public boolean isSupported(Class type)
    {
        // Accepts the primitive long type at once. Otherwise it compares against the Long class,
        // which is looked up by name once and cached in the static longClass.
        if(type != Long.TYPE)
        {
            if(longClass == null)
                try
                {
                    longClass = Class.forName("java.lang.Long");
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                    throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
                }
            if(type != longClass)
                return false;
        }
        return true;
    }


}
