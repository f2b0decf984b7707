/*
 * Builds two logging, Gson-based CommunityService clients through RetrofitHelper against two
 * different base URLs and keeps them for the manager's lifetime. It also collects RxJava
 * subscriptions in a DisposableHolder so that clearDisposables can clear them together.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public class ApiManager {

    private final CommunityService communityApi;
    private final CommunityService serviceApi;

    private final DisposableHolder disposables = new DisposableHolder();

    public ApiManager() {
        this.communityApi = (CommunityService) RetrofitHelper.createGsonServiceWithLogging("http://community.example/community/api/", CommunityService.class);
        this.serviceApi = (CommunityService) RetrofitHelper.createGsonServiceWithLogging("http://service.example:8801", CommunityService.class);
    }

    public final void addDisposable(Disposable disposable) {
        this.disposables.addDisposable(disposable);
    }

    /**
     * Builds a new service on each call instead of returning the cached communityApi, although
     * both use the same base URL and settings.
     */
    public final CommunityService createCommunityApi() {
        return (CommunityService) RetrofitHelper.createGsonServiceWithLogging("http://community.example/community/api/", CommunityService.class);
    }

    public final CommunityService getCommunityApi() {
        return this.communityApi;
    }

    public final CommunityService getServiceApi() {
        return this.serviceApi;
    }

    public final void clearDisposables() {
        this.disposables.clearDisposables();
    }
}
