/*
 * Process-wide event bus: post sends any object to every current subscriber, and toObservable
 * gives a stream of only the events of one class.
 */
package com.ralvavio.beixue.views.activity.updata.fileload;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private volatile static RxBus mInstance;
    private final Subject<Object,Object> bus;

    private RxBus() {
        // The subject is serialized so that posts from different threads reach subscribers one at
        // a time. Subscribers see only events posted after they subscribe.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if(mInstance == null) {
            synchronized (RxBus.class) {
                if(mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object obj) {
        bus.onNext(obj);
    }

    public <T> Observable<T> toObservable(Class<T> cls){
        return bus.ofType(cls);
    }
}
