/*
 * Declares a single call that opens the store screen from a given Context.
 */
package com.jalnenor.router;

import android.content.Context;

public interface StoreModuleRouter {

    void startStoreActivity(Context context);
}
