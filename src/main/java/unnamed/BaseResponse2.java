package unnamed;

/**
 * Answer of the app service API (version and configuration): the payload under "data".
 */
public class BaseResponse2<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
