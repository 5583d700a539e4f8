package mappers;

import rx.functions.Func1;

/** Turns a failed query into a null result, which the receiver takes as "nothing to show". */
public final class ResultMapper implements Func1<Throwable, Object> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object call(Throwable throwable) {
        return null;
    }
}
