// Stand-in for PersistentCookieJar's SetCookieCache (JitPack only): cookies kept in memory, a
// newer cookie with the same name, domain and path replacing the older one.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final List<Cookie> cookies = new ArrayList<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                        && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.iterator();
    }
}
