/*
 * Sets up the application's shared state and its navigation. register stores the Application in
 * AppHolder, then initRouter adds every route group by name to LogisticsCenter and only after that
 * calls ARouter.init. The private constructor makes INSTANCE the one object of the class. The
 * class keeps no fields of its own, so all of its effect lies in those library calls.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$about;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$community;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$me;
import com.alibaba.android.arouter.routes.ARouter$$Group$$new;
import com.alibaba.android.arouter.routes.ARouter$$Group$$store;
import com.alibaba.android.arouter.routes.ARouter$$Group$$login;
import com.alibaba.android.arouter.routes.ARouter$$Group$$wx;
import com.alibaba.android.arouter.routes.ARouter$$Group$$skill;
import com.alibaba.android.arouter.routes.ARouter$$Group$$find;
import com.alibaba.android.arouter.routes.ARouter$$Group$$personal;
import com.alibaba.android.arouter.routes.ARouter$$Group$$more;
import com.alibaba.android.arouter.routes.ARouter$$Group$$post;
import com.alibaba.android.arouter.routes.ARouter$$Group$$video;
import com.alibaba.android.arouter.routes.ARouter$$Group$$sr;
import com.alibaba.android.arouter.routes.ARouter$$Group$$log;
import com.alibaba.android.arouter.routes.ARouter$$Group$$local;
import com.alibaba.android.arouter.routes.ARouter$$Group$$index;
import com.alibaba.android.arouter.routes.ARouter$$Group$$mydata;
import com.alibaba.android.arouter.routes.ARouter$$Group$$jpushdata;
import com.jalnenor.common_constant.AppHolder;

/**
 * Registers the application with the modules that read it through AppHolder, and starts the
 * router the screens navigate through.
 */
public final class SdkRegistry {

    public static final SdkRegistry INSTANCE = new SdkRegistry();

    private SdkRegistry() {
    }

    /**
     * AppHolder is filled before any router setup runs, so code started during ARouter.init can
     * already read the application from it.
     */
    public void register(Application application) {
        AppHolder.Companion.init(application);
        initRouter(application);
    }

    /**
     * ARouter finds its route tables by scanning the installed dex files, which this host does not
     * have; the groups in the build (arouter-api's own services, and the groups whose screens are
     * in the build) are handed to LogisticsCenter before init, which starts the interceptor service
     * from them.
     */
    private void initRouter(Application application) {
        // All additions share one try. If one throws ReflectiveOperationException, the groups
        // after it are skipped, while the groups added before it stay registered.
        try {
            // Each key is the group name that route paths are looked up under; for example, a path
            // such as /login/x resolves in the "login" group, so a key that differs from the
            // path's first segment leaves those routes unreachable.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("new", new ARouter$$Group$$new());
            LogisticsCenter.addRouteGroupDynamic("about", new ARouter$$Group$$about());
            LogisticsCenter.addRouteGroupDynamic("me", new ARouter$$Group$$me());
            LogisticsCenter.addRouteGroupDynamic("store", new ARouter$$Group$$store());
            LogisticsCenter.addRouteGroupDynamic("login", new ARouter$$Group$$login());
            LogisticsCenter.addRouteGroupDynamic("wx", new ARouter$$Group$$wx());
            LogisticsCenter.addRouteGroupDynamic("skill", new ARouter$$Group$$skill());
            LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
            LogisticsCenter.addRouteGroupDynamic("main", new ARouter$$Group$$main());
            LogisticsCenter.addRouteGroupDynamic("community", new ARouter$$Group$$community());
            LogisticsCenter.addRouteGroupDynamic("find", new ARouter$$Group$$find());
            LogisticsCenter.addRouteGroupDynamic("personal", new ARouter$$Group$$personal());
            LogisticsCenter.addRouteGroupDynamic("more", new ARouter$$Group$$more());
            LogisticsCenter.addRouteGroupDynamic("post", new ARouter$$Group$$post());
            LogisticsCenter.addRouteGroupDynamic("video", new ARouter$$Group$$video());
            LogisticsCenter.addRouteGroupDynamic("sr", new ARouter$$Group$$sr());
            LogisticsCenter.addRouteGroupDynamic("log", new ARouter$$Group$$log());
            LogisticsCenter.addRouteGroupDynamic("local", new ARouter$$Group$$local());
            LogisticsCenter.addRouteGroupDynamic("index", new ARouter$$Group$$index());
            LogisticsCenter.addRouteGroupDynamic("mydata", new ARouter$$Group$$mydata());
            LogisticsCenter.addRouteGroupDynamic("jpushdata", new ARouter$$Group$$jpushdata());
        } catch (ReflectiveOperationException e) {
            // The failure is only logged and not rethrown, so startup goes on with a partial route
            // table, and routes in the groups that were not added cannot be found.
            Logger4.error("Router groups not added: " + e);
        }
        // init runs after the try whether or not it failed, so the router always starts with
        // whatever groups were added.
        ARouter.init(application);
    }
}
