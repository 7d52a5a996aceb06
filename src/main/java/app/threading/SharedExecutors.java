/*
 * Keeps one process-wide SharedExecutors, which owns an ExecutorHolder, and creates it lazily in
 * getInstance using double-checked locking.
 */
package app.threading;

import concurrency.BaseExecutor;

/**
 * 전역 실행자를 하나만 두는 싱글톤.
 * <p>getInstance 메소드가 반환한다.
 */
public final class SharedExecutors extends BaseExecutor
{
    /**
     * The field is volatile so that a thread taking the unlocked fast path sees a fully
     * constructed object.
     */
    public static volatile SharedExecutors instance;

    public final ExecutorHolder executors;

    public SharedExecutors()
    {
        executors = new ExecutorHolder();
    }

    public static SharedExecutors getInstance()
    {
        if (instance != null)
        {
            return instance;
        }

        // The second null check inside the class lock stops two racing threads from each building
        // an instance.
        synchronized (SharedExecutors.class)
        {
            if (instance == null)
            {
                instance = new SharedExecutors();
            }
        }

        return instance;
    }
}
