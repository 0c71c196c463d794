package app.routing;

import com.galbevo.commonbusiness.entity.ResponseInfo;

import io.reactivex.functions.Function;

/**
 * Hands every answer to ResponseRouter and passes it on unchanged.
 */
public class ResponseMapper<T> implements Function<T, T> {
    @Override
    public T apply(T t) {
        if (t instanceof ResponseInfo) {
            ResponseRouter.handleResponse((ResponseInfo) t);
        }
        return t;
    }
}
