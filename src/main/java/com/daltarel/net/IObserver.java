/*
 * Callback contract mirroring RxJava's Observer, with one method each for subscription, items,
 * errors and completion.
 */
package com.daltarel.net;

import io.reactivex.disposables.Disposable;

/***
 * 描述: 观察者
 */
public interface IObserver<T> {

    public void doOnSubscribe(Disposable d);

    public void doOnNext(T t);

    public void doOnError(Throwable e);

    public void doOnComplete();
}
