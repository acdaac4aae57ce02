/*
 * Passes each RxJava Observer event to the matching IObserver method. doOnSubscribe, doOnError and
 * doOnComplete do nothing by default, so subclasses supply doOnNext, and errors are dropped unless
 * doOnError is overridden.
 */
package com.daltarel.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/***
 * 描述: 通用观察者，把Observer的回调转给IObserver；只需实现doOnNext。
 */
public abstract class CommonObserver<T> implements Observer<T>, IObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
    }

    @Override
    public void onComplete() {
        doOnComplete();
    }

    @Override
    public void doOnSubscribe(Disposable d) {
    }

    @Override
    public void doOnError(Throwable e) {
    }

    @Override
    public void doOnComplete() {
    }
}
