package com.elmerel.zensanex.dvd.app3.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Evaluates a Callable on the JavaFX application thread from the Swing application thread <em>synchronously</em>, blocking
 * the Swing thread until the Callable completes or throws.
 */
public class SynchronousJFXCaller<T> {
    private final Callable<T> callable;

    public SynchronousJFXCaller(Callable<T> callable) {
        this.callable = callable;
    }

    /**
     * Runs the callable on the JavaFX thread while keeping the Swing thread blocked. It throws
     * IllegalStateException if the task has not started within the start timeout. Otherwise it
     * returns the callable's result or rethrows its exception or error unchanged.
     */
    public T call(long startTimeout, TimeUnit startTimeoutUnit) throws Exception {
        CountDownLatch taskStarted = new CountDownLatch(1);
        AtomicBoolean taskCancelled = new AtomicBoolean(false);
        JDialog modalBlocker = new JDialog();
        modalBlocker.setModal(true);
        modalBlocker.setUndecorated(true);
        modalBlocker.setOpacity(0.0f);
        modalBlocker.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        CountDownLatch modalityLatch = new CountDownLatch(1);
        // The task counts taskStarted down only while holding the lock, so the timeout path in the
        // caller cannot mark it cancelled after it has already begun.
        FutureTask<T> task = new FutureTask<T>(() -> {
            synchronized (taskStarted) {
                // If the caller has already given up waiting, the callable is skipped, so no work
                // runs after the timeout has been reported.
                if (taskCancelled.get()) {
                    return null;
                }

                taskStarted.countDown(); // Note: should it not throw, it does a memory fence
            }

            try {
                return callable.call();
            } finally {
                // make sure we don't leave a modal dialog visible if Platform.exit() or some other
                // exception causes the evaluation of the callable to terminate early
                modalityLatch.await();
                SwingUtilities.invokeLater(() -> modalBlocker.setVisible(false));
            }
        });

        Platform.runLater(task);

        // The second check runs under the same lock as the task. This closes the race where the
        // task starts just as the timeout expires.
        if (!taskStarted.await(startTimeout, startTimeoutUnit)) {
            synchronized (taskStarted) {
                if (!taskStarted.await(0L, TimeUnit.MILLISECONDS)) {
                    taskCancelled.set(true);
                    throw new IllegalStateException("JavaFX was shut down or is unresponsive");
                }
            }
        }

        // This is queued on the Swing thread, so it runs only once setVisible(true) below has
        // entered its modal loop. That releases the task's finally block at a point where hiding
        // is safe.
        SwingUtilities.invokeLater(() -> modalityLatch.countDown());

        // this will block the Swing application thread
        // until the evaluation of the callable completes or throws
        modalBlocker.setVisible(true);
        modalBlocker.dispose();

        // The blocker is hidden only from the task's finally block, so the task has already
        // finished here and get() does not wait.
        try {
            return task.get();
        } catch (ExecutionException ex) {
            Throwable ec = ex.getCause();
            // The cause is unwrapped so that callers see the original exception type rather than
            // ExecutionException.
            if (ec instanceof Exception) throw (Exception) ec;
            if (ec instanceof Error) throw (Error) ec;

            throw new AssertionError("Unexpected exception type", ec);
        }
    }
}
