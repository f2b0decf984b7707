/*
 * Binder base for a review-service callback that checks the interface token on incoming calls and
 * hands each transaction to onTransactInternal for subclasses.
 */
package unnamed;

public class ReviewCallbackStub extends android.os.Binder implements android.os.IInterface {
   /**
    * Construct the stub and attach it to the interface.
    */
   protected ReviewCallbackStub(final java.lang.String paramString)
   {
      this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
   }

   @Override
   public final android.os.IBinder asBinder()
   {
      return this;
   }

   /** Handles a transaction; subclasses provide the implementation. */
   protected boolean onTransactInternal(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) throws android.os.RemoteException
   {
      throw null;
   }

   @Override
   public final boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) throws android.os.RemoteException
   {
      // Codes above 16777215 lie outside the user transaction range, so Binder's own handling gets
      // them first and only unhandled ones fall through; codes in range must carry this
      // interface's descriptor or enforceInterface throws.
      if (code > 16777215)
      {
         final boolean res = super.onTransact(code, data, reply, flags);
         if (res)
         {
            return true;
         }
      }
      else
      {
         data.enforceInterface(this.getInterfaceDescriptor());
      }
      return this.onTransactInternal(code, data, reply, flags);
   }
}
