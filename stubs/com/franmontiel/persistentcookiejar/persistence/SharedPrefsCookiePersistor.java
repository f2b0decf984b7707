// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (JitPack only): only the
// constructor is called; the stand-in jar keeps cookies for the process lifetime.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;

public class SharedPrefsCookiePersistor {
    public SharedPrefsCookiePersistor(Context context) {
    }
}
