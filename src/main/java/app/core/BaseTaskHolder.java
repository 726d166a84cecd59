/*
 * Task holder whose start hook does nothing and whose result hook defers to the parent. The
 * task-taking constructor prepares the task's state, and the no-argument one skips that step.
 */
package app.core;

public class BaseTaskHolder extends TaskHolder {
    @Override
    public void onStart(TaskRecord activityTask) {}

    @Override
    public void onResult(int id, ResultData data) {
        super.onResult(id, data);
    }

    public BaseTaskHolder(TaskRecord task) {
        super(task);
        task.state.prepare();
    }

    public BaseTaskHolder() {}
}
