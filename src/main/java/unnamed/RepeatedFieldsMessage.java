/*
 * A message with five repeated fields, numbered 1 to 5: two of strings, one of ints and two of
 * longs. a hands each element to the output under its field number, skipping null strings, then
 * calls super.a. d adds to super.d() a size that counts the same non-null elements. equals and
 * hashCode cover the five arrays and the unknown fields, and clone, copyAsBase and e all return
 * deepCopy.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.o2;
import com.google.android.gms.internal.clearcut.p2;

import java.io.IOException;

public final class RepeatedFieldsMessage extends ProtoMessage implements Cloneable
{
    private String[] stringValues;
    
    private String[] stringNames;
    
    private int[] intValues;
    
    private long[] longValues;

    private long[] longValuesExtra;

    /**
     * Arrays start as the ProtoDefaults empties. deepCopy leaves these shared because it clones
     * only non-empty arrays.
     */
    public RepeatedFieldsMessage()
    {
        stringValues = ProtoDefaults.EMPTY_STRING_ARRAY;
        stringNames = ProtoDefaults.EMPTY_STRING_ARRAY;
        intValues = ProtoDefaults.EMPTY_INT_ARRAY;
        longValues = ProtoDefaults.EMPTY_LONG_ARRAY;
        longValuesExtra = ProtoDefaults.EMPTY_LONG_ARRAY;

        unknownFields = null;
        cachedSize = -1;
    }

    private final RepeatedFieldsMessage deepCopy()
    {
        RepeatedFieldsMessage copy;
        try
        {
            // The checked exception is turned into an AssertionError, so deepCopy declares none.
            copy = (RepeatedFieldsMessage )super.copyAsBase();
        }
        catch(CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
        
        // Each non-empty array is replaced by a clone, so later writes to one message's array
        // slots do not reach the other. The String elements themselves are shared references.
        if(this.stringValues != null && this.stringValues.length > 0)
        {
            copy.stringValues = this.stringValues.clone();
        }

        if(this.stringNames != null && this.stringNames.length > 0)
        {
            copy.stringNames = this.stringNames.clone();
        }

        if(this.intValues != null && this.intValues.length > 0)
        {
            copy.intValues = this.intValues.clone();
        }

        if(this.longValues != null && this.longValues.length > 0)
        {
            copy.longValues = this.longValues.clone();
        }

        if(this.longValuesExtra != null && this.longValuesExtra.length > 0)
        {
            copy.longValuesExtra = this.longValuesExtra.clone();
        }

        return copy;
    }

    @Override  
    public final void a(o2 output) throws IOException
    {
        // Null strings are skipped and not written; every int and long element is written.
        if(this.stringValues != null && this.stringValues.length > 0)
        {
            int i;
            for(i = 0; i < this.stringValues.length; ++i)
            {
                String value = this.stringValues[i];
                if(value != null)
                {
                    output.c(1, value);
                }
            }
        }

        if(this.stringNames != null && this.stringNames.length > 0)
        {
            int i;
            for(i = 0; i < this.stringNames.length; ++i)
            {
                String value = this.stringNames[i];
                if(value != null)
                {
                    output.c(2, value);
                }
            }
        }

        if(this.intValues != null && this.intValues.length > 0)
        {
            int i;
            for(i = 0; i < this.intValues.length; ++i)
            {
                output.l(3, this.intValues[i]);
            }
        }

        if(this.longValues != null && this.longValues.length > 0)
        {
            int i;
            for(i = 0; i < this.longValues.length; ++i)
            {
                output.u(4, this.longValues[i]);
            }
        }

        if(this.longValuesExtra != null && this.longValuesExtra.length > 0)
        {
            int i;
            for(i = 0; i < this.longValuesExtra.length; ++i)
            {
                output.u(5, this.longValuesExtra[i]);
            }
        }

        // Fields 1 to 5 go out first, then whatever the base class writes.
        super.a(output);
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // Because deepCopy converts the checked exception, clone never actually throws
        // CloneNotSupportedException.
        return this.deepCopy();
    }
    
    @Override
    protected final int d()
    {
        // The base class's own size is the starting point before the five fields are added.
        int size = super.d();
        if(this.stringValues != null && this.stringValues.length > 0)
        {
            int i = 0;
            int count = 0;
            int dataSize = 0;
            // Only non-null strings are counted, matching the elements a writes. For example,
            // {"ab", null} adds o2.r("ab") plus 1.
            while(i < this.stringValues.length)
            {
                String value = this.stringValues[i];
                if(value != null)
                {
                    ++count;
                    dataSize += o2.r(value);
                }

                ++i;
            }

            // data size plus one tag byte per non-null element
            size += dataSize + count;
        }

        if(this.stringNames != null && this.stringNames.length > 0)
        {
            int count = 0;
            int dataSize = 0;
            for(int i = 0; i < this.stringNames.length; ++i)
            {
                String value = this.stringNames[i];
                if(value != null)
                {
                    ++count;
                    dataSize += o2.r(value);
                }
            }

            size += dataSize + count;
        }

        if(this.intValues != null && this.intValues.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < this.intValues.length; ++i)
            {
                dataSize += o2.z(this.intValues[i]);
            }

            // Numeric fields have no nulls, so the per-element extra is simply the array length.
            size += dataSize + this.intValues.length;
        }

        if(this.longValues != null && this.longValues.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < this.longValues.length; ++i)
            {
                dataSize += o2.x(this.longValues[i]);
            }

            size += dataSize + this.longValues.length;
        }

        if(this.longValuesExtra != null && this.longValuesExtra.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < this.longValuesExtra.length; ++i)
            {
                dataSize += o2.x(this.longValuesExtra[i]);
            }

            size = size + dataSize + this.longValuesExtra.length;
        }

        return size;
    }
    
    @Override
    public final boolean equals(Object other)
    {
        if(other == this)
        {
            return true;
        }
        
        if(!(other instanceof RepeatedFieldsMessage))
        {
            return false;
        }
        
        RepeatedFieldsMessage message = (RepeatedFieldsMessage)other;
        // Arrays are compared through ProtoArrays in field order, and the first mismatch returns
        // false.
        if(!ProtoArrays.stringArraysEqual(this.stringValues, message.stringValues))
        {
            return false;
        }
        
        if(!ProtoArrays.stringArraysEqual(this.stringNames, message.stringNames))
        {
            return false;
        }

        if(!ProtoArrays.intArraysEqual(this.intValues, message.intValues))
        {
            return false;
        }
        
        if(!ProtoArrays.longArraysEqual(this.longValues, message.longValues))
        {
            return false;
        }

        if(!ProtoArrays.longArraysEqual(this.longValuesExtra, message.longValuesExtra))
        {
            return false;
        }

        // Null and empty unknown fields count as equal. For example, this one null and the other's
        // empty gives true.
        if(this.unknownFields != null && !this.unknownFields.isEmpty())
        {
            return this.unknownFields.equals(message.unknownFields);
        }

        return message.unknownFields == null || message.unknownFields.isEmpty();
    }
    
    @Override
    public final ProtoMessage copyAsBase() throws CloneNotSupportedException
    {
        return this.deepCopy();
    }
    
    @Override
    public final p2 e() throws CloneNotSupportedException
    {
        return this.deepCopy();
    }
    
    @Override
    public final int hashCode()
    {
        // The hash starts from the class name and folds in each array in field order with factor
        // 31.
        int result = (527 + RepeatedFieldsMessage.class.getName().hashCode()) * 31 + ProtoArrays.stringArrayHash(this.stringValues);
        result = result * 31 + ProtoArrays.stringArrayHash(this.stringNames);
        result = result * 31 + ProtoArrays.intArrayHash(this.intValues);
        result = result * 31 + ProtoArrays.longArrayHash(this.longValues);
        int unknownHash = 0;
        result = result * 31 + ProtoArrays.longArrayHash(this.longValuesExtra);

        // Unknown fields add to the hash only when non-empty, so null and empty hash alike,
        // matching equals.
        if(this.unknownFields != null && !this.unknownFields.isEmpty())
        {
            unknownHash = this.unknownFields.hashCode();
        }

        return unknownHash + result * 31;
    }
}
