/*
 * Runs one of five jobs depending on type. Type 0 sets a preference flag to true. Type 1 sends
 * feedback and reports the outcome to the activity's handler. Type 2 invokes a Kotlin callback.
 * Type 3 loops as a worker that drains a task queue. Any other type waits half a second and then
 * opens the home screen. Each job casts target to the class it expects, so the type and target
 * passed to the constructor must match.
 */
package com.welrovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import kotlin.jvm.functions.Function0;
import queue.TaskNode;
import queue.TaskQueue;
import com.collection.dalnorio.edit.EditActivity;
import com.example.feedback_client.MainActivity;
import com.t.launcher.locker.ActionDispatcher;

public final class ClingDismissThread extends Thread {
    public final int type;
    public final Object target;

    /**
     * Builds a named thread for type 0. The Launcher and the preference key are read from the
     * task's target and argument.
     */
    public ClingDismissThread(BackgroundTask2 backgroundTask2) {
        super("dismissClingThread");
        this.type = 0;
        this.target = backgroundTask2;
    }

    public ClingDismissThread(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                BackgroundTask2 task = (BackgroundTask2) target;
                // commit blocks until the write is stored, which is acceptable on this background
                // thread.
                SharedPreferences.Editor editor = ((Launcher) task.target).sharedPrefs.edit();
                editor.putBoolean((String) task.argument, true);
                editor.commit();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                Message message = new Message();
                try {
                    boolean sent = MainActivity.sendPayload(MainActivity.buildPayload(mainActivity.feedbackItems));
                    if (sent) {
                        // A what value of 100 means the send succeeded. A value of 200 means it
                        // failed, including when an exception was thrown.
                        message.what = 100;
                    } else {
                        message.what = 200;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = 200;
                } finally {
                    // The items are cleared whether or not the send succeeded, so a failed payload
                    // is not sent again by this thread.
                    mainActivity.feedbackItems.clear();
                }
                mainActivity.handler.sendMessage(message);
                return;
            case 2:
                ((Function0) target).invoke();
                return;
            case 3:
                try {
                    // Loops until interrupted. An interrupt during wait throws
                    // InterruptedException, which the empty catch turns into a normal exit.
                    while (!isInterrupted()) {
                        TaskQueue taskQueue;
                        TaskNode taskNode;
                        // Take the next queued task, waiting while the queue is empty.
                        synchronized (((TaskQueue) target).lock) {
                            while (true) {
                                taskQueue = (TaskQueue) target;
                                ActionDispatcher pending = taskQueue.pending;
                                taskNode = (TaskNode) pending.target;
                                if (taskNode != null) {
                                    // Removes the head node by moving the pending pointer to the
                                    // next node.
                                    pending.target = taskNode.next;
                                }
                                if (taskNode != null) {
                                    break;
                                }
                                // wait releases the lock so other threads can enqueue and notify.
                                // The loop then checks the queue again.
                                taskQueue.lock.wait();
                            }
                        }
                        // The task is handled outside the lock, so adding new tasks is not blocked
                        // while it runs.
                        TaskQueue.handleTask(taskQueue, taskNode);
                    }
                } catch (InterruptedException unused) {
                }
                return;
            default:
                super.run();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                // A MAIN intent in the HOME category with FLAG_ACTIVITY_CLEAR_TOP sends the user
                // back to the home activity.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory("android.intent.category.HOME");
                ((EditActivity) target).startActivity(intent);
                return;
        }
    }
}
