/*
 * Orders tasks by descending priority: priority 5 against 2 returns -1, so 5 sorts first, and
 * equal priorities compare as 0.
 */
package app.queue;

import java.util.Comparator;

/**
 * 任务优先级比较器,优先级高的排在前面
 */
public final class TaskPriorityComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        model.Task firstTask = (model.Task)first;
        model.Task secondTask = (model.Task)second;
        int firstPriority = firstTask.priority;
        int secondPriority = secondTask.priority;
        return firstPriority < secondPriority?1:(firstPriority > secondPriority?-1:0);
    }
}
