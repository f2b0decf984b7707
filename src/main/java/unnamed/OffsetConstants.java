/*
 * Package-private holder of fourteen int constants, 0 and then 16 through 50, each named after its
 * own value. Renaming a constant or changing its value must keep the name and the number in step.
 */
package unnamed;

final class OffsetConstants {

   public final static int OFFSET_0 = 0;
   public final static int OFFSET_16 = 16;
   public final static int OFFSET_18 = 18;
   public final static int OFFSET_20 = 20;
   public final static int OFFSET_24 = 24;
   public final static int OFFSET_28 = 28;
   public final static int OFFSET_32 = 32;
   public final static int OFFSET_36 = 36;
   public final static int OFFSET_40 = 40;
   public final static int OFFSET_42 = 42;
   public final static int OFFSET_44 = 44;
   public final static int OFFSET_46 = 46;
   public final static int OFFSET_48 = 48;
   public final static int OFFSET_50 = 50;

}
