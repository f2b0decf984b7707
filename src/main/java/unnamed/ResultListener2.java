package unnamed;

/**
 * Callback for one finished result. The result must not be null.
 */
public interface ResultListener2{

    /**
     * 结果回调
     *
     * @param result 回调参数
     */
    void onResult(@NotNull2 ResultData result);
}
