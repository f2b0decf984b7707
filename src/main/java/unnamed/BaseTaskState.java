/*
 * State holder typed to BaseTask; its only constructor passes false to StateHolder.
 */
package unnamed;

public final class BaseTaskState extends StateHolder<BaseTask> {

    public BaseTaskState() {
        super(false);
    }

}
