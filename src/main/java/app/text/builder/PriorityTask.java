/*
 * Base class for runnable tasks ordered by priority. compareTo validates both levels through
 * TextBuilderHelpers and returns 1 when this task's level is lower, so higher levels sort first.
 */
package app.text.builder;

import java.util.UUID;

public abstract class PriorityTask implements Runnable, Comparable {
    public final int priority = 2;

    {
        UUID.randomUUID().toString();
        String.valueOf(System.nanoTime());
    }

    @Override
    public final int compareTo(Object o) {
        PriorityTask priorityTask = (PriorityTask) o;
        int a = TextBuilderHelpers.validateLevel(priority);
        int b = TextBuilderHelpers.validateLevel(priorityTask.priority);
        if (a < b) {
            return 1;
        }
        if (a > b) {
            return -1;
        }
        return 0;
    }
}
