// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not on Maven Central).
// Only the member the app calls: setting the global base domain, which is kept here.
package me.jessyan.retrofiturlmanager;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile String globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = globalDomain;
    }
}
