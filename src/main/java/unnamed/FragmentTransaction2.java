/*
 * Fluent fragment-transaction API whose one implementation gathers animations, shared elements, a
 * transition name and a transition switch into a single TransactionOptions object through
 * chainable setters. It then runs each operation through a FragmentTransactor. Most operations
 * first store that options object on the incoming fragment's support delegate and then call the
 * transactor, usually transact with the fragment manager, the target, the fragment, an animation
 * id, a container id and an integer operation code. The manager comes from the target fragment
 * when there is one and from the activity otherwise, so setters must be called before the
 * operation they are meant to shape.
 */
package unnamed;

import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Fragment 事务的流式API，
 * 使得调用者在连缀调用的过程中完成事务操作。
 *
 */
public abstract class FragmentTransaction2 {

    public abstract void replaceInContainer(DelegatedFragment fragment, int containerId);

    public abstract void addAt(DelegatedFragment fragment, int containerId);

    public abstract void showWithEnter(DelegatedFragment fragment, int animIn);

    public abstract void hideWithExit(DelegatedFragment fragment, int animOut);

    @RequiresApi(22)
    public abstract FragmentTransaction2 addSharedElement(View view, String sharedElementName);

    public abstract void add(DelegatedFragment toFragment);

    public abstract void show(DelegatedFragment fragment);

    public abstract void hideFragment(DelegatedFragment fragment);

    public abstract void detachFragment(DelegatedFragment fragment);

    public abstract void attachWithTag(DelegatedFragment fragment, String tag, boolean addToBackStack);

    public abstract FragmentCallbacks enableTransition();

    public abstract void addToContainer(int containerId, DelegatedFragment toFragment);

    /**
     * {@link #addToContainer(int, DelegatedFragment)}
     *
     * @param containerId     目标 id
     * @param toFragment      目标 fragment
     */
    public abstract void addToContainerWithFlags(int containerId, DelegatedFragment toFragment, boolean addToBackStack, boolean useChildManager);

    public abstract void popBackStack(String name, boolean flag);

    /**
     * {@link #popBackStack(String, boolean)} 加上回调
     *
     * @param runnable   Pop 之后的回调函数
     */
    public abstract void popBackStackWithCallback(final String name, boolean flag, final Runnable runnable, int frontCount);

    public abstract void popBackStackChild(String name, boolean flag);

    public abstract void popBackStackChildWithCallback(final String name, boolean flag, final Runnable runnable, int frontCount);

    /**
     * @param toFragment      目标 fragment
     */
    public abstract void removeFragment(DelegatedFragment toFragment, boolean addToBackStack);

    public abstract FragmentTransaction2 setCustomAnimations(@AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit);

    public abstract FragmentTransaction2 setAllCustomAnimations(@AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit,
                                                                @AnimRes @AnimatorRes int popEnter, @AnimRes @AnimatorRes int popExit);


    public abstract FragmentTransaction2 setTransitionName(String transitionName);


    /**
     * Holds one options object for its whole life, so every fragment handed an operation through
     * the same instance refers to the same settings, and a setter called later changes what those
     * fragments hold as well.
     */
    static final class FragmentTransactionImpl<T extends DelegatedFragment> extends FragmentTransaction2 implements FragmentCallbacks {
        private FragmentActivity activity;
        private T target;
        private Fragment parentFragment;
        private FragmentTransactor transactor;
        /**
         * Only popBackStackChildWithCallback reads this field; the flag given to
         * addToContainerWithFlags is a separate parameter.
         */
        private boolean useChildManager;
        private TransactionOptions options;

        FragmentTransactionImpl(FragmentActivity activity, T target, FragmentTransactor transactor, boolean useChildManager) {
            this.activity = activity;
            this.target = target;
            // target is cast to Fragment, so a non-null target must be a Fragment subclass; a null
            // target leaves parentFragment null, and resolveFragmentManager then falls back to the
            // activity's manager.
            this.parentFragment = (Fragment) target;
            this.transactor = transactor;
            this.useChildManager = useChildManager;
            options = new TransactionOptions();
        }

        private FragmentManager resolveFragmentManager() {
            // With a parent fragment this is the manager that fragment itself was added to, not
            // its child manager, so operations place fragments beside the target rather than
            // inside it.
            return parentFragment == null ? activity.getSupportFragmentManager() : parentFragment.getFragmentManager();
        }

        @Override
        public void replaceInContainer(DelegatedFragment fragment, int containerId) {
            // Sends operation code 2 with no animation; hideFragment and onHidden send the same
            // code.
            fragment.getSupportDelegate().transactionOptions = options;
            transactor.transact(resolveFragmentManager(), target,
                    fragment, 0, containerId, 2);
        }

        @Override
        public void addAt(DelegatedFragment fragment, int containerId) {
            fragment.getSupportDelegate().transactionOptions = options;
            // Sends code 0 with animation id 0; add reuses this method with container id 0.
            transactor.transact(resolveFragmentManager(), target,
                    fragment, 0, containerId, 0);
        }

        @Override
        public void showWithEnter(DelegatedFragment fragment, int animIn) {
            fragment.getSupportDelegate().transactionOptions = options;
            // animIn fills the animation slot, the container id is 0 and the code is 1;
            // hideWithExit mirrors this with animOut and code 3.
            transactor.transact(resolveFragmentManager(), target,
                    fragment, animIn, 0, 1);
        }

        @Override
        public void hideWithExit(DelegatedFragment fragment, int animOut) {
            fragment.getSupportDelegate().transactionOptions = options;
            transactor.transact(resolveFragmentManager(), target,
                    fragment, animOut, 0, 3);
        }

        @Override
        public void add(DelegatedFragment toFragment) {
            addAt(toFragment, 0);
        }

        @Override
        public void show(DelegatedFragment fragment) {
            fragment.getSupportDelegate().transactionOptions = options;
            // The plain show sends code 10, unlike the 1 that showWithEnter sends, and passes no
            // animation.
            transactor.transact(resolveFragmentManager(), target,
                    fragment, 0, 0, 10);
        }

        @Override
        public void onHidden(DelegatedFragment fragment) {
            fragment.getSupportDelegate().transactionOptions = options;
            // Makes the same call as hideFragment; this is the FragmentCallbacks entry reached
            // after enableTransition.
            transactor.transact(resolveFragmentManager(), target, fragment, 0, 0, 2);
        }

        @Override
        public void hideFragment(DelegatedFragment fragment) {
            fragment.getSupportDelegate().transactionOptions = options;
            transactor.transact(resolveFragmentManager(), target, fragment, 0, 0, 2);
        }

        @Override
        public void detachFragment(DelegatedFragment fragment) {
            fragment.getSupportDelegate().transactionOptions = options;
            transactor.detachFragment(resolveFragmentManager(), target, fragment);
        }

        @Override
        public void attachWithTag(DelegatedFragment fragment, String tag, boolean addToBackStack) {
            fragment.getSupportDelegate().transactionOptions = options;
            transactor.attachWithTag(resolveFragmentManager(), target, fragment, tag, addToBackStack);
        }

        @Override
        public FragmentTransaction2 addSharedElement(View sharedElement, String sharedElementName) {
            // The list is created on first use, and each call appends to it, so repeated calls
            // accumulate pairs, duplicates included.
            if (options.sharedElements == null) {
                options.sharedElements = new ArrayList<>();
            }
            options.sharedElements.add(new TransactionOptions.SharedElement(sharedElement, sharedElementName));

            return this;
        }

        @Override
        public FragmentCallbacks enableTransition() {
            // Returns this typed as FragmentCallbacks, so the chain can only go on to add, show or
            // onHidden, each of which carries the flag to the fragment through the options.
            options.transitionEnabled = true;
            return this;
        }

        @Override
        public void addToContainer(int containerId, DelegatedFragment toFragment) {
            // The defaults are to add to the back stack and to pass false as the child-manager
            // flag.
            addToContainerWithFlags(containerId, toFragment, true, false);
        }

        @Override
        public void addToContainerWithFlags(int containerId, DelegatedFragment toFragment, boolean addToBackStack, boolean useChildManager) {
            toFragment.getSupportDelegate().transactionOptions = options;
            // The useChildManager argument here shadows the field and goes straight to the
            // transactor, while the manager itself still comes from resolveFragmentManager.
            transactor.addToContainer(resolveFragmentManager(), containerId, toFragment, addToBackStack, useChildManager);
        }

        @Override
        public void popBackStack(String name, boolean childOnly) {
            // Integer.MAX_VALUE as frontCount and a null callback make this the plain form of
            // popBackStackWithCallback.
            popBackStackWithCallback(name, childOnly, null, Integer.MAX_VALUE);
        }

        @Override
        public void popBackStackWithCallback(String name, boolean childOnly, Runnable callback, int frontCount) {
            transactor.popBackStack(name, childOnly, callback, resolveFragmentManager(), frontCount);
        }

        @Override
        public void popBackStackChild(String name, boolean childOnly) {
            popBackStackChildWithCallback(name, childOnly, null, Integer.MAX_VALUE);
        }

        @Override
        public void popBackStackChildWithCallback(String name, boolean childOnly, Runnable callback, int frontCount) {
            // useChildManager 为 true 时走普通的 FragmentManager，否则使用子 FragmentManager
            if (useChildManager) {
                popBackStackWithCallback(name, childOnly, callback, frontCount);
            } else {
                // This branch reads the child manager of parentFragment, so it needs a non-null
                // target.
                transactor.popBackStack(name, childOnly, callback, parentFragment.getChildFragmentManager(), frontCount);
            }
        }

        @Override
        public void removeFragment(DelegatedFragment toFragment, boolean addToBackStack) {
            // Unlike the other operations, no options are stored on the fragment, and toFragment
            // must be a Fragment because it is cast.
            transactor.removeFragment(resolveFragmentManager(), (Fragment) toFragment, addToBackStack);
        }

        @Override
        public FragmentTransaction2 setCustomAnimations(@AnimRes int enter, @AnimRes int exit) {
            options.enter = enter;
            options.exit = exit;
            // Pop animations are reset to 0 so that values from an earlier setAllCustomAnimations
            // on the same builder do not linger. For example, setAllCustomAnimations(a, b, c, d)
            // followed by setCustomAnimations(e, f) leaves enter e, exit f, and popEnter and
            // popExit 0.
            options.popEnter = 0;
            options.popExit = 0;
            return this;
        }

        @Override
        public FragmentTransaction2 setAllCustomAnimations(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
            options.enter = enter;
            options.exit = exit;
            options.popEnter = popEnter;
            options.popExit = popExit;
            return this;
        }

        @Override
        public FragmentTransaction2 setTransitionName(String transitionName) {
            options.transitionName = transitionName;

            return this;
        }
    }

    /**
     * The three operations still reachable after enableTransition, which the implementation class
     * provides with its own methods.
     */
    public interface FragmentCallbacks {
        void add(DelegatedFragment fragment);

        void show(DelegatedFragment fragment);

        void onHidden(DelegatedFragment fragment);
    }
}
