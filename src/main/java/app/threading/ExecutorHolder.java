package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import concurrency.BaseExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

/**
 * 백그라운드 스레드 풀과 메인 스레드 핸들러를 다루는 실행자.
 */
public final class ExecutorHolder extends BaseExecutor
{
    public final Object lock;

    public volatile Handler mainHandler;

    public ExecutorHolder()
    {
        lock = new Object();
        // 스레드 풀을 만들지만 참조는 보관하지 않는다.
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    /**
     * SDK 버전에 맞춰 타겟 루퍼(Looper)용 비동기 핸들러를 만든다.
     * 리플렉션이 실패하면 일반 핸들러를 반환한다.
     */
    public static Handler createHandler(final Looper looper)
    {
        // From API 28 (P) the async handler comes from AsyncHandlerFactory. Older levels reach the
        // three-argument Handler constructor by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            return AsyncHandlerFactory.createAsync(looper);
        }

        try
        {
            Class<?>[] argsType = new Class[]{ Looper.class, Handler.Callback.class, boolean.class };
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(argsType);
            // Arguments are the looper, no callback, and async set to true. The caught reflective
            // failures fall through to a plain Handler below.
            return constructor.newInstance(looper, null, true);
        }
        catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) { }
        catch (InvocationTargetException ignored) { }

        return new Handler(looper);
    }
}
