/*
 * Keeps open activities in one static stack so that one activity, all activities of a class, or
 * every activity can be finished from anywhere, and so the app can shut down its process. push
 * appends to the stack and creates it on first use. The finish methods call finish() and drop
 * entries, while remove only drops them. The static finishAll and the instance methods reached
 * through getInstance work on the same stack.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity堆栈式管理
 */
public class ActivityStack {

    /**
     * Stays null until the first push; isEmpty and remove treat null as empty.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {

    }

    /**
     * 结束并清除所有activity
     */
    public static void finishAll() {
        // Size is read once, and finished entries stay in place until the clear below empties the
        // stack in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 单一实例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 杀死应用进程
     */
    public void exitApp(Context context) {

        try {
            // The top activity, if any, is finished before the process is killed, and any exception
            // on this path is swallowed.
            if (!isEmpty()) {
                finishTop();
            }
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 入栈
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity peek() {
        // The newest push is the last element, and lastElement throws NoSuchElementException on an
        // empty stack; exitApp checks isEmpty before calling finishTop.
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishTop() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Dropped before finishing, so a later peek or finishTop no longer returns it.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        // 遍历副本，避免在迭代时修改堆栈
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Exact class match, so an instance of a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 判断activity堆栈是否为空
     */
    public boolean isEmpty() {
        return activityStack == null || activityStack.isEmpty();
    }

    /**
     * 从堆栈中移除指定的Activity
     *
     * @param activity 指定的Activity
     */
    public void remove(Activity activity) {
        // Unlike finishActivity, this leaves the activity running.
        if (activityStack != null && activity != null) {
            activityStack.remove(activity);
        }
    }
}
