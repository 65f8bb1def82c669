package observer;

/**
 * Receives what an observable source publishes (a new preview surface, a configured session ...):
 * each value through onNext, a failure through onError.
 */
public abstract class ResultObserver {

    public void onStart() {
    }

    public abstract void onNext(Object value);

    public abstract void onError(Throwable error);

    public void onComplete() {
    }
}
