// Stand-in for com.tbruyelle.rxpermissions2 (JitPack only, not served): the callers only build one
// (the permission requests themselves go through XXPermissions).
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    public RxPermissions(FragmentActivity activity) {
    }
}
