/*
 * Contracts for a tab list screen: the presenter loads tabs and requests a video URL, the model
 * supplies the tabs and an Observable URL, and the view shows tabs, a video or an error.
 */
package unnamed;

import io.reactivex.Observable;

public interface TabListContract {


    interface View2 extends MvpView {
        void showTabList(String[] tabList);

        void showIjkVideo();

        void error();
    }

    interface Model extends MvpModel {

        String[] getTabs();

        Observable<String> fetchVideoUrl(String keyword, String episodeName, String url);
    }

    abstract class Presenter extends BasePresenter<Model, View2> {

        public abstract void requestVideoUrl(String keyword, String episodeName, String url);

        public abstract void loadTabs();
    }
}
