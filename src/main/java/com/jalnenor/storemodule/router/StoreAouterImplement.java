/*
 * Opens StoreActivity from whatever Context the caller supplies, using an explicit Intent that
 * carries no extras or flags.
 */
package com.jalnenor.storemodule.router;

import android.content.Context;
import android.content.Intent;

import com.jalnenor.storemodule.ui.activity.StoreActivity;

public class StoreAouterImplement {
    public void startStoreActivity(Context context) {
        Intent intent = new Intent(context, StoreActivity.class);
        context.startActivity(intent);
    }
}
